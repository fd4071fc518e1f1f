/*
 * A Parcelable pair of a photo record and a profile record, built from a JSON object with "photo"
 * and "profile" members and passed between components through a Parcel. The JSON constructor fills
 * both nested entities with strict lookups. The Parcel path writes and reads the two nested
 * Parcelables in a fixed order. Each nested type flattens its own fields, and its read constructor
 * must take values in the order its writeToParcel emits them.
 */
package com.brivofen.loreley.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeGalleryData implements Parcelable {

	private PhotoEntity photo;
	private ProfileEntity profile;

	public PhotoEntity getPhoto() {
		return photo;
	}

	public ProfileEntity getProfile() {
		return profile;
	}

	public HomeGalleryData() {
	}

	/**
	 * Every value is fetched with a strict get call, so a missing key or a wrong type throws
	 * JSONException, which is printed and swallowed. Fields set before the failure keep their
	 * values, and later ones stay null or zero. For example, input lacking "profile" yields a
	 * fully filled photo and a null profile.
	 */
	public HomeGalleryData(String json) {
		JSONObject o;
		try {
			o = new JSONObject(json);
			JSONObject photoJson = o.getJSONObject("photo");
			photo = new PhotoEntity();
			photo.setPid(photoJson.getString("pid"));
			photo.setPicBlurredUrl(photoJson.getString("pic_blurred_url"));
			photo.setPicBlurredThumbUrl(photoJson.getString("pic_blurred_thumb_url"));
			photo.setTimeStamp(photoJson.getLong("time_stamp"));
			photo.setTime(photoJson.getString("time"));
			photo.setCity(photoJson.getString("city"));
			photo.setMusicUrl(photoJson.getString("music_url"));
			photo.setVoiceUrl(photoJson.getString("voice_url"));
			// A parsed photo always starts with visible false; visibility is not read from the
			// JSON and changes only through setVisible.
			photo.setVisible(false);
			JSONObject profileJson = o.getJSONObject("profile");
			profile = new ProfileEntity();
			profile.setUid(profileJson.getString("uid"));
			profile.setNickname(profileJson.getString("nickname"));
			profile.setGender(profileJson.getString("gender"));
			profile.setAvatarUrl(profileJson.getString("avatar_url"));
			profile.setAvatarThumbUrl(profileJson.getString("avatar_thumb_url"));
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
		// Photo goes first and profile second, and the Parcel constructor reads them back in that
		// order. A null entity is written as a null marker and read back as null.
		dest.writeParcelable(this.photo, flags);
		dest.writeParcelable(this.profile, flags);
	}

	protected HomeGalleryData(Parcel in) {
		// Passing each nested type's class loader lets readParcelable resolve the class name that
		// writeParcelable stored.
		this.photo = in.readParcelable(PhotoEntity.class.getClassLoader());
		this.profile = in.readParcelable(ProfileEntity.class.getClassLoader());
	}

	public static final Creator<HomeGalleryData> CREATOR = new HomeGalleryDataCreator();

	/**
	 * Flat photo record whose timeStamp is a long. time and voiceUrl can be set but have no
	 * getter, yet both still travel through the Parcel.
	 */
	public static class PhotoEntity implements Parcelable {

		private String pid;
		private String picBlurredUrl;
		private String picBlurredThumbUrl;
		private long timeStamp;
		private String time;
		private String city;
		private String musicUrl;
		private String voiceUrl;

		private boolean visible;

		public boolean isVisible() {
			return visible;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getMusicUrl() {
			return musicUrl;
		}

		public void setMusicUrl(String musicUrl) {
			this.musicUrl = musicUrl;
		}

		public String getPicBlurredThumbUrl() {
			return picBlurredThumbUrl;
		}

		public void setPicBlurredThumbUrl(String picBlurredThumbUrl) {
			this.picBlurredThumbUrl = picBlurredThumbUrl;
		}

		public String getPicBlurredUrl() {
			return picBlurredUrl;
		}

		public void setPicBlurredUrl(String picBlurredUrl) {
			this.picBlurredUrl = picBlurredUrl;
		}

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public long getTimeStamp() {
			return timeStamp;
		}

		public void setTimeStamp(long timeStamp) {
			this.timeStamp = timeStamp;
		}

		public void setVoiceUrl(String voiceUrl) {
			this.voiceUrl = voiceUrl;
		}

		public PhotoEntity() {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.pid);
			dest.writeString(this.picBlurredUrl);
			dest.writeString(this.picBlurredThumbUrl);
			dest.writeLong(this.timeStamp);
			dest.writeString(this.time);
			dest.writeString(this.city);
			dest.writeString(this.musicUrl);
			dest.writeString(this.voiceUrl);
			// The boolean travels as one byte, 1 for true and 0 for false. The reader treats any
			// nonzero byte as true.
			dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
		}

		/**
		 * Reads three strings, a long, four strings and then the visibility byte, exactly as
		 * writeToParcel writes them. Adding or moving a field on only one side shifts every later
		 * value.
		 */
		protected PhotoEntity(Parcel in) {
			this.pid = in.readString();
			this.picBlurredUrl = in.readString();
			this.picBlurredThumbUrl = in.readString();
			this.timeStamp = in.readLong();
			this.time = in.readString();
			this.city = in.readString();
			this.musicUrl = in.readString();
			this.voiceUrl = in.readString();
			this.visible = in.readByte() != 0;
		}

		public static final Creator<PhotoEntity> CREATOR = new HomeGalleryPhotoCreator();
	}

	/**
	 * Profile record filled by the outer JSON constructor. uid has a setter but no getter, and it
	 * is still written to the Parcel first.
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
		 * Mirrors writeToParcel: five strings in the same order, with uid first.
		 */
		protected ProfileEntity(Parcel in) {
			this.uid = in.readString();
			this.nickname = in.readString();
			this.gender = in.readString();
			this.avatarUrl = in.readString();
			this.avatarThumbUrl = in.readString();
		}

		public static final Creator<ProfileEntity> CREATOR = new HomeGalleryProfileCreator();
	}
}
