package com.brivofen.loreley.act;

import android.text.Editable;
import android.text.TextWatcher;

class MailRegisterMailTextWatcher implements TextWatcher {

	final MailRegisterActivity$$ViewBinder binder;
	final MailRegisterActivity host;

	MailRegisterMailTextWatcher(MailRegisterActivity$$ViewBinder binder, MailRegisterActivity host) {
		this.binder = binder;
		this.host = host;
	}

	@Override
	public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
		// Only onTextChanged is forwarded, with its arguments unchanged. The before and after
		// callbacks do nothing.
		host.onTextChange(p1, p2, p3, p4);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
