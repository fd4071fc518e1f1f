/*
 * Parcelable pair of a photo record and its owner's profile, parsed from a JSON object with
 * "photo" and "profile" members. Every field is read with a strict lookup, so the JSON must carry
 * each key with a usable type. The Parcel form nests the two entities as Parcelables, with the
 * photo first. Each entity flattens its own fields in a fixed order that its Parcel constructor
 * reads back.
 */
package com.brivofen.loreley.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MotionData implements Parcelable {

	private PhotoEntity photo;
	private ProfileEntity profile;

	public void setPhoto(PhotoEntity photo) {
		this.photo = photo;
	}

	public void setProfile(ProfileEntity profile) {
		this.profile = profile;
	}

	public PhotoEntity getPhoto() {
		return photo;
	}

	public ProfileEntity getProfile() {
		return profile;
	}

	/**
	 * The photo is attached before its fields are filled, so a JSONException partway through
	 * leaves a partly filled photo and a null profile. The exception is printed and not rethrown.
	 * For example, a photo object without "city" keeps every value from pid through
	 * total_like_count, leaves city and description null, and skips the profile.
	 */
	public MotionData(String json) {
		JSONObject o;
		try {
			o = new JSONObject(json);
			JSONObject photoJson = o.getJSONObject("photo");
			this.setPhoto(new PhotoEntity());
			this.getPhoto().setPid(photoJson.getString("pid"));
			this.getPhoto().setPicBigUrl(photoJson.getString("pic_big_url"));
			this.getPhoto().setPicThumbUrl(photoJson.getString("pic_thumb_url"));
			this.getPhoto().setMusicUrl(photoJson.getString("music_url"));
			this.getPhoto().setMusicConvertProgress(photoJson.getString("music_convert_progress"));
			this.getPhoto().setVoiceUrl(photoJson.getString("voice_url"));
			this.getPhoto().setRecordVoice(photoJson.getString("record_voice"));
			// time_stamp and total_like_count are read with getInt into int fields, unlike the
			// long time stamp in HomeGalleryData.
			this.getPhoto().setTimeStamp(photoJson.getInt("time_stamp"));
			this.getPhoto().setTime(photoJson.getString("time"));
			this.getPhoto().setTotalLikeCount(photoJson.getInt("total_like_count"));
			this.getPhoto().setCity(photoJson.getString("city"));
			this.getPhoto().setDescription(photoJson.getString("description"));
			JSONObject profileJson = o.getJSONObject("profile");
			this.setProfile(new ProfileEntity());
			this.getProfile().setUid(profileJson.getString("uid"));
			this.getProfile().setNickname(profileJson.getString("nickname"));
			this.getProfile().setGender(profileJson.getString("gender"));
			this.getProfile().setAvatarUrl(profileJson.getString("avatar_url"));
			this.getProfile().setAvatarThumbUrl(profileJson.getString("avatar_thumb_url"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Photo comes before profile here and in the Parcel constructor. A null entity is written
		// as null and read back as null.
		dest.writeParcelable(this.photo, 0);
		dest.writeParcelable(this.profile, 0);
	}

	protected MotionData(Parcel in) {
		// The nested type's class loader lets readParcelable resolve the concrete class that
		// writeParcelable recorded.
		this.photo = in.readParcelable(PhotoEntity.class.getClassLoader());
		this.profile = in.readParcelable(ProfileEntity.class.getClassLoader());
	}

	public static final Parcelable.Creator<MotionData> CREATOR = new MotionDataCreator();

	/**
	 * Profile record of five strings. Each has both a setter and a getter, and all five travel
	 * through the Parcel.
	 */
	public static class ProfileEntity implements Parcelable {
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

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.uid);
			dest.writeString(this.nickname);
			dest.writeString(this.gender);
			dest.writeString(this.avatarUrl);
			dest.writeString(this.avatarThumbUrl);
		}

		public ProfileEntity() {
		}

		/**
		 * The order must match writeToParcel. Reordering only one side silently swaps values
		 * between fields, because all five are strings.
		 */
		protected ProfileEntity(Parcel in) {
			this.uid = in.readString();
			this.nickname = in.readString();
			this.gender = in.readString();
			this.avatarUrl = in.readString();
			this.avatarThumbUrl = in.readString();
		}

		public static final Parcelable.Creator<ProfileEntity> CREATOR = new MotionProfileCreator();
	}


	/**
	 * Photo record limited to the keys this JSON carries, with no tag list and no blurred image
	 * URLs. time, musicConvertProgress and recordVoice have setters but no getters.
	 */
	public static class PhotoEntity implements Parcelable {

		private String pid;
		private String picBigUrl;
		private String picThumbUrl;

		private String musicUrl;
		private String musicConvertProgress;

		private String voiceUrl;
		private String recordVoice;

		private int timeStamp;
		private String time;
		private int totalLikeCount;
		private String city;
		private String description;

		public void setPid(String pid) {
			this.pid = pid;
		}

		public void setPicBigUrl(String picBigUrl) {
			this.picBigUrl = picBigUrl;
		}

		public void setPicThumbUrl(String picThumbUrl) {
			this.picThumbUrl = picThumbUrl;
		}

		public void setMusicUrl(String musicUrl) {
			this.musicUrl = musicUrl;
		}

		public void setMusicConvertProgress(String musicConvertProgress) {
			this.musicConvertProgress = musicConvertProgress;
		}

		public void setVoiceUrl(String voiceUrl) {
			this.voiceUrl = voiceUrl;
		}

		public void setRecordVoice(String recordVoice) {
			this.recordVoice = recordVoice;
		}

		public void setTimeStamp(int timeStamp) {
			this.timeStamp = timeStamp;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setTotalLikeCount(int totalLikeCount) {
			this.totalLikeCount = totalLikeCount;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getPid() {
			return pid;
		}

		public String getMusicUrl() {
			return musicUrl;
		}

		public String getPicBigUrl() {
			return picBigUrl;
		}

		public String getPicThumbUrl() {
			return picThumbUrl;
		}

		public String getVoiceUrl() {
			return voiceUrl;
		}

		public int getTimeStamp() {
			return timeStamp;
		}

		public int getTotalLikeCount() {
			return totalLikeCount;
		}

		public String getCity() {
			return city;
		}

		public String getDescription() {
			return description;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * The two ints, timeStamp and totalLikeCount, sit at fixed spots among the strings, so
		 * their positions matter as much as the order of the strings.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.pid);
			dest.writeString(this.picBigUrl);
			dest.writeString(this.picThumbUrl);
			dest.writeString(this.musicUrl);
			dest.writeString(this.musicConvertProgress);
			dest.writeString(this.voiceUrl);
			dest.writeString(this.recordVoice);
			dest.writeInt(this.timeStamp);
			dest.writeString(this.time);
			dest.writeInt(this.totalLikeCount);
			dest.writeString(this.city);
			dest.writeString(this.description);
		}

		public PhotoEntity() {
		}

		/**
		 * Reads seven strings, an int, a string, an int and then two strings, matching
		 * writeToParcel. Any mismatch shifts every later field.
		 */
		protected PhotoEntity(Parcel in) {
			this.pid = in.readString();
			this.picBigUrl = in.readString();
			this.picThumbUrl = in.readString();
			this.musicUrl = in.readString();
			this.musicConvertProgress = in.readString();
			this.voiceUrl = in.readString();
			this.recordVoice = in.readString();
			this.timeStamp = in.readInt();
			this.time = in.readString();
			this.totalLikeCount = in.readInt();
			this.city = in.readString();
			this.description = in.readString();
		}

		public static final Creator<PhotoEntity> CREATOR = new MotionPhotoCreator();
	}
}
