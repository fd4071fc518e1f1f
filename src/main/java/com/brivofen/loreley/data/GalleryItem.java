package com.brivofen.loreley.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed entry with a timestamp and two PicInfo blocks, "pic" and "ex_pic". Each block has a photo
 * part and a profile part.
 */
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
	 * Parses the whole entry from JSON. A missing key or wrong type is printed and swallowed, so
	 * fields parsed before the failure stay set and the rest stay null or 0.
	 */
	public GalleryItem(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// getInt also accepts a numeric string, so "12" gives 12.
			setTimeStamp(jsonObject.getInt("time_stamp"));
			setTime(jsonObject.getString("time"));

			JSONObject jsonObject2 = jsonObject.getJSONObject("pic");
			// The entries are created before any value is read. A failure inside "pic" therefore
			// leaves a non-null PicInfo with partly filled entries.
			pic = new PicInfo();
			pic.setPhoto(new PicInfo.PhotoEntry());
			pic.setProfile(new PicInfo.ProfileEntry());
			pic.getPhoto().setPid(
					jsonObject2.getJSONObject("photo").getString("pid"));
			pic.getPhoto().setThumbUrl(
					jsonObject2.getJSONObject("photo").getString("pic_thumb_url"));
			pic.getProfile().setUid(
					jsonObject2.getJSONObject("profile").getString("uid"));
			pic.getProfile().setNickname(
					jsonObject2.getJSONObject("profile").getString("nickname"));
			pic.getProfile().setAvatarUrl(
					jsonObject2.getJSONObject("profile").getString("avatar_url"));
			pic.getProfile().setAvatarThumbUrl(
					jsonObject2.getJSONObject("profile").getString(
							"avatar_thumb_url"));
			pic.getProfile().setGender(
					jsonObject2.getJSONObject("profile").getString("gender"));

			// exPic stays null whenever parsing fails before this point.
			JSONObject jsonObject3 = jsonObject.getJSONObject("ex_pic");
			exPic = new PicInfo();
			exPic.setPhoto(new PicInfo.PhotoEntry());
			exPic.setProfile(new PicInfo.ProfileEntry());
			exPic.getPhoto().setPid(
					jsonObject3.getJSONObject("photo").getString("pid"));
			exPic.getPhoto().setThumbUrl(
					jsonObject3.getJSONObject("photo").getString("pic_thumb_url"));
			exPic.getProfile().setUid(
					jsonObject3.getJSONObject("profile").getString("uid"));
			exPic.getProfile().setNickname(
					jsonObject3.getJSONObject("profile").getString("nickname"));
			exPic.getProfile().setAvatarUrl(
					jsonObject3.getJSONObject("profile").getString("avatar_url"));
			exPic.getProfile().setAvatarThumbUrl(
					jsonObject3.getJSONObject("profile").getString(
							"avatar_thumb_url"));
			exPic.getProfile().setGender(
					jsonObject3.getJSONObject("profile").getString("gender"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static class PicInfo {
		private PhotoEntry photo;
		private ProfileEntry profile;

		public void setPhoto(PhotoEntry photo) {
			this.photo = photo;
		}

		public void setProfile(ProfileEntry ProfileEntry) {
			this.profile = ProfileEntry;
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
