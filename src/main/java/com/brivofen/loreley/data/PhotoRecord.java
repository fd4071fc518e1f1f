/*
 * Record of one photo: owner uid, photo pid, thumbnail URL, and both a numeric time stamp and a
 * time text, filled from JSON by parseJson.
 */
package com.brivofen.loreley.data;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoRecord {
	private String uid;
	private String pid;
	private String picThumbUrl;
	private int timeStamp;
	private String time;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPicThumbUrl(String picThumbUrl) {
		this.picThumbUrl = picThumbUrl;
	}

	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPid() {
		return pid;
	}

	public String getPicThumbUrl() {
		return picThumbUrl;
	}
	
	public int getTimeStamp() {
		return timeStamp;
	}

	/**
	 * Copies uid, pid, pic_thumb_url, time_stamp and time in that order. At the first missing or
	 * mistyped key the exception is printed and swallowed, leaving earlier fields updated and the
	 * rest unchanged, so the caller gets no sign of failure.
	 */
	public void parseJson(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);

			this.setUid(json.getString("uid"));
			this.setPid(json.getString("pid"));
			this.setPicThumbUrl(json.getString("pic_thumb_url"));
			this.setTimeStamp(json.getInt("time_stamp"));
			this.setTime(json.getString("time"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
