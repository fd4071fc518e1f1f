package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click, forwarded unchanged to the activity's onClick.
 */
class ChangePwdClickListener extends DebouncingOnClickListener {

	final ChangePwdActivity$$ViewBinder binder;
	final ChangePwdActivity host;

	ChangePwdClickListener(ChangePwdActivity$$ViewBinder binder, ChangePwdActivity host) {
		this.binder = binder;
		this.host = host;
	}

	@Override
	public void doClick(View p1) {
		host.onClick(p1);
	}
}
