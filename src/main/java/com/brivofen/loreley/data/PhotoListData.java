/*
 * One entry of a photo list. fromJson fills it from a flat JSON object, the Parcel methods flatten
 * it, and toString renders it back as JSON-shaped text. fromJson sets nine fields. The two avatar
 * fields are not read from JSON, but they are still carried through the Parcel and through
 * toString. The Parcel write and read both go through all eleven fields in the same order.
 */
package com.brivofen.loreley.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoListData implements Parcelable {

	/**
	 * The avatar fields have no setter or getter in this class; only the Parcel constructor
	 * assigns them.
	 */
	private String avatarUrl;
	private String avatarThumbUrl;

	private String pid;
	private String time;
	private int timeStamp;
	private String description;

	private String musicConvertProgress;
	private String picThumbUrl;
	private String musicUrl;
	private String voiceUrl;

	private String recordVoice;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMusicConvertProgress(String musicConvertProgress) {
		this.musicConvertProgress = musicConvertProgress;
	}

	public void setPicThumbUrl(String picThumbUrl) {
		this.picThumbUrl = picThumbUrl;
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

	public String getPid() {
		return pid;
	}

	public int getTimeStamp() {
		return timeStamp;
	}

	public String getDescription() {
		return description;
	}

	public String getPicThumbUrl() {
		return picThumbUrl;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	/**
	 * Reads every key with a strict lookup. On the first missing or mistyped key, the
	 * JSONException is printed and swallowed, and the fields already set keep their new values.
	 * The avatar fields are never touched. For example, JSON lacking "description" sets pid, time
	 * and timeStamp and then stops, so the remaining six fields keep their previous values (null
	 * on a fresh instance).
	 */
	public void fromJson(String json) {
		JSONObject object = null;
		try {
			object = new JSONObject(json);
			setPid(object.getString("pid"));
			setTime(object.getString("time"));
			setTimeStamp(object.getInt("time_stamp"));
			setDescription(object.getString("description"));
			setMusicConvertProgress(object.getString("music_convert_progress"));
			setPicThumbUrl(object.getString("pic_thumb_url"));
			setMusicUrl(object.getString("music_url"));
			setVoiceUrl(object.getString("voice_url"));
			setRecordVoice(object.getString("record_voice"));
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
		dest.writeString(this.avatarUrl);
		dest.writeString(this.avatarThumbUrl);
		dest.writeString(this.pid);
		dest.writeString(this.time);
		dest.writeInt(this.timeStamp);
		dest.writeString(this.description);
		dest.writeString(this.musicConvertProgress);
		dest.writeString(this.picThumbUrl);
		dest.writeString(this.musicUrl);
		dest.writeString(this.voiceUrl);
		dest.writeString(this.recordVoice);
	}

	public PhotoListData() {
	}

	public PhotoListData(Parcel in) {
		this.avatarUrl = in.readString();
		this.avatarThumbUrl = in.readString();
		this.pid = in.readString();
		this.time = in.readString();
		this.timeStamp = in.readInt();
		this.description = in.readString();
		this.musicConvertProgress = in.readString();
		this.picThumbUrl = in.readString();
		this.musicUrl = in.readString();
		this.voiceUrl = in.readString();
		this.recordVoice = in.readString();
	}

	public static final Creator<PhotoListData> CREATOR = new PhotoListDataCreator();

	/**
	 * Builds text shaped like the JSON that fromJson reads, plus avatar_url and avatar_thumb_url,
	 * with every value wrapped in quotes, the int included: a timeStamp of 42 becomes
	 * "time_stamp":"42". StringBuilder appends a null string field as the word null, so it shows
	 * up as "null" inside quotes.
	 */
	@Override
	public String toString() {
		final char QUOTE = '\"';
		StringBuilder json = new StringBuilder();
		json.append('{')
				.append(QUOTE).append("avatar_url").append(QUOTE).append(':').append(QUOTE).append(avatarUrl).append(QUOTE)
				.append(',');
		json.append(QUOTE).append("avatar_thumb_url").append(QUOTE).append(':').append(QUOTE).append(avatarThumbUrl)
				.append(QUOTE).append(',');
		json.append(QUOTE).append("pid").append(QUOTE).append(':').append(QUOTE).append(pid).append(QUOTE).append(',');
		json.append(QUOTE).append("time").append(QUOTE).append(':').append(QUOTE).append(time).append(QUOTE).append(',');
		json.append(QUOTE).append("time_stamp").append(QUOTE).append(':').append(QUOTE).append(timeStamp).append(QUOTE)
				.append(',');
		json.append(QUOTE).append("description").append(QUOTE).append(':').append(QUOTE).append(description).append(QUOTE)
				.append(',');
		json.append(QUOTE).append("music_convert_progress").append(QUOTE).append(':').append(QUOTE)
				.append(musicConvertProgress).append(QUOTE).append(',');
		json.append(QUOTE).append("pic_thumb_url").append(QUOTE).append(':').append(QUOTE).append(picThumbUrl)
				.append(QUOTE).append(',');
		json.append(QUOTE).append("music_url").append(QUOTE).append(':').append(QUOTE).append(musicUrl).append(QUOTE)
				.append(',');
		json.append(QUOTE).append("voice_url").append(QUOTE).append(':').append(QUOTE).append(voiceUrl).append(QUOTE)
				.append(',');
		json.append(QUOTE).append("record_voice").append(QUOTE).append(':').append(QUOTE).append(recordVoice)
				.append(QUOTE).append('}');
		return json.toString();
	}
}
