/*
 * Receives broadcasts that carry socket events and turns each into one typed callback for a
 * subclass. onReceive checks the action, reads the MsgStatus under msgFrom and the raw text under
 * msgData; without text it treats the broadcast as a connection event, otherwise it parses JSON
 * and picks a route by msg_type and by whether the message was sent or received. Parsed payloads
 * are handed on as ImTextDb, IMWelcomData, a JSONObject or a JSON string, depending on the type.
 */
package com.brivofen.loreley.im.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.im.extra.ImMessageCodes.MsgStatus;
import com.brivofen.loreley.im.extra.ImMessageCodes.ReceiveMsgType;
import com.brivofen.loreley.im.extra.ImMessageCodes.SendMsgType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ImReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored entirely.
		if ("com.brivofen.bz.loreley.im.extra.ImReceiver".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			MsgStatus msgStatus = (MsgStatus) bundle.getSerializable("msgFrom");
			String msgData = bundle.getString("msgData");
			// A missing msgData marks a connection event, and the request stored under wsInfo goes
			// to the matching hook; SENT_SUC or RECEIVE_SUC reach no hook on this path.
			if (msgData == null) {
				MessageRequest request = (MessageRequest) bundle.getSerializable("wsInfo");
				//没有原始的消息分发,看作连接本身触发的事件
				switch (msgStatus) {
				case WSEXCEPTION_ERR:
					onWsException(request);
					break;
				case CONNECT_SUC:
					onConnectSuccess(request);
					break;
				case DISCONNECT:
					onDisconnect(request);
					break;
				}
			}else{
				try {
					JSONObject jsonObject = new JSONObject(msgData);
					if (jsonObject.has("msg_type")) {
						String msgTypeString = jsonObject.getString("msg_type");
						// Only SENT_SUC and RECEIVE_SUC are routed; a message with msg_type but
						// tagged with a connection status is dropped.
						switch (msgStatus) {
						case SENT_SUC:
							SendMsgType msgType = ImMessageCodes.toSendMsgType(msgTypeString);
							routeSendMsg(msgType, jsonObject);
							break;
						case RECEIVE_SUC:
							ReceiveMsgType rmsgType = ImMessageCodes.toReceiveMsgType(msgTypeString);
							routeReceiveMsg(rmsgType, jsonObject);
							break; 
						}
					}else{
						if (jsonObject.has("sync_task")) {
							//同步任务:逐条解析chat_data
							ArrayList<ImTextDb> imTextDbs = new ArrayList<ImTextDb>();
							// getJSONArray throws when chat_data is absent or not an array, so the
							// catch below takes over and onSyncTasks is not called; an empty array
							// calls it with an empty list.
							JSONArray dataArray = jsonObject.getJSONArray("chat_data");
							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject chatJson = dataArray.getJSONObject(i);
								ImTextDb textDb = new ImTextDb(chatJson);
								imTextDbs.add(textDb);
							}
							onSyncTasks(imTextDbs);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Types with no case here, such as RECEIVE_MSG_TYPE_CODE_read_report, reach no callback.
	 */
	void routeReceiveMsg(ReceiveMsgType msgType,JSONObject msgData){
		switch (msgType) {
		case RECEIVE_MSG_TYPE_CODE_alert:
			onAlert(msgData);
			break;
		case RECEIVE_MSG_TYPE_CODE_hud:
			onHud(msgData);
			break;
		case RECEIVE_MSG_TYPE_CODE_background_task:
			onBackgroundTask(msgData.toString());
			break;
		case RECEIVE_MSG_TYPE_CODE_chat:
			onChatMessage(new ImTextDb(msgData));
			break;
		case RECEIVE_MSG_TYPE_CODE_status_report:
			onStatusReport(new ImTextDb(msgData));
			break;
		case RECEIVE_MSG_TYPE_CODE_welcome:
			onWelcome(new IMWelcomData(msgData));
			break;
		case RECEIVE_MSG_TYPE_CODE_unknow:
			onUnknownMessage(msgData.toString());
			break;
		}
	}
	
	/**
	 * SEND_MSG_TYPE_CODE_delete and SEND_MSG_TYPE_CODE_unknow have no case, so echoes of those
	 * types are dropped.
	 */
	void routeSendMsg(SendMsgType msgType,JSONObject msgData){
		switch (msgType) {
		case SEND_MSG_TYPE_CODE_chat:
			onSendChat(new ImTextDb(msgData));
			break;
		case SEND_MSG_TYPE_CODE_sync:
			onSendSync(new ImTextDb(msgData));
			break;
		case SEND_MSG_TYPE_CODE_read_report:
			onReadReport(new ImTextDb(msgData));
			break;
		case SEND_MSG_TYPE_CODE_offline:
			onSendOffline(new ImTextDb(msgData));
			break;
		}
	}
	
	/**
	 * The three connection hooks are empty by default, so a subclass overrides only the ones it
	 * needs; the remaining callbacks are abstract.
	 */
	public void onDisconnect(MessageRequest request){
		
	}
	
	public void onConnectSuccess(MessageRequest request){
		
	}
	
	public void onWsException(MessageRequest request){
		
	}
	
	//发送消息发送成功
	public abstract void onSendChat(ImTextDb chatDb);
	
	public abstract void onSendSync(ImTextDb chatDb);
	
	public abstract void onReadReport(ImTextDb chatDb);
	
	public abstract void onSendOffline(ImTextDb chatDb);
	
	//接收消息内容
	public abstract void onChatMessage(ImTextDb message);
	
	public abstract void onWelcome(IMWelcomData welcomData);
	
	public abstract void onBackgroundTask(String msgBody);
	
	/**
	 * Gets every entry of chat_data in array order, all built before the call.
	 */
	public abstract void onSyncTasks(ArrayList<ImTextDb> syncTasks);
	
	public abstract void onAlert(JSONObject msgBody);
	
	public abstract void onHud(JSONObject hudData);
	
	public abstract void onStatusReport(ImTextDb statusReportInfoDb);
	
	public abstract void onUnknownMessage(String msgJsonBody);

}
