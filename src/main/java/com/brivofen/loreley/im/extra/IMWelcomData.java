/*
 * Parcelable holder for a chat-server welcome message, built either from its JSON object or from a
 * parcel. writeToParcel and the Parcel constructor must keep the same four-field order, and
 * toString returns the raw JSON.
 */
package com.brivofen.loreley.im.extra;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Parcelable welcome message: the last ids the server holds for what I sent and received.
 */
public class IMWelcomData implements Parcelable {
	private String msgType;// 消息类型
	private String lastSendMsgId;// 服务器上我最后发送的消息id
	private String lastReceiveMsgId;// 服务器上我最后接收的消息id
	private String json;// 原始json数据

	public IMWelcomData(JSONObject jsonObject) {
		// optString gives an empty string rather than null for a missing key, so every field is
		// non-null after this constructor.
		msgType = jsonObject.optString("msg_type");
		lastSendMsgId = jsonObject.optString("last_send_msg_id");
		lastReceiveMsgId = jsonObject.optString("last_receive_msg_id");
		json = jsonObject.toString();
	}

	public IMWelcomData(Parcel in) {
		msgType = in.readString();
		lastSendMsgId = in.readString();
		lastReceiveMsgId = in.readString();
		json = in.readString();
	}

	public static final Parcelable.Creator<IMWelcomData> CREATOR = new WelcomDataCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(msgType);
		out.writeString(lastSendMsgId);
		out.writeString(lastReceiveMsgId);
		out.writeString(json);
	}

	@Override
	public String toString() {
		return json;
	}
}
