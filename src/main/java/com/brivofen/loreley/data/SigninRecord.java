/*
 * Holds a user's sign-in time, built either from plain values or from a JSON object.
 */
package com.brivofen.loreley.data;

import org.json.JSONObject;

public class SigninRecord {
	private String rawJson;
	private String uid;
	private String signinTime;
	
	public SigninRecord(String uid, String signinTime) {
		this.uid = uid;
		this.signinTime = signinTime;
	}
	/**
	 * optString gives an empty string for a missing key instead of throwing. rawJson keeps the
	 * object's serialized text.
	 */
	public SigninRecord(JSONObject json) {
		this.setUid(json.optString("uid"));
		this.setSigninTime(json.optString("signin_time"));
		this.rawJson  = json.toString();
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSigninTime() {
		return signinTime;
	}

	public void setSigninTime(String signinTime) {
		this.signinTime = signinTime;
	}

}
