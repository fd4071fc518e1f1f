/*
 * Binds ConsummateInfoActivity's eight view fields by id and attaches click listeners to the
 * avatar, the location, both gender rows and the complete button. Each lookup uses
 * findRequiredView, whose description string names the field and method in the error if the id is
 * missing from the layout. Each listener is built with this binder and the target, so it can reach
 * the activity. unbind only clears the fields; the listeners stay on the views.
 */
package com.brivofen.loreley.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConsummateInfoActivity$$ViewBinder<T extends ConsummateInfoActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onClick'");
		// castView converts the found view to the field's declared type, here CircleImageView.
		target.civAvatar = finder.castView(view, R.id.civ_avatar, "field 'civAvatar'");
		// The listener goes on the same view just stored, matching the method named in the
		// description string.
		view.setOnClickListener(new ConsummateAvatarClickListener(this,target));
		
		view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
		target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
		
		view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
		target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
		view.setOnClickListener(new ConsummateLocationClickListener(this,target));
		
		view = finder.findRequiredView(source, R.id.iv_male, "field 'ivMale'");
		target.ivMale = finder.castView(view, R.id.iv_male, "field 'ivMale'");
		
		view = finder.findRequiredView(source, R.id.ll_male, "field 'llMale' and method 'onClick'");
		target.llMale = finder.castView(view, R.id.ll_male, "field 'llMale'");
		view.setOnClickListener(new ConsummateMaleClickListener(this,target));
		
		view = finder.findRequiredView(source, R.id.iv_female, "field 'ivFemale'");
		target.ivFemale = finder.castView(view, R.id.iv_female, "field 'ivFemale'");
		
		view = finder.findRequiredView(source, R.id.ll_female, "field 'llFemale' and method 'onClick'");
		target.llFemale = finder.castView(view, R.id.ll_female, "field 'llFemale'");
		view.setOnClickListener(new ConsummateFemaleClickListener(this,target));
		
		view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
		target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
		view.setOnClickListener(new ConsummateCompleteClickListener(this,target));
	}

	/**
	 * Nulls all eight fields that bind set, so the activity holds no bound view after unbinding.
	 */
	@Override public void unbind(T target) {
		target.civAvatar = null;
		target.etNickname = null;
		target.tvLocation = null;
		target.ivMale = null;
		target.llMale = null;
		target.ivFemale = null;
		target.llFemale = null;
		target.btnComplete = null;
	}
}
