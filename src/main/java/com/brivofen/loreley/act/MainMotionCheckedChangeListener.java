package com.brivofen.loreley.act;

import android.widget.CompoundButton;

class MainMotionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final MainActivity$$ViewBinder binder;
	final MainActivity host;

	MainMotionCheckedChangeListener(MainActivity$$ViewBinder binder, MainActivity host) {
		this.binder = binder;
		this.host = host;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Forwards the checked change unchanged to the activity's shared handler.
		host.onCheckedChanged(buttonView, isChecked);
	}
}
