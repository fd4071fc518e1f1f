/*
 * Binds EditGenderActivity's two check-mark images and two gender rows by id, and fails with the
 * description string if an id is missing. Click listeners built with this binder and the target go
 * on both rows and on the title bar's left and right buttons. The title bar buttons get listeners
 * but no fields, so unbind clears only the four fields.
 */
package com.brivofen.loreley.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

/**
 * The rl_female view is stored in the field mRlFemale.
 */
public class EditGenderActivity$$ViewBinder<T extends EditGenderActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_male_selected, "field 'mIvMaleSelected'");
		target.mIvMaleSelected = finder.castView(view, R.id.iv_male_selected, "field 'mIvMaleSelected'");
		
		view = finder.findRequiredView(source, R.id.rl_male, "field 'mRlMale' and method 'onClick'");
		target.mRlMale = finder.castView(view, R.id.rl_male, "field 'mRlMale'");
		view.setOnClickListener(new EditGenderMaleClickListener(this,target));
		
		view = finder.findRequiredView(source, R.id.iv_female_selected, "field 'mIvFemaleSelected'");
		target.mIvFemaleSelected = finder.castView(view, R.id.iv_female_selected, "field 'mIvFemaleSelected'");
		
		view = finder.findRequiredView(source, R.id.rl_female, "field 'mRlFemale' and method 'onClick'");
		target.mRlFemale = finder.castView(view, R.id.rl_female, "field 'mRlFemale'");
		view.setOnClickListener(new EditGenderFemaleClickListener(this,target));
		
		// Looked up only to attach the back listener. Nothing is stored on the target.
		view = finder.findRequiredView(source,R.id.llTitleLeft, "method 'onClick'");
		view.setOnClickListener(new EditGenderBackClickListener(this,target));
		
		view = finder.findRequiredView(source,R.id.llTitleRight, "method 'onClick'");
		view.setOnClickListener(new EditGenderSaveClickListener(this,target));
	}

	@Override public void unbind(T target) {
		target.mIvMaleSelected = null;
		target.mRlMale = null;
		target.mIvFemaleSelected = null;
		target.mRlFemale = null;
	}
}
