/*
 * Turns WebSocket events for the IM service into broadcasts to one receiver action, each tagged
 * with a status code under msgFrom. Connect, error and disconnect events carry a MessageRequest
 * built from the service's current address and the socket URI. Incoming text frames are parsed as
 * JSON and handled by msg_type: chat messages go into history and may raise a notification, status
 * reports resolve entries in the service's pendingMessages list, and the welcome message starts
 * syncing missing ids. Replies marked sync_task are saved to the database. Outgoing chat frames
 * are added to pendingMessages, which is where later status reports look for them.
 */
package com.brivofen.bz.loreley.service.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.im.extra.ImMessageCodes;
import com.brivofen.loreley.im.extra.MaxIdState;
import com.brivofen.loreley.im.extra.MessageRequest;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketOpcode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImWebSocketListener extends WebSocketAdapter
{

	/**
	 * Service that owns pendingMessages, currentChatUser, the current address and the history,
	 * notification and sync calls used here.
	 */
	final ImSrv service;
	ImWebSocketListener(ImSrv service)
	{
		this.service = service;
	}

	@Override
	public void onConnected(WebSocket websocket, Map<String, List<String>> map) throws Exception
	{
		super.onConnected(websocket, map);
		// Header map rendered as a JSON-like string
		StringBuilder entry = new StringBuilder();
		if (map != null)
		{
			for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); )
			{
				// The opening brace is added before the first key. Each value joins that header's
				// list with single spaces, and the last pair ends with a brace instead of a comma.
				// For headers A:[x,y] and B:[z] this builds {"A":"x y","B":"z"}. A null or empty
				// map leaves the builder empty.
				if (entry.length() == 0)
					entry.append('{');
				String s = (String)iterator.next();
				entry.append('"');
				entry.append(s);
				entry.append('"');
				entry.append(':');
				entry.append('"');
				List list = (List)map.get(s);
				for (int i = 0; list != null && i < list.size(); i++)
				{
					if (i != 0)
						entry.append(' ');
					entry.append((String)list.get(i));
				}
				entry.append('"');

				if (!iterator.hasNext())
				{
					entry.append('}');
					continue;
				} else
					entry.append(',');
			
			}

		}
		// The error text and closed-by-server fields are null for a successful connect.
		MessageRequest messagerequest = new MessageRequest(service.address, null, null, websocket.getURI());
		Intent intent = new Intent("com.brivofen.bz.loreley.im.extra.ImReceiver");
		Bundle bundle = new Bundle();
		bundle.putSerializable("msgFrom", ImMessageCodes.MsgStatus.CONNECT_SUC);
		bundle.putSerializable("wsInfo", messagerequest);
		intent.putExtras(bundle);
		service.sendBroadcast(intent);
	}

	@Override
	public void onFrame(WebSocket websocket, WebSocketFrame frame)
		throws Exception
	{
		super.onFrame(websocket, frame);

		// The uid falls back to -- and is used only in the log text.
		String uid = PreferenceUtils.getString(service, "spNameUser", "my_uid", "--");
		String frameLog = "onFrame Received UID-->" + uid + " BINARY->2 CLOSE->8 PING->9 PONG->10 TEXT->1 frame.getOpcode->" + frame.getOpcode() + "\nframe.getPayloadText->" + frame.getPayloadText();
		switch(frame.getOpcode())
        {
			// Ping and pong frames are only logged. Only TEXT frames are parsed or broadcast.
			case WebSocketOpcode.PING:{
				AppUtils.logDebug("ImSrv", "WebSocketOpcode.PING--->" + frameLog);
			}break;
			case WebSocketOpcode.PONG:{
				AppUtils.logDebug("ImSrv", "WebSocketOpcode.PONG--->" + frameLog);
			}break;
			case WebSocketOpcode.TEXT:{
				// msgData starts as the raw payload; for chat messages it is replaced by the stored
				// message JSON before the final broadcast.
				String msgData = frame.getPayloadText();
				ImTextDb imtextdb = null;
				// A payload that is not JSON makes the JSONObject constructor throw a
				// JSONException, which leaves onFrame before any broadcast.
				JSONObject jsonobject = new JSONObject(msgData);
				if (jsonobject.has("msg_type"))
				{
					// Cases that only log leave msgData as the raw payload for the final
					// broadcast.
					ImMessageCodes.ReceiveMsgType receivemsgtype = ImMessageCodes.toReceiveMsgType(jsonobject.getString("msg_type"));
					switch (receivemsgtype)
					{
						default:
							break;
						case RECEIVE_MSG_TYPE_CODE_background_task:
							AppUtils.logInfo("ImSrv", (new StringBuilder()).append("WebSocketOpcode.TEXT RECEIVE_MSG_TYPE_CODE_background_task-->").append(jsonobject.toString()).toString());
							break;
						case RECEIVE_MSG_TYPE_CODE_chat:
							AppUtils.logInfo("ImSrv", (new StringBuilder()).append("WebSocketOpcode.TEXT RECEIVE_MSG_TYPE_CODE_chat-->").append(jsonobject.toString()).toString());
							// The message is built with the local uid, which falls back to an
							// empty string here.
							imtextdb = new ImTextDb(jsonobject, PreferenceUtils.getString(service, "spNameUser", "my_uid", ""));
							service.addHistoryMsg(imtextdb);
							if (imtextdb != null)
							{
								msgData = imtextdb.toString();
								// Every chat message goes to history; it is counted as unread and
								// notified only when no chat is open or when it comes from someone
								// other than the open chat's user.
								if (service.currentChatUser == null)
								{
									int unread = service.countUnread(imtextdb);
									service.showNotification(imtextdb, unread);
								} else
								if (!service.currentChatUser.getUid().equals(imtextdb.getMsgFrom()))
								{
									int unread = service.countUnread(imtextdb);
									service.showNotification(imtextdb, unread);
								}
							}
							break;
						case RECEIVE_MSG_TYPE_CODE_alert:
							AppUtils.logInfo("ImSrv", (new StringBuilder()).append("WebSocketOpcode.TEXT RECEIVE_MSG_TYPE_CODE_alert-->").append(jsonobject.toString()).toString());
							break;
						case RECEIVE_MSG_TYPE_CODE_hud:
							service.showHud(jsonobject.optString("msg_content"));
							AppUtils.logInfo("ImSrv", (new StringBuilder()).append("WebSocketOpcode.TEXT RECEIVE_MSG_TYPE_CODE_hud-->").append(jsonobject.toString()).toString());
							break;
						case RECEIVE_MSG_TYPE_CODE_status_report:
							AppUtils.logInfo("ImSrv", (new StringBuilder()).append("WebSocketOpcode.TEXT RECEIVE_MSG_TYPE_CODE_status_report-->").append(jsonobject.toString()).toString());
							if (service.pendingMessages.size() > 0);
							// msg_id must be a decimal integer string, otherwise parseInt throws a
							// NumberFormatException and onFrame ends here.
							int statisMsgId = Integer.parseInt(jsonobject.getString("msg_id"));
							String statisMsgTime = jsonobject.getString("msg_time");
							
							// REFUSED drops the matching pending message. DELIVERED or RECEIVED
							// stamps it with the server's msg_time, moves it into history and
							// refreshes the unread count. The list is searched from the end and
							// only the first match is handled. Any other msg_content, or no match
							// at all, changes nothing.
							if ("REFUSED".equals(jsonobject.getString("msg_content"))) {
								for (int i = service.pendingMessages.size() - 1; i >= 0; i--) {
									if (service.pendingMessages.get(i).getMsgId() == statisMsgId) {
										service.pendingMessages.remove(i);
										break;
									}
								}
							} else if ("DELIVERED".equals(jsonobject.getString("msg_content"))
									|| "RECEIVED".equals(jsonobject.getString("msg_content"))) {
								
								for (int i = service.pendingMessages.size() - 1; i >= 0; i--) {
									if (service.pendingMessages.get(i).getMsgId() == statisMsgId) {
										ImTextDb statisMsg = service.pendingMessages.get(i);
										statisMsg.setMsgTime(statisMsgTime);
										service.pendingMessages.remove(i);
										
										service.addHistoryMsg(statisMsg);
										service.refreshUnreadCount(false);
										break;
									}
								}
							}
							
							
							break;
						case RECEIVE_MSG_TYPE_CODE_unknow:
							break;

						case RECEIVE_MSG_TYPE_CODE_welcome:
						{
							AppUtils.logInfo("ImSrv", (new StringBuilder()).append("WebSocketOpcode.TEXT RECEIVE_MSG_TYPE_CODE_welcome-->").append(jsonobject.toString()).toString());

							String lastMySendMsgID = jsonobject.getString("last_send_msg_id");
							String lastMyReceiveMsgID = jsonobject.getString("last_receive_msg_id");
							// Both stored maxima default to 0 when no sync status is saved. In
							// that case every id up to the server's last ids is requested.
							MaxIdState state = MessageDbHelper.getInstance(service.getApplicationContext()).getSyncStatus();
							int sentMaxId=0;
							int receivedMaxId=0;
							if (state != null) {
								sentMaxId = state.getSentMaxId();
								receivedMaxId = state.getReceivedMaxId();
							}
							int lastSendId = Integer.parseInt(lastMySendMsgID);
							boolean newMySendMsgIdHasCome = sentMaxId < lastSendId;
							int lastReceiveId = Integer.parseInt(lastMyReceiveMsgID);
							boolean newMyReceiveMsgIdHasCome = receivedMaxId < lastReceiveId;

							String userid = PreferenceUtils.getString(service.getApplicationContext(), "spNameUser", "my_uid", "");

							// The new state is saved with the server's last ids before any sync
							// request is sent.
							MaxIdState newstate = new MaxIdState(userid, lastSendId,lastReceiveId,lastSendId,lastReceiveId);

							MessageDbHelper.getInstance(service.getApplicationContext()).saveSyncStatus(newstate);

							// Request missing messages in batches of at most 200 ids
							if (newMyReceiveMsgIdHasCome) {
								// Each request covers at most 200 ids. For example, with
								// receivedMaxId 0 and lastReceiveId 450 the calls are (0,200),
								// (200,400) and (400,450).
								for (int i = receivedMaxId; lastReceiveId - i > 0;) {
									if (lastReceiveId - i > 200) {
										service.sendSync(true, i, (i + 200));
										i += 200;
									} else {
										service.sendSync(true, i, lastReceiveId);
										i = lastReceiveId;
									}
								}
							}
							if(newMySendMsgIdHasCome){
								// Sent ids are requested in the same batches, with false as the
								// first argument.
								for (int i = sentMaxId; lastSendId - i > 0;) {
									if (lastSendId - i > 200) {
										service.sendSync(false, i, (i + 200));
										i += 200;
									} else {
										service.sendSync(false, i, lastSendId);
										i = lastSendId;
									}
								}
							}
							break;

						}
					}
					
				}
				else if (jsonobject.has("sync_task")) {
					
					// Each chat_data entry becomes an ImTextDb, and the whole batch is saved in
					// one call.
					ArrayList<ImTextDb> list = new ArrayList<>();
					JSONArray jsonArray = jsonobject.getJSONArray("chat_data");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						ImTextDb data = new ImTextDb(jsonObject);
						list.add(data);
					}
					
					MessageDbHelper.getInstance(service.getApplicationContext()).saveMessages(list);
				}
				
				// Every text frame that gets this far is broadcast as RECEIVE_SUC. This includes
				// frames with an unknown msg_type and frames that have neither msg_type nor
				// sync_task.
				Intent intent = new Intent("com.brivofen.bz.loreley.im.extra.ImReceiver");
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("msgFrom", ImMessageCodes.MsgStatus.RECEIVE_SUC);
				bundle1.putString("msgData", msgData);
				intent.putExtras(bundle1);
				service.sendBroadcast(intent);
			}
			break;
		}

	
}

	@Override
	public void onError(WebSocket websocket, WebSocketException wse) throws Exception
	{
		super.onError(websocket, wse);
		// The exception message travels in the MessageRequest's second field.
		MessageRequest messagerequest = new MessageRequest(service.address, wse.getMessage(), null, websocket.getURI());
		Intent intent = new Intent("com.brivofen.bz.loreley.im.extra.ImReceiver");
		Bundle bundle = new Bundle();
		bundle.putSerializable("msgFrom", ImMessageCodes.MsgStatus.WSEXCEPTION_ERR);
		bundle.putSerializable("wsInfo", messagerequest);
		intent.putExtras(bundle);
		service.sendBroadcast(intent);
	}

	/**
	 * closedByServer is logged and passed as the third MessageRequest field.
	 */
	@Override
	public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception
	{
		super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
		AppUtils.logWarn("ImSrv", (new StringBuilder()).append("onDisconnected closedByServer---->").append(closedByServer).toString());
		MessageRequest messagerequest = new MessageRequest(service.address, null, Boolean.valueOf(closedByServer), websocket.getURI());

		Intent intent = new Intent("com.brivofen.bz.loreley.im.extra.ImReceiver");
		Bundle bundle = new Bundle();
		bundle.putSerializable("msgFrom", ImMessageCodes.MsgStatus.DISCONNECT);
		bundle.putSerializable("wsInfo", messagerequest);
		intent.putExtras(bundle);
		service.sendBroadcast(intent);
	}

	@Override
	public void onFrameSent(WebSocket websocket, WebSocketFrame frame)
		throws Exception
	{
		super.onFrameSent(websocket, frame);
		// Only sent text frames are examined. All other opcodes are ignored.
		switch(frame.getOpcode()){
			case WebSocketOpcode.TEXT:{
				String payLoadText = frame.getPayloadText();
				JSONObject jsonobject = new JSONObject(payLoadText);
				// Only JSON with msg_type and non-empty msg_from and msg_to counts as an outgoing
				// message. getString throws a JSONException if either address key is missing.
				if (jsonobject.has("msg_type") && !TextUtils.isEmpty(jsonobject.getString("msg_from")) && !TextUtils.isEmpty(jsonobject.getString("msg_to")))
				{
					ImTextDb imtextdb = new ImTextDb(jsonobject);
					// Once queued here, the message can be resolved by a later status_report with
					// the same msg_id.
					service.pendingMessages.add(imtextdb);
					Intent intent = new Intent("com.brivofen.bz.loreley.im.extra.ImReceiver");
					Bundle bundle = new Bundle();
					bundle.putSerializable("msgFrom", ImMessageCodes.MsgStatus.SENT_SUC);
					bundle.putString("msgData", payLoadText);
					intent.putExtras(bundle);
					service.sendBroadcast(intent);
				}
			}break;
		}

	}

}
