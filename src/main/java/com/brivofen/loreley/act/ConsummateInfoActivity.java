/*
 * Collects a new user's avatar, nickname, location and gender and sends them in the profile-init
 * call. The avatar comes from LocalImageDirSelectAct with 300 by 300 cropping, and the location
 * comes from LocationSelectAct. Both answers return through handleActivityResult and are matched
 * by request code. submitInfo refuses to send until a gender is chosen. The decoded avatar bitmap
 * is owned here and is recycled before it is replaced and on release.
 */
package com.brivofen.loreley.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.db.LocationDb;
import com.brivofen.bz.loreley.imageutil.ImageUtils;
import com.brivofen.bz.loreley.preferences.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConsummateInfoActivity extends NoTitleFragAct {
	@Bind(R.id.civ_avatar)
	CircleImageView civAvatar;
	@Bind(R.id.et_nickname)
	EditText etNickname;
	@Bind(R.id.tv_location)
	TextView tvLocation;
	@Bind(R.id.iv_male)
	ImageView ivMale;
	@Bind(R.id.ll_male)
	LinearLayout llMale;
	@Bind(R.id.iv_female)
	ImageView ivFemale;
	@Bind(R.id.ll_female)
	LinearLayout llFemale;
	@Bind(R.id.btn_complete)
	Button btnComplete;
	/**
	 * Null until a gender row is tapped. submitInfo checks it before sending.
	 */
	private Gender gender;
	/**
	 * The avatar currently shown. recycleAvatarBitmap frees it.
	 */
	private Bitmap avatarBitmap;
	/**
	 * Stays empty unless an avatar was picked, and is sent as it is.
	 */
	private String avatarPath = "";
	/**
	 * Request codes that handleActivityResult matches: location is 100 and avatar is 101.
	 */
	private final int codeLocation = 100;
	private final int codeAvatar = 101;

	/**
	 * The constant names are the strings submitInfo sends.
	 */
	enum Gender{male,female}
	
	/**
	 * Creates the inherited service connection and handler with this activity before initData
	 * binds the service.
	 */
	public ConsummateInfoActivity(){
		apiConnection = new ConsummateServiceConnection(this);
		handler = new ConsummateHandler(this);
	}
	
	@Override
	public void handleActivityResult(int code, int resultCode, Intent data) {
		// Only RESULT_OK results are handled: the avatar and the location request.
		if (resultCode == Activity.RESULT_OK) {
			switch (code) {
			case codeAvatar:
				// The old bitmap is recycled before the new one is decoded, so two full avatars
				// are not held at once.
				this.recycleAvatarBitmap();
				this.avatarPath = data.getStringExtra("outFilePath");
				// Decoded with 300 by 300 as the target size, the same crop size onClick asks the
				// picker for.
				avatarBitmap = ImageUtils.decodeSampledBitmap(this.avatarPath, 300, 300);
				civAvatar.setImageBitmap(avatarBitmap);
				break;
			case codeLocation:
				// The last selected location's name is shown and sent, as on the edit screen.
				Parcelable[] selectLocation = data.getParcelableArrayExtra("resultLocation");
				tvLocation.setText(((LocationDb) selectLocation[selectLocation.length - 1]).getName());
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		anchorView = this.getLayoutInflater().inflate(R.layout.layout_activity_consummate_info, null);
		this.setContentView(anchorView);
		this.setupTitleBarDefault(
				R.id.titleView, 
				false, null, -1, 
				true, 
				this.getResources().getString(R.string.consummateInfo), 
				null, false, null, -1);
		this.bindApiService();
	}

	@Override
	public void releaseResources() {
		this.recycleAvatarBitmap();
	}

	@Override
	public boolean handleBackPressed() {
		// Back does not return to the previous screen. It opens the home screen and then finishes
		// this one.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		finishWithTransition(TransitionType.FADE2RIGHT,false);
		return true;
	}

	@Override
	public boolean handleIntent(Intent mIntent) {
		return false;
	}

	@Override
	@OnClick({R.id.civ_avatar,R.id.tv_location,R.id.ll_male,R.id.ll_female,R.id.btn_complete})
	public void onClick(View v) {
		// Taps are ignored when AppUtils.isClickAllowed refuses them.
		if(AppUtils.isClickAllowed()){
			switch (v.getId()) {
			case R.id.btn_complete:
				this.submitInfo();
				break;
			case R.id.civ_avatar:
				Intent localIntent = new Intent(this, LocalImageDirSelectAct.class);
				// The picker is asked to crop to 300 by 300 and to show its right title button.
				// The cut file's path comes back under "outFilePath".
				localIntent.putExtra("isNeedCut", true);
				localIntent.putExtra("showTitleRight", true);
				localIntent.putExtra("cutWidth", 300);
				localIntent.putExtra("cutHeight", 300);
				this.startActivityForResult(localIntent, codeAvatar);
				break;
			case R.id.tv_location:
				Intent locationIntent = new Intent(this, LocationSelectAct.class);
				locationIntent.putExtra("titleCenter", this.getResources().getString(R.string.selectProvince));
				startActivityForResult(locationIntent, codeLocation);
				finishWithTransition(TransitionType.FADE2LEFT,false);
				break;
			case R.id.ll_male:
				this.setGender(Gender.male);
				break;
			case R.id.ll_female:
				this.setGender(Gender.female);
				break;
			default:
				break;
			}
		}
	}
	
	public void setGender(Gender gend){
		// A null gender, or the gender already set, changes nothing. For example, tapping the male
		// row twice redraws the icons only on the first tap.
		if(gend != null && gender != gend){
			gender = gend;
			switch (gender) {
			case male:
				ivMale.setImageResource(R.mipmap.ic_male_checked);
				ivFemale.setImageResource(R.mipmap.ic_female_normal);
				break;
			case female:
				ivMale.setImageResource(R.mipmap.ic_male_normal);
				ivFemale.setImageResource(R.mipmap.ic_female_checked);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * A gender must have been chosen first, otherwise nothing is sent. The enum name "male"
	 * or "female" is what gets sent.
	 */
	public void submitInfo(){
		if (gender == null) {
			this.showToast(this.getResources().getString(R.string.parameterError));
			return;
		}
		this.showLoading(false);
		// Nickname and location text are trimmed before sending, and the reply goes to a
		// ConsummateHttpCallback.
		this.getApiService().profileInit("ConsummateInfoActivity", avatarPath, etNickname.getText().toString().trim(), 
				tvLocation.getText().toString().trim(), gender.toString(), new ConsummateHttpCallback(this));
	}
	
	public void recycleAvatarBitmap(){
		// The isRecycled check prevents recycling twice. Clearing the field makes later calls do
		// nothing.
		if(avatarBitmap != null){
			if(!avatarBitmap.isRecycled())
				avatarBitmap.recycle();
			avatarBitmap = null;
		}
	}
	
}
