/*
 * Holds user profile fields (uid, nickname, avatar URLs, block and follow flags, counts) together
 * with a JSON text copy of them, and can be flattened into an Android Parcel. Each way to build or
 * refresh the object sets the fields and then writes the json string: the field constructor
 * composes it, the JSONObject constructor reuses the caller's object, and updateFrom writes into a
 * copy. The plain setters change only their own field, so json reflects the last construction or
 * updateFrom call, and toString returns that string.
 */
package com.brivofen.loreley.im.extra;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherUserInfo implements Parcelable {
	private String uid;// 用户id
	private String nickname;// 昵称
	private String avatarUrl;// 头像
	private String avatarThumbUrl;// 头像缩略图
	private String gender;// 性别
	private String isBlocked;// 是否已被我拉黑
	private String isFollowed;// 是否是该用户关注的用户
	private int timeStamp;// 时间戳
	/**
	 * Whole seconds since the epoch, taken as System.currentTimeMillis() / 1000 and narrowed to
	 * int when the object is built or refreshed.
	 */
	private int updateTimeStamps;//数据本地缓存时间戳
	private int isShow;// 是否已在通讯录显示(本地缓存)
	private String json;// 原始json数据
	private String followedEachOther;//相关度:yes no
	private String likesCount;//like数量
	private String photosCount;//照片数量
	
	public OtherUserInfo(String uid, String nickname, String avatarUrl,
			String gender, String isBlocked, String isFollowed,
			String avatarThumbUrl, int timeStamp, int isShow) {
		super();
		setUid(uid);
		setNickname(nickname);
		setAvatarUrl(avatarUrl);
		setGender(gender);
		setIsBlocked(isBlocked);
		setIsFollowed(isFollowed);
		setAvatarThumbUrl(avatarThumbUrl);
		setTimeStamp(timeStamp);
		setIsShow(isShow);
		// For a clock reading of 1,700,000,000,123 ms this gives 1,700,000,000; the same value
		// goes into both the field and update_time_stamps so the two agree.
		int currentTimeStamp = (int) (System.currentTimeMillis() / 1000);
		setUpdateTimeStamps(currentTimeStamp);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uid", uid);
			jsonObject.put("nickname", nickname);
			jsonObject.put("avatar_url", avatarUrl);
			jsonObject.put("gender", gender);
			jsonObject.put("is_blocked", isBlocked);
			jsonObject.put("is_followed", isFollowed);
			jsonObject.put("avatar_thumb_url", avatarThumbUrl);
			jsonObject.put("time_stamp", timeStamp);
			jsonObject.put("update_time_stamps", currentTimeStamp);
			jsonObject.put("is_show", isShow);
			// These three keys get fixed defaults in the JSON only; followedEachOther, likesCount
			// and photosCount are not assigned by this constructor, so their getters return null.
			jsonObject.put("followed_each_other", "no");
			jsonObject.put("likes_count", "0");
			jsonObject.put("photos_count", "0");
		} catch (JSONException e) {
			// A null argument makes put remove that key rather than store null, so such a field is
			// simply absent from json.
			e.printStackTrace();
		}
		setJson(jsonObject.toString());
	}
	
	/**
	 * @param jsonObject 必须要是json对象,不足部分自动补齐
	 * @param isShow 是否已在通讯录显示(本地缓存)
	 */
	public OtherUserInfo(JSONObject jsonObject, int isShow) {
		super();
		setAvatarUrl(jsonObject.optString("avatar_url"));
		setGender(jsonObject.optString("gender"));
		setNickname(jsonObject.optString("nickname"));
		setUid(jsonObject.optString("uid"));
		setIsBlocked(jsonObject.optString("is_blocked"));
		setIsFollowed(jsonObject.optString("is_followed"));
		setAvatarThumbUrl(jsonObject.optString("avatar_thumb_url"));
		setTimeStamp(jsonObject.optInt("time_stamp"));
		setUpdateTimeStamps((int)(System.currentTimeMillis()/1000));
		setIsShow(isShow);
		setFollowedEachOther(jsonObject.optString("followed_each_other"));
		setLikesCount(jsonObject.optString("likes_count"));
		setPhotosCount(jsonObject.optString("photos_count"));
		try {
			jsonObject.put("is_show", isShow);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setJson(jsonObject.toString());
	}
	
	/**
	 * Refreshes every field except isShow from the given JSON and stamps updateTimeStamps with the
	 * current time; unlike the JSONObject constructor it leaves the argument untouched by working
	 * on a copy.
	 */
	public void updateFrom(JSONObject jsonObject){
		setAvatarUrl(jsonObject.optString("avatar_url"));
		setGender(jsonObject.optString("gender"));
		setNickname(jsonObject.optString("nickname"));
		setUid(jsonObject.optString("uid"));
		setIsBlocked(jsonObject.optString("is_blocked"));
		setIsFollowed(jsonObject.optString("is_followed"));
		setAvatarThumbUrl(jsonObject.optString("avatar_thumb_url"));
		setTimeStamp(jsonObject.optInt("time_stamp"));
		setUpdateTimeStamps((int)(System.currentTimeMillis()/1000));
		// Assigns isShow to itself, keeping the locally cached display flag; the incoming is_show
		// value is not read.
		setIsShow(isShow);
		setFollowedEachOther(jsonObject.optString("followed_each_other"));
		setLikesCount(jsonObject.optString("likes_count"));
		setPhotosCount(jsonObject.optString("photos_count"));
		JSONObject copy;
		try {
			// Re-parsing the serialized text yields an independent copy, so the puts below do not
			// reach the caller's object.
			copy = new JSONObject(jsonObject.toString());
			try {
				copy.put("is_show", isShow);
				copy.put("update_time_stamps", updateTimeStamps);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			setJson(copy.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setJson(String json) {
		this.json = json;
	}

	
	public String getIsBlocked() {
		return isBlocked;
	}

	public void setIsBlocked(String isBlocked) {
		this.isBlocked = isBlocked;
	}

	public String getIsFollowed() {
		return isFollowed;
	}

	public void setIsFollowed(String isFollowed) {
		this.isFollowed = isFollowed;
	}

	public String getAvatarThumbUrl() {
		return avatarThumbUrl;
	}

	public void setAvatarThumbUrl(String avatarThumbUrl) {
		this.avatarThumbUrl = avatarThumbUrl;
	}

	public int getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}

	public int getUpdateTimeStamps() {
		return updateTimeStamps;
	}

	public void setUpdateTimeStamps(int updateTimeStamps) {
		this.updateTimeStamps = updateTimeStamps;
	}

	public String getFollowedEachOther() {
		return followedEachOther;
	}

	public void setFollowedEachOther(String followedEachOther) {
		this.followedEachOther = followedEachOther;
	}

	public String getPhotosCount() {
		return photosCount;
	}

	public void setPhotosCount(String photosCount) {
		this.photosCount = photosCount;
	}

	public String getLikesCount() {
		return likesCount;
	}

	public void setLikesCount(String likesCount) {
		this.likesCount = likesCount;
	}

	/**
	 * Fields are written in a fixed order that the Parcel constructor reads back one for one;
	 * adding or reordering a field means changing both, or values land in the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(uid);
		out.writeString(nickname);
		out.writeString(avatarUrl);
		out.writeString(gender);
		out.writeString(isBlocked);
		out.writeString(isFollowed);
		out.writeString(avatarThumbUrl);
		out.writeInt(timeStamp);
		out.writeInt(isShow);
		out.writeInt(updateTimeStamps);
		out.writeString(followedEachOther);
		out.writeString(likesCount);
		out.writeString(photosCount);
		out.writeString(json);
	}
	
	public static final Parcelable.Creator<OtherUserInfo> CREATOR = new OtherUserInfoCreator();

	/**
	 * Reads in exactly the order writeToParcel writes; json is restored as stored, not rebuilt
	 * from the fields.
	 */
	public OtherUserInfo(Parcel in){
		uid = in.readString();
		nickname = in.readString();
		avatarUrl = in.readString();
		gender = in.readString();
		isBlocked = in.readString();
		isFollowed = in.readString();
		avatarThumbUrl = in.readString();
		timeStamp = in.readInt();
		isShow = in.readInt();
		updateTimeStamps = in.readInt();
		followedEachOther = in.readString();
		likesCount = in.readString();
		photosCount = in.readString();
		json = in.readString();
	}
	
	@Override
	public String toString() {
		return json;
	};
}
