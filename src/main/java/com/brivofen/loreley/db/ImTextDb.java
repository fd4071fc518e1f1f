/*
 * Holds one text message as seven fields and moves it between a JSON object, an Android Parcel and
 * the argument lists that MessageDbHelper stores. The JSON constructors read the same snake_case
 * keys that toString and toJson write. The Parcel constructor reads values in the order
 * writeToParcel wrote them. The conversation helpers at the end compare sender and recipient uids
 * against the logged-in uid, so that the helper can group stored rows by peer.
 */
package com.brivofen.loreley.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文本消息模型
 *
 */
public class ImTextDb implements Parcelable,Cloneable {

	/**
	 * Fields are protected because MessageDbHelper, in the same package, reads msgFrom, msgTo and
	 * msgId directly when it builds its delete arguments.
	 */
	protected int msgId;
	protected String msgContent;
	protected String msgFrom;
	protected String msgTo;
	/**
	 * Kept as a String; the helper stores it in a TEXT column and compares it against a string
	 * argument, so SQL ordering on it is by text.
	 */
	protected String msgTime;
	/**
	 * The helper treats "0" as unread and "1" as read.
	 */
	protected String readStatus;
	protected String msgType;


	public ImTextDb() {
	}

	/**
	 * A missing key leaves the field as "" because optString returns an empty string. A missing or
	 * non-integer msg_id makes Integer.parseInt throw NumberFormatException.
	 */
	public ImTextDb(JSONObject json) {
		this.setMsgContent(json.optString("msg_content"));
		this.setMsgFrom(json.optString("msg_from"));
		this.setMsgId(Integer.parseInt(json.optString("msg_id")));
		this.setMsgTime(json.optString("msg_time"));
		this.setMsgTo(json.optString("msg_to"));
		this.setMsgType(json.optString("msg_type"));
		this.setReadStatus(json.optString("read_status"));

	}

	/**
	 * msg_to comes from loginUid, and any msg_to in json is ignored.
	 */
	public ImTextDb(JSONObject json, String loginUid) {
		this.setMsgTo(loginUid);
		this.setMsgContent(json.optString("msg_content"));
		this.setMsgFrom(json.optString("msg_from"));
		this.setMsgId(Integer.parseInt(json.optString("msg_id")));
		this.setMsgTime(json.optString("msg_time"));
		this.setMsgType(json.optString("msg_type"));
		this.setReadStatus(json.optString("read_status"));

	}

	public ImTextDb(int msgId, String msgContent, String msgFrom,
			String msgTo, String msgTime, String readStatus, String msgType) {
		this.setMsgContent(msgContent);
		this.setMsgFrom(msgFrom);
		this.setMsgId(msgId);
		this.setMsgTime(msgTime);
		this.setMsgTo(msgTo);
		this.setMsgType(msgType);
		this.setReadStatus(readStatus);
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgFrom() {
		return msgFrom;
	}

	public void setMsgFrom(String msgFrom) {
		this.msgFrom = msgFrom;
	}

	public String getMsgTo() {
		return msgTo;
	}

	public void setMsgTo(String msgTo) {
		this.msgTo = msgTo;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}


	/**
	 * Writes all seven fields as a JSON object. JSONObject.put with a null value removes the key,
	 * so a null field is left out instead of being written as null.
	 */
	@Override
	public String toString() {
		JSONObject im = new JSONObject();
		try {
			im.put("msg_id", this.msgId);
			im.put("msg_content", this.msgContent);
			im.put("msg_from", this.msgFrom);
			im.put("msg_to", this.msgTo);
			im.put("msg_time", this.msgTime);
			im.put("read_status", this.readStatus);
			im.put("msg_type", this.msgType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return im.toString();
	}

	public String toJson(boolean hasMsgId) {
		JSONObject im = new JSONObject();
		try {
			if (!hasMsgId) {
				im.put("msg_id", this.msgId);
			}
			im.put("msg_content", this.msgContent);
			im.put("msg_from", this.msgFrom);
			im.put("msg_to", this.msgTo);
			im.put("msg_time", this.msgTime);
			im.put("read_status", this.readStatus);
			im.put("msg_type", this.msgType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return im.toString();
	}

	public String toJsonString() {

		// Same keys and order as toString, except that a null field comes out as the quoted text
		// "null". The content is escaped, since a text may hold quotes, backslashes and newlines.
		return "{\"msg_id\":" + msgId + ",\"msg_content\":" + JSONObject.quote(String.valueOf(msgContent))
				+ ",\"msg_from\":\"" + msgFrom + "\",\"msg_to\":\"" + msgTo
				+ "\",\"msg_time\":\"" + msgTime + "\",\"read_status\":\""
				+ readStatus + "\",\"msg_type\":\"" + msgType + "\"" + "}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here must match the read order in ImTextDb(Parcel); reordering one side
	 * alone shifts every later field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(msgId);
		dest.writeString(msgContent);
		dest.writeString(msgFrom);
		dest.writeString(msgTo);
		dest.writeString(msgTime);
		dest.writeString(readStatus);
		dest.writeString(msgType);
	}

	/**
	 * Android finds the Parcelable factory through this public static field, which must be named
	 * CREATOR.
	 */
	public static final Parcelable.Creator<ImTextDb> CREATOR = new ImTextDbCreator();

	/**
	 * Reads the values back in the order writeToParcel wrote them.
	 */
	public ImTextDb(Parcel in) {
		msgId = in.readInt();
		msgContent = in.readString();
		msgFrom = in.readString();
		msgTo = in.readString();
		msgTime = in.readString();
		readStatus = in.readString();
		msgType = in.readString();
	}

	/**
	 * 判断两个消息是否属于同一个会话
	 */
	public boolean isSameConversation(ImTextDb otherMsg, String loginUid) {
		boolean otherHasLoginUid = false;
		boolean selfHasLoginUid = false;
		if (otherMsg.getMsgFrom().equals(loginUid)
				|| otherMsg.getMsgTo().equals(loginUid)) {
			otherHasLoginUid = true;
		}
		if (this.getMsgFrom().equals(loginUid)
				|| this.getMsgTo().equals(loginUid)) {
			selfHasLoginUid = true;
		}
		String otherMsgPeerUid = otherMsg.getOtherUid(loginUid);
		boolean isCounterpart = this.isCounterpart(loginUid, otherMsgPeerUid);
		if (isCounterpart && otherHasLoginUid && selfHasLoginUid) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断本消息中相对selfUid的另一方是否为otherUid
	 */
	public boolean isCounterpart(String selfUid, String otherUid) {
		String peerUid = "";
		if (this.getMsgFrom().equals(selfUid)) {
			peerUid = this.getMsgTo();
		} else {
			peerUid = this.getMsgFrom();
		}
		if (peerUid.equals(otherUid)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns msgTo when selfUid sent the message, the fixed placeholder text when selfUid is both
	 * sender and recipient, and msgFrom in every other case.
	 */
	public String getOtherUid(String selfUid) {
		if (this.getMsgFrom().equals(selfUid)) {
			if (this.getMsgTo().equals(selfUid)) {
				return "not found the uid";
			} else {
				return this.getMsgTo();
			}
		} else {
			return this.getMsgFrom();
		}
	}
}
