/*
 * Profile of the current user, filled from JSON by parseJson, with a getter for each field and the
 * raw JSON text of the last fully parsed input.
 */
package com.brivofen.loreley.data;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
	
	/**
	 * Set only after every key in parseJson has been read, so a non-null value means at least one
	 * complete parse has happened.
	 */
	private String rawJson;
	
	private String avatarUrl;// 头像原图路径
	private String avatarThumbUrl;// 头像缩略图路径
	private String nickname;// 当前用户昵称
	private String city;// 地址（城市）名称
	private String gender;// 性别
	private int photosCount;// 当前用户上传图片的总数
	private int likesCount;// 当前用户的被赞总数
	private int credit;// 当前用户的积分
	private int favourite;// 用户的收藏数
	/**
	 * Read as a string from the key is_signined, not as a boolean.
	 */
	private String isSignedIn;// 当前用户是否已经签到

	public String getRawJson() {
		return rawJson;
	}

	public void setRawJson(String rawJson) {
		this.rawJson = rawJson;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setAvatarThumbUrl(String avatarThumbUrl) {
		this.avatarThumbUrl = avatarThumbUrl;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setPhotosCount(int photosCount) {
		this.photosCount = photosCount;
	}

	public void setLikesCount(int likesCount) {
		this.likesCount = likesCount;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public void setFavourite(int favourite) {
		this.favourite = favourite;
	}

	public void setIsSignedIn(String isSignedIn) {
		this.isSignedIn = isSignedIn;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getAvatarThumbUrl() {
		return avatarThumbUrl;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCity() {
		return city;
	}

	public String getGender() {
		return gender;
	}

	public int getPhotosCount() {
		return photosCount;
	}

	public int getLikesCount() {
		return likesCount;
	}

	public int getCredit() {
		return credit;
	}

	public int getFavourite() {
		return favourite;
	}

	public String getIsSignedIn() {
		return isSignedIn;
	}

	/**
	 * Reads ten keys in order, and the counts and credit must be ints. A missing or mistyped key
	 * stops the reads there, prints the error and skips setRawJson, so earlier fields hold new
	 * values while rawJson keeps the previous successful input, or null.
	 */
	public void parseJson(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);

			setAvatarUrl(json.getString("avatar_url"));
			setAvatarThumbUrl(json.getString("avatar_thumb_url"));
			setNickname(json.getString("nickname"));
			setCity(json.getString("city"));
			setGender(json.getString("gender"));
			setPhotosCount(json.getInt("photos_count"));
			setLikesCount(json.getInt("likes_count"));
			setCredit(json.getInt("credit"));
			setFavourite(json.getInt("favourite"));
			setIsSignedIn(json.getString("is_signined"));
			
			// Stores the caller's own string rather than a re-serialized one, so key order and
			// spacing are kept.
			setRawJson(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
