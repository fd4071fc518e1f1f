/*
 * Parses the detail of one photo from a single JSON object: the photo record, its owner's profile
 * and the list of users who liked it. The outer constructor reads "photo", "profile" and "like"
 * with strict lookups. The nested PhotoEntity fills itself with lenient opt lookups that fall back
 * to empty strings, zero and an empty tag list. Only PhotoEntity can be written to a Parcel; the
 * outer class and UserProfile have no Parcel form.
 */
package com.brivofen.loreley.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageDetailData {

	private PhotoEntity photo;
	private UserProfile profile;
	private List<String> likes;

	public void setPhoto(PhotoEntity photo) {
		this.photo = photo;
	}

	public void setProfile(UserProfile profile) {
		this.profile = profile;
	}

	public void setLikes(List<String> likes) {
		this.likes = likes;
	}

	public PhotoEntity getPhoto() {
		return photo;
	}

	public UserProfile getProfile() {
		return profile;
	}

	public List<String> getLikes() {
		return likes;
	}

	/**
	 * Steps run in the order photo, profile, likes. A JSONException at any step is printed and
	 * swallowed, which leaves the later fields null. Input with "photo" and "profile" but no
	 * "like" array gives a filled photo and profile and a null likes list, not an empty one.
	 */
	public ImageDetailData(String json) {
		JSONObject o;
		try {
			o = new JSONObject(json);
			JSONObject photoJson = o.getJSONObject("photo");
			// The photo sub-object itself must exist, because getJSONObject throws otherwise. Its
			// own keys are then read leniently inside PhotoEntity.
			this.setPhoto(new PhotoEntity(photoJson));
			JSONObject profileJson = o.getJSONObject("profile");
			this.setProfile(new UserProfile());
			getProfile().setUid(profileJson.getString("uid"));
			getProfile().setNickname(profileJson.getString("nickname"));
			getProfile().setGender(profileJson.getString("gender"));
			getProfile().setAvatarUrl(profileJson.getString("avatar_url"));
			getProfile().setAvatarThumbUrl(profileJson.getString("avatar_thumb_url"));
			JSONArray likeJson = o.getJSONArray("like");
			List<String> likeUserList = new ArrayList<String>();
			// Entries keep the array order, and an empty array gives an empty list.
			for (int i = 0; i < likeJson.length(); i++) {
				likeUserList.add(likeJson.getString(i));
			}
			this.setLikes(likeUserList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Photo detail record whose timeStamp is an int. tags is always a non-null list when the
	 * record is built from JSON.
	 */
	public static class PhotoEntity implements Parcelable {
		private String pid;
		private String picBigUrl;
		private String picThumbUrl;
		private String picBlurredUrl;
		private String secondaryBlurredUrl;
		private int timeStamp;
		private String time;
		private String city;
		private String musicConvertProgress;
		private String musicUrl;
		private String voiceUrl;
		private String recordVoice;
		private String description;
		private int totalExchangeCount;
		private int totalLikeCount;
		private List<String> tags;

		public void setPid(String pid) {
			this.pid = pid;
		}

		public void setPicBigUrl(String picBigUrl) {
			this.picBigUrl = picBigUrl;
		}

		public void setPicThumbUrl(String picThumbUrl) {
			this.picThumbUrl = picThumbUrl;
		}

		public void setPicBlurredUrl(String picBlurredUrl) {
			this.picBlurredUrl = picBlurredUrl;
		}

		public void setSecondaryBlurredUrl(String secondaryBlurredUrl) {
			this.secondaryBlurredUrl = secondaryBlurredUrl;
		}

		public void setTimeStamp(int timeStamp) {
			this.timeStamp = timeStamp;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setMusicConvertProgress(String musicConvertProgress) {
			this.musicConvertProgress = musicConvertProgress;
		}

		public void setMusicUrl(String musicUrl) {
			this.musicUrl = musicUrl;
		}

		public void setVoiceUrl(String voiceUrl) {
			this.voiceUrl = voiceUrl;
		}

		public void setRecordVoice(String recordVoice) {
			this.recordVoice = recordVoice;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setTotalExchangeCount(int totalExchangeCount) {
			this.totalExchangeCount = totalExchangeCount;
		}

		public void setTotalLikeCount(int totalLikeCount) {
			this.totalLikeCount = totalLikeCount;
		}

		public void setTags(List<String> tags) {
			this.tags = tags;
		}

		public String getPid() {
			return pid;
		}

		public String getPicBigUrl() {
			return picBigUrl;
		}

		public String getPicThumbUrl() {
			return picThumbUrl;
		}

		public int getTimeStamp() {
			return timeStamp;
		}

		public String getCity() {
			return city;
		}

		public String getMusicUrl() {
			return musicUrl;
		}

		public String getVoiceUrl() {
			return voiceUrl;
		}

		public String getRecordVoice() {
			return recordVoice;
		}

		public String getDescription() {
			return description;
		}

		public int getTotalExchangeCount() {
			return totalExchangeCount;
		}

		public int getTotalLikeCount() {
			return totalLikeCount;
		}

		public List<String> getTags() {
			return tags;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.pid);
			dest.writeString(this.picBigUrl);
			dest.writeString(this.picThumbUrl);
			dest.writeString(this.picBlurredUrl);
			dest.writeString(this.secondaryBlurredUrl);
			dest.writeInt(this.timeStamp);
			dest.writeString(this.time);
			dest.writeString(this.city);
			dest.writeString(this.musicConvertProgress);
			dest.writeString(this.musicUrl);
			dest.writeString(this.voiceUrl);
			dest.writeString(this.recordVoice);
			dest.writeString(this.description);
			dest.writeInt(this.totalExchangeCount);
			dest.writeInt(this.totalLikeCount);
			// tags is written as a length-prefixed string list, which createStringArrayList reads
			// back. A null list comes back as null.
			dest.writeStringList(this.tags);
		}

		public PhotoEntity() {
		}

		/**
		 * Throws JSONException only when the text is not a JSON object. Missing keys do not throw,
		 * because fromJson uses opt lookups.
		 */
		public PhotoEntity(String json) throws JSONException {
			this(new JSONObject(json));
		}

		public PhotoEntity(JSONObject jsonObject) {
			fromJson(jsonObject);
		}

		/**
		 * Overwrites every field from the object. Absent string keys become "" and absent numbers
		 * become 0. The tag list is always a new list, so calling this again on the same instance
		 * replaces the values rather than merging them. For example, {"pid":"7"} yields pid "7",
		 * city "", totalLikeCount 0 and an empty tag list.
		 */
		public void fromJson(JSONObject json) {
			setPid(json.optString("pid"));
			setPicBigUrl(json.optString("pic_big_url"));
			setPicThumbUrl(json.optString("pic_thumb_url"));
			setPicBlurredUrl(json.optString("pic_blurred_url"));
			setSecondaryBlurredUrl(json.optString("pic_blurred_url"));
			setTimeStamp(json.optInt("time_stamp"));
			setTime(json.optString("time"));
			setCity(json.optString("city"));
			setMusicConvertProgress(json.optString("music_convert_progress"));
			setMusicUrl(json.optString("music_url"));
			setVoiceUrl(json.optString("voice_url"));
			setRecordVoice(json.optString("record_voice"));
			JSONArray tags = json.optJSONArray("photo_tag");
			List<String> tagList = new ArrayList<String>();
			// "photo_tag" may be absent, in which case the list stays empty
			if (tags != null) {
				for (int i = 0; i < tags.length(); i++) {
					// optString coerces a non-string entry to text rather than failing.
					tagList.add(tags.optString(i));
				}
			}
			setTags(tagList);
			setDescription(json.optString("description"));
			setTotalExchangeCount(json.optInt("total_exchange_count"));
			setTotalLikeCount(json.optInt("total_like_count"));
		}

		/**
		 * Takes five strings, an int, seven strings, two ints and then the tag list, in the same
		 * order writeToParcel writes them. Both sides must change together.
		 */
		protected PhotoEntity(Parcel in) {
			this.pid = in.readString();
			this.picBigUrl = in.readString();
			this.picThumbUrl = in.readString();
			this.picBlurredUrl = in.readString();
			this.secondaryBlurredUrl = in.readString();
			this.timeStamp = in.readInt();
			this.time = in.readString();
			this.city = in.readString();
			this.musicConvertProgress = in.readString();
			this.musicUrl = in.readString();
			this.voiceUrl = in.readString();
			this.recordVoice = in.readString();
			this.description = in.readString();
			this.totalExchangeCount = in.readInt();
			this.totalLikeCount = in.readInt();
			this.tags = in.createStringArrayList();
		}

		public static final Creator<PhotoEntity> CREATOR = new ImageDetailPhotoCreator();
	}

	/**
	 * Plain profile holder, set field by field by the outer constructor. Unlike the photo entity,
	 * it has no Parcel support.
	 */
	public static class UserProfile {
		private String uid;
		private String nickname;
		private String gender;
		private String avatarUrl;
		private String avatarThumbUrl;

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public void setAvatarThumbUrl(String avatarThumbUrl) {
			this.avatarThumbUrl = avatarThumbUrl;
		}

		public String getUid() {
			return uid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getGender() {
			return gender;
		}

		public String getAvatarThumbUrl() {
			return avatarThumbUrl;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}
	}
}
