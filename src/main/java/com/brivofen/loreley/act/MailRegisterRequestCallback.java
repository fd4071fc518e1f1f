/*
 * Result callback for the mail registration request that turns the outcome into messages on
 * host.handler. On success it saves the access token, uid and logged-in flag in the spNameUser
 * preferences before sending 102. Any error or unparsable reply sends 101 with an ErrorInfo.
 */
package com.brivofen.loreley.act;

import org.json.JSONException;
import org.json.JSONObject;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.loreley.data.ErrorInfo;

class MailRegisterRequestCallback implements BaseAsyncTask.ResultCallback<String> {

	final MailRegisterActivity host;

	MailRegisterRequestCallback(MailRegisterActivity host) {
		this.host = host;
	}

	@Override
	public void onStart(BaseAsyncTask task) {

	}

	@Override
	public void onError(BaseAsyncTask task, ErrorInfo error) {
		host.handler.obtainMessage(101, error).sendToTarget();
	}

	@Override
	public void onSuccess(BaseAsyncTask task, String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			// getString throws when a key is absent, so a reply with access_token but no uid
			// leaves the token saved and isLogined unset, and ends in 101.
			PreferenceUtils.putString(host.getBaseContext(), "spNameUser", "access_token", jsonObject.getString("access_token"));
			PreferenceUtils.putString(host.getBaseContext(), "spNameUser", "my_uid", jsonObject.getString("uid"));
			PreferenceUtils.putBoolean(host.getBaseContext(), "spNameUser", "isLogined", true);
			host.handler.obtainMessage(102, data).sendToTarget();
		} catch (JSONException e) {
			e.printStackTrace();
			host.handler.obtainMessage(101, new ErrorInfo(-528647499, BaseAsyncTask.dataErrorMessage(), null, null, null)).sendToTarget();
		}
	}

	@Override
	public void onFinish(BaseAsyncTask task) {

	}
}
