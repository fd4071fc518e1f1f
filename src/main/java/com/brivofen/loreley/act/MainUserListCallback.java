/*
 * Handles the user-info reply for a comma-separated list of uids. A successful reply is merged
 * into host.userInfoList by uid and saved through MessageDbHelper, and then 202 is sent. An error
 * or bad JSON sends 201. onFinish drops the requested uids from host.otherUidList and sends 203.
 */
package com.brivofen.loreley.act;

import org.json.JSONArray;
import org.json.JSONException;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.im.extra.OtherUserInfo;

class MainUserListCallback implements BaseAsyncTask.ResultCallback<String> {

	final MainActivity host;
	final String ids;

	MainUserListCallback(MainActivity host, String ids) {
		this.host = host;
		this.ids = ids;
	}

	@Override
	public void onStart(BaseAsyncTask task) {

	}

	@Override
	public void onError(BaseAsyncTask task, ErrorInfo error) {
		host.handler.obtainMessage(201, error).sendToTarget();
	}

	@Override
	public void onSuccess(BaseAsyncTask task, String data) {
		try {
			JSONArray jsonArray = new JSONArray(data);
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					OtherUserInfo otherUserInfo = new OtherUserInfo(jsonArray.getJSONObject(i), 1);
					// j ends equal to the list size only when no entry has this uid; for example,
					// list [a] with reply [a', c] becomes [a', c].
					int j = 0;
					for (; j < host.userInfoList.size(); j++) {
						if (host.userInfoList.get(j).getUid().equals(otherUserInfo.getUid())) {
							host.userInfoList.set(j, otherUserInfo);
							break;
						}
					}
					if (j == host.userInfoList.size()) {
						host.userInfoList.add(otherUserInfo);
					}
				}
				if (MessageDbHelper.getInstance(host.getApplicationContext()).saveOtherUserInfos(host.userInfoList) != null) {
					
				}
			}
			// An empty array skips the merge and the save but still reports 202.
			host.handler.obtainMessage(202).sendToTarget();
		} catch (JSONException e) {
			host.handler.obtainMessage(201, BaseAsyncTask.dataErrorResult(data)).sendToTarget();
		}
	}

	@Override
	public void onFinish(BaseAsyncTask task) {
		// Every requested uid leaves otherUidList, found or not.
		String[] uid = ids.split(",");
		for (int i = 0; i < uid.length; i++) {
			for (int j = 0; j < host.otherUidList.size(); j++) {
				if (host.otherUidList.get(j).equals(uid[i])) {
					// Only the first matching entry is removed per requested uid, since the loop
					// breaks after one remove.
					host.otherUidList.remove(uid[i]);
					break;
				}
			}
		}
		host.handler.obtainMessage(203).sendToTarget();
	}
}
