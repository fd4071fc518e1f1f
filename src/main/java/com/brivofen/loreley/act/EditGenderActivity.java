/*
 * Lets the user change their gender. initData builds a title bar with back and save buttons, binds
 * the API service and loads the stored gender. Tapping a row changes the held value and which
 * check mark shows. Save sends the value through modifyGender with an EditGenderSaveCallback.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;

public class EditGenderActivity extends NoTitleFragAct {
	@Bind(R.id.iv_male_selected)
	ImageView mIvMaleSelected;
	@Bind(R.id.rl_male)
	RelativeLayout mRlMale;
	@Bind(R.id.iv_female_selected)
	ImageView mIvFemaleSelected;
	@Bind(R.id.rl_female)
	RelativeLayout mRlFemale;
	/**
	 * Holds "male" or "female". It starts as the stored "gender" preference, or "female" when none
	 * is stored, and then becomes the last tapped row.
	 */
	String gender;
	private final int codeMale = 100;
	private final int codeFemale = 101;

	
	/**
	 * Creates the inherited service connection and handler with this activity before initData
	 * binds the service.
	 */
	public EditGenderActivity(){
		apiConnection = new EditGenderServiceConnection(this);
		handler = new EditGenderHandler(this);
	}
	
	@Override
	public void handleActivityResult(int requestCode,int resultCode, Intent data) {}

	@Override
	public void initData(Bundle savedInstanceState) {
		anchorView = this.getLayoutInflater().inflate(R.layout.layout_activity_modify_gender, null);
		this.setContentView(anchorView);
		this.setupTitleBarDefault(
				R.id.titleView, 
				true, null, R.mipmap.ic_back, 
				true, this.getResources().getString(R.string.modify_gender), 
				null, true, this.getResources().getString(R.string.save), -1);
		this.bindApiService();
		// The value is needed only once save is tapped and is not shown by initData.
		gender = PreferenceUtils.getString(this, "spNameUser", "gender", "female");
	}

	@Override
	public void releaseResources() {}

	@Override
	public boolean handleBackPressed() {
		finishWithTransition(TransitionType.FADE2RIGHT, true);
		return true;
	}

	@OnClick({R.id.rl_male,R.id.rl_female,R.id.llTitleLeft,R.id.llTitleRight})
	@Override
	public void onClick(View v) {
		// Taps are ignored when AppUtils.isClickAllowed refuses them. Each row tap shows its own
		// check mark and hides the other, so after any row tap only one mark is visible.
		if(AppUtils.isClickAllowed()){
			switch (v.getId()) {
			case R.id.rl_male:
				gender = "male";
				mIvMaleSelected.setVisibility(View.VISIBLE);
				mIvFemaleSelected.setVisibility(View.GONE);
				break;
			case R.id.rl_female:
				gender = "female";
				mIvFemaleSelected.setVisibility(View.VISIBLE);
				mIvMaleSelected.setVisibility(View.GONE);
				break;
			case R.id.llTitleLeft:
				// Leaves the same way as the back key.
				finishWithTransition(TransitionType.FADE2RIGHT, true);
				break;
			case R.id.llTitleRight:
				this.saveGender();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean handleIntent(Intent intent) {
		return false;
	}

	/**
	 * This shows loading and sends the current gender ("male" or "female") to
	 * the server.
	 */
	public void saveGender(){
		this.showLoading(false);
		this.getApiService().modifyGender("EditGenderActivity", gender, new EditGenderSaveCallback(this));
	}

}
