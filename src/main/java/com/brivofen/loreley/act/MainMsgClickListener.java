/*
 * Click adapter for MainActivity created with its view binder. The debouncing base class decides
 * whether a tap counts, and doClick hands each accepted tap to the host.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainMsgClickListener extends DebouncingOnClickListener {

	final MainActivity$$ViewBinder binder;
	final MainActivity host;

	MainMsgClickListener(MainActivity$$ViewBinder binder, MainActivity host) {
		this.binder = binder;
		this.host = host;
	}

	@Override
	public void doClick(View view) {
		// Debounced by the base class, then forwarded unchanged to the activity's onClick.
		host.onClick(view);
	}
}
