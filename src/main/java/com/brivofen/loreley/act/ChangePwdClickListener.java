/*
 * Butter Knife click listeners that forward debounced clicks to an activity's onClick: the outer
 * class targets ChangePwdActivity, and the nested ForSetting targets SettingActivity.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePwdClickListener extends DebouncingOnClickListener {

	final ChangePwdActivity$$ViewBinder binder;
	final ChangePwdActivity host;

	ChangePwdClickListener(ChangePwdActivity$$ViewBinder binder, ChangePwdActivity host) {
		this.binder = binder;
		this.host = host;
	}

	@Override
	public void doClick(View view) {
		// DebouncingOnClickListener calls doClick only for clicks not swallowed by its debounce,
		// so clicks in quick succession reach host.onClick once.
		host.onClick(view);
	}

	static class ForSetting extends DebouncingOnClickListener {
		final SettingActivity$$ViewBinder binder;
		final SettingActivity activity;

		ForSetting(SettingActivity$$ViewBinder binder, SettingActivity activity) {
			this.binder = binder;
			this.activity = activity;
		}

		@Override
		public void doClick(View view) {
			activity.onClick(view);
		}
	}
}
