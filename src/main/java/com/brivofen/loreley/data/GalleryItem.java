/*
 * Holds one gallery entry parsed from JSON: a time stamp, its time text and two picture records,
 * pic and exPic, each pairing photo data with the uploader's profile. The JSON constructor fills
 * everything in one pass, while the no-argument constructor leaves every field unset. Readers get
 * the parsed values through getPic and getExPic and then the nested getters.
 */
package com.brivofen.loreley.data;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryItem {
	private int timeStamp;
	private String time;
	private PicInfo pic;
	private PicInfo exPic;

	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
	public int getTimeStamp() {
		return this.timeStamp;
	}

	public PicInfo getPic() {
		return pic;
	}

	public PicInfo getExPic() {
		return exPic;
	}

	public GalleryItem() {

	}

	/**
	 * Reads time_stamp and time first, then pic, then ex_pic. Each PicInfo gets fresh PhotoEntry
	 * and ProfileEntry objects before any value is copied in, so getPhoto and getProfile are
	 * non-null once that block has started.
	 */
	public GalleryItem(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			setTimeStamp(jsonObject.getInt("time_stamp"));
			setTime(jsonObject.getString("time"));

			JSONObject picJson = jsonObject.getJSONObject("pic");
			pic = new PicInfo();
			pic.setPhoto(new PicInfo.PhotoEntry());
			pic.setProfile(new PicInfo.ProfileEntry());
			pic.getPhoto().setPid(
					picJson.getJSONObject("photo").getString("pid"));
			pic.getPhoto().setThumbUrl(
					picJson.getJSONObject("photo").getString("pic_thumb_url"));
			pic.getProfile().setUid(
					picJson.getJSONObject("profile").getString("uid"));
			pic.getProfile().setNickname(
					picJson.getJSONObject("profile").getString("nickname"));
			pic.getProfile().setAvatarUrl(
					picJson.getJSONObject("profile").getString("avatar_url"));
			pic.getProfile().setAvatarThumbUrl(
					picJson.getJSONObject("profile").getString(
							"avatar_thumb_url"));
			pic.getProfile().setGender(
					picJson.getJSONObject("profile").getString("gender"));

			// Uses the same layout as pic. If any earlier key is missing, the exception jumps past
			// this block and exPic stays null.
			JSONObject exPicJson = jsonObject.getJSONObject("ex_pic");
			exPic = new PicInfo();
			exPic.setPhoto(new PicInfo.PhotoEntry());
			exPic.setProfile(new PicInfo.ProfileEntry());
			exPic.getPhoto().setPid(
					exPicJson.getJSONObject("photo").getString("pid"));
			exPic.getPhoto().setThumbUrl(
					exPicJson.getJSONObject("photo").getString("pic_thumb_url"));
			exPic.getProfile().setUid(
					exPicJson.getJSONObject("profile").getString("uid"));
			exPic.getProfile().setNickname(
					exPicJson.getJSONObject("profile").getString("nickname"));
			exPic.getProfile().setAvatarUrl(
					exPicJson.getJSONObject("profile").getString("avatar_url"));
			exPic.getProfile().setAvatarThumbUrl(
					exPicJson.getJSONObject("profile").getString(
							"avatar_thumb_url"));
			exPic.getProfile().setGender(
					exPicJson.getJSONObject("profile").getString("gender"));
		} catch (JSONException e) {
			// A parse failure is only printed. The object is still built and keeps whatever was
			// set before the missing or mistyped key, so callers may find null pic, exPic or
			// strings.
			e.printStackTrace();
		}
	}

	/**
	 * Groups the photo and profile halves of one picture. Both stay null until set; the JSON
	 * constructor sets both before filling them.
	 */
	public static class PicInfo {
		private PhotoEntry photo;
		private ProfileEntry profile;

		public void setPhoto(PhotoEntry photo) {
			this.photo = photo;
		}

		public void setProfile(ProfileEntry profile) {
			this.profile = profile;
		}

		public PhotoEntry getPhoto() {
			return photo;
		}

		public ProfileEntry getProfile() {
			return profile;
		}

		public static class PhotoEntry {
			private String pid;
			private String thumbUrl;

			public void setPid(String pid) {
				this.pid = pid;
			}

			public void setThumbUrl(String thumbUrl) {
				this.thumbUrl = thumbUrl;
			}

			public String getPid() {
				return pid;
			}

			public String getThumbUrl() {
				return thumbUrl;
			}
		}

		/**
		 * Every field holds the string the JSON had, gender included.
		 */
		public static class ProfileEntry {
			private String uid;
			private String nickname;
			private String avatarUrl;
			private String avatarThumbUrl;
			private String gender;

			public void setUid(String uid) {
				this.uid = uid;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}

			public void setAvatarUrl(String avatarUrl) {
				this.avatarUrl = avatarUrl;
			}

			public void setAvatarThumbUrl(String avatarThumbUrl) {
				this.avatarThumbUrl = avatarThumbUrl;
			}

			public void setGender(String gender) {
				this.gender = gender;
			}
			
			public String getUid() {
				return this.uid;
			}
			
			public String getNickname() {
				return this.nickname;
			}

			public String getAvatarThumbUrl() {
				return this.avatarThumbUrl;
			}
			
			public String getGender() {
				return this.gender;
			}
		}
	}
}
