/*
 * Binds DownAct's title, percent and background-download text views by id, and fails with the
 * description string if one is missing. A DownClickListener built with this binder and the target
 * goes on the background-download view. unbind nulls the three fields.
 */
package com.brivofen.loreley.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

public class DownAct$$ViewBinder<T extends DownAct> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
		
		view = finder.findRequiredView(source, R.id.tvPercent, "field 'tvPercent'");
		target.tvPercent = finder.castView(view, R.id.tvPercent, "field 'tvPercent'");
		
		view = finder.findRequiredView(source, R.id.tvDownInBackground, "field 'tvDownInBackground' and method 'onClick'");
		target.tvDownInBackground = finder.castView(view, R.id.tvDownInBackground, "field 'tvDownInBackground'");
		view.setOnClickListener(new DownClickListener(this,target));
	}

	@Override public void unbind(T target) {
		target.tvTitle = null;
		target.tvPercent = null;
		target.tvDownInBackground = null;
	}
}
