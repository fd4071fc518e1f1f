/*
 * Maps message-type strings carried in the msg_type field of socket JSON to enums and back, and
 * defines the status codes used to tag broadcasts. The two to...Type methods compare the string
 * against fixed literals in order and fall back to the unknow constant, while sendMsgTypeToString
 * reverses toSendMsgType for the known send types.
 */
package com.brivofen.loreley.im.extra;

public class ImMessageCodes {
	public static enum MsgStatus{//消息分发状态
		SENT_SUC,//发送成功
		RECEIVE_SUC,//收到服务器返回成功
		CONNECT_SUC,//连接成功
		WSEXCEPTION_ERR,//连接异常
		DISCONNECT//连接断开
	};
	
	public static enum SendMsgType{//应用程序在发送消息时的消息状态
		SEND_MSG_TYPE_CODE_sync,//同步消息
		SEND_MSG_TYPE_CODE_chat,//发送聊天消息
		SEND_MSG_TYPE_CODE_read_report,//设置消息已读
		SEND_MSG_TYPE_CODE_offline,//离线聊天消息更新
		SEND_MSG_TYPE_CODE_unknow,//未知消息
		SEND_MSG_TYPE_CODE_delete,//删除消息
	};
	
	public static enum ReceiveMsgType{//服务器的返回状态
		RECEIVE_MSG_TYPE_CODE_alert,
		RECEIVE_MSG_TYPE_CODE_background_task,
		RECEIVE_MSG_TYPE_CODE_chat,
		RECEIVE_MSG_TYPE_CODE_hud,
		RECEIVE_MSG_TYPE_CODE_status_report,
		RECEIVE_MSG_TYPE_CODE_read_report,
		RECEIVE_MSG_TYPE_CODE_welcome,
		RECEIVE_MSG_TYPE_CODE_unknow,
	};
	
	/**
	 * Matching is exact and case-sensitive, so null, an empty string or "Chat" all return
	 * RECEIVE_MSG_TYPE_CODE_unknow.
	 */
	public static final ReceiveMsgType toReceiveMsgType(String msgReceiveType){
		if ("alert".equals(msgReceiveType)) {
			return ReceiveMsgType.RECEIVE_MSG_TYPE_CODE_alert;
		}
		if ("background_task".equals(msgReceiveType)) {
			return ReceiveMsgType.RECEIVE_MSG_TYPE_CODE_background_task;
		}
		if ("chat".equals(msgReceiveType)) {
			return ReceiveMsgType.RECEIVE_MSG_TYPE_CODE_chat;
		}
		if ("hud".equals(msgReceiveType)) {
			return ReceiveMsgType.RECEIVE_MSG_TYPE_CODE_hud;
		}
		if ("status_report".equals(msgReceiveType)) {
			return ReceiveMsgType.RECEIVE_MSG_TYPE_CODE_status_report;
		}
		if ("welcome".equals(msgReceiveType)) {
			return ReceiveMsgType.RECEIVE_MSG_TYPE_CODE_welcome;
		}
		return ReceiveMsgType.RECEIVE_MSG_TYPE_CODE_unknow;
	}
	
	public static final SendMsgType toSendMsgType(String msgSendType){
		if ("sync".equals(msgSendType)) {
			return SendMsgType.SEND_MSG_TYPE_CODE_sync;
		}
		if ("chat".equals(msgSendType)) {
			return SendMsgType.SEND_MSG_TYPE_CODE_chat;
		}
		// The wire name for a read report is "report", not "read_report"; sendMsgTypeToString
		// writes the same word, so the two methods round-trip.
		if ("report".equals(msgSendType)) {
			return SendMsgType.SEND_MSG_TYPE_CODE_read_report;
		}
		if ("offline".equals(msgSendType)) {
			return SendMsgType.SEND_MSG_TYPE_CODE_offline;
		}
		if ("delete".equals(msgSendType)) {
			return SendMsgType.SEND_MSG_TYPE_CODE_delete;
		}
		return SendMsgType.SEND_MSG_TYPE_CODE_unknow;
	}
	
	/**
	 * Passing null throws NullPointerException at the switch, since a switch on an enum
	 * dereferences its argument.
	 */
	public static String sendMsgTypeToString(SendMsgType msgSendType){
		switch (msgSendType) {
		case SEND_MSG_TYPE_CODE_chat:
			return "chat";
		case SEND_MSG_TYPE_CODE_read_report:
			return "report";
		case SEND_MSG_TYPE_CODE_sync:
			return "sync";
		case SEND_MSG_TYPE_CODE_offline:
			return "offline";
		case SEND_MSG_TYPE_CODE_delete:
			return "delete";
		}
		// SEND_MSG_TYPE_CODE_unknow has no case and ends here as an empty string.
		return "";
	};
}
