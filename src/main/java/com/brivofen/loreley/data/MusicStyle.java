/*
 * Describes one music style (name, code and icon) as plain properties that parseJson fills from a
 * JSON object string.
 */
package com.brivofen.loreley.data;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicStyle {
	private String name;// 音乐风格名称
	private String code;// 音乐风格代号
	private String icon;// 音乐风格小图标

	public MusicStyle() {
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	/**
	 * Sets name, code and icon in that order. A missing key stops the reads and the error is only
	 * printed, so earlier fields keep their new values and later ones keep their old ones.
	 */
	public void parseJson(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			
			setName(json.getString("music_style_name"));
			setCode(json.getString("music_style_code"));
			setIcon(json.getString("icon"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
