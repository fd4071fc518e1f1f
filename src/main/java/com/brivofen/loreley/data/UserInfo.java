/*
 * Holds a user's public details and the time they were recorded, filled by fromJson. Unlike the
 * other parsers here, fromJson lets JSONException reach the caller.
 */
package com.brivofen.loreley.data;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private String uid;
	private String nickname;
	private String gender;
	/**
	 * Kept as a string and read with getString, unlike the int likesCount in UserProfile.
	 */
	private String likesCount;
	private String avatarUrl;
	private String avatarThumbUrl;
	private int timeStamp;
	private String time;

	/**
	 * Sets fields in key order, from uid to time. On a missing or mistyped key it throws after the
	 * earlier fields are already set, so a caught failure leaves the object partly updated.
	 */
	public void fromJson(String jsonString) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonString);

		setUid(jsonObject.getString("uid"));
		setNickname(jsonObject.getString("nickname"));
		setGender(jsonObject.getString("gender"));
		setLikesCount(jsonObject.getString("likes_count"));
		setAvatarUrl(jsonObject.getString("avatar_url"));
		setAvatarThumbUrl(jsonObject.getString("avatar_thumb_url"));
		setTimeStamp(jsonObject.getInt("time_stamp"));
		setTime(jsonObject.getString("time"));
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setLikesCount(String likesCount) {
		this.likesCount = likesCount;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setAvatarThumbUrl(String avatarThumbUrl) {
		this.avatarThumbUrl = avatarThumbUrl;
	}

	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNickname() {
		return nickname;
	}

	public String getGender() {
		return gender;
	}

	public String getLikesCount() {
		return likesCount;
	}

	public String getAvatarThumbUrl() {
		return avatarThumbUrl;
	}
	
	public int getTimeStamp() {
		return timeStamp;
	}
}
