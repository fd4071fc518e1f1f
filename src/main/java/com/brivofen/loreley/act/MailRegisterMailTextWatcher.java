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
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only onTextChanged is forwarded, with its arguments unchanged. The before and after
		// callbacks do nothing.
		host.onTextChange(s, start, before, count);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
