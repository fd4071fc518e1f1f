package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The butterknife debounce base drops rapid repeat clicks before doClick forwards to the activity.
 */
class MailRegisterBackClickListener extends DebouncingOnClickListener {

	final MailRegisterActivity$$ViewBinder binder;
	final MailRegisterActivity host;

	MailRegisterBackClickListener(MailRegisterActivity$$ViewBinder binder, MailRegisterActivity host) {
		this.binder = binder;
		this.host = host;
	}

	@Override
	public void doClick(View view) {
		host.onClick(view);
	}
}
