/*
 * Fills three int arrays, one for each message enum, each as long as that enum's values(). The
 * ordinal slot of each listed constant gets its case number counting from 1: five statuses, seven
 * receive types and five send types. Every other slot stays 0. Static blocks run in textual order,
 * so each allocation block must come before the block that fills it, or the fill would hit a null
 * array.
 */
package com.brivofen.loreley.im.extra;

// Ordinal lookup tables used by switches over the message enums.
class MsgTypeSwitchMap
{

	/**
	 * Indexed by ordinal; a 0 means the constant has no case.
	 */
	static final int[] sendMsgTypeSwitchMap;
	static final int[] receiveMsgTypeSwitchMap;
	static final int[] msgStatusSwitchMap;

	static
	{
		msgStatusSwitchMap = new int[ImMessageCodes.MsgStatus.values().length];
	}

	/**
	 * Each store has its own try, so a constant missing from the enum at run time raises
	 * NoSuchFieldError for that entry only; the rest are still filled and the missing slot stays
	 * 0.
	 */
	static
	{
		try
		{
			// Example: SENT_SUC maps to case 1 and CONNECT_SUC to case 4, whatever their ordinals
			// are.
			msgStatusSwitchMap[ImMessageCodes.MsgStatus.SENT_SUC.ordinal()] = 1;
		}
		catch (java.lang.NoSuchFieldError ex)
		{
		}
		try
		{
			msgStatusSwitchMap[ImMessageCodes.MsgStatus.RECEIVE_SUC.ordinal()] = 2;
		}
		catch (java.lang.NoSuchFieldError ex)
		{
		}
		try
		{
			msgStatusSwitchMap[ImMessageCodes.MsgStatus.DISCONNECT.ordinal()] = 3;
		}
		catch (java.lang.NoSuchFieldError ex)
		{
		}
		try
		{
			msgStatusSwitchMap[ImMessageCodes.MsgStatus.CONNECT_SUC.ordinal()] = 4;
		}
		catch (java.lang.NoSuchFieldError ex)
		{

		}
		try
		{
			msgStatusSwitchMap[ImMessageCodes.MsgStatus.WSEXCEPTION_ERR.ordinal()] = 5;
		}
		catch (java.lang.NoSuchFieldError ex)
		{

		}

	}

	static
	{
		receiveMsgTypeSwitchMap = new int[ImMessageCodes.ReceiveMsgType.values().length];
	}

	static
	{
		try
		{
			receiveMsgTypeSwitchMap[ImMessageCodes.ReceiveMsgType.RECEIVE_MSG_TYPE_CODE_alert
					.ordinal()] = 1;
		}
		catch (java.lang.NoSuchFieldError ex)
		{

		}
		try
		{
			receiveMsgTypeSwitchMap[ImMessageCodes.ReceiveMsgType.RECEIVE_MSG_TYPE_CODE_hud
					.ordinal()] = 2;
		}
		catch (java.lang.NoSuchFieldError ex)
		{

		}
		try
		{
			receiveMsgTypeSwitchMap[ImMessageCodes.ReceiveMsgType.RECEIVE_MSG_TYPE_CODE_background_task
					.ordinal()] = 3;
		}
		catch (java.lang.NoSuchFieldError ex)
		{

		}
		try
		{
			receiveMsgTypeSwitchMap[ImMessageCodes.ReceiveMsgType.RECEIVE_MSG_TYPE_CODE_chat
					.ordinal()] = 4;
		}
		catch (java.lang.NoSuchFieldError ex)
		{

		}
		try
		{
			receiveMsgTypeSwitchMap[ImMessageCodes.ReceiveMsgType.RECEIVE_MSG_TYPE_CODE_status_report
					.ordinal()] = 5;
		}
		catch (java.lang.NoSuchFieldError ex)
		{

		}
		try
		{
			receiveMsgTypeSwitchMap[ImMessageCodes.ReceiveMsgType.RECEIVE_MSG_TYPE_CODE_welcome
					.ordinal()] = 6;
		}
		catch (java.lang.NoSuchFieldError ex)
		{

		}
		try
		{
			// Case numbers follow the order listed here, not ordinal order, so a constant added to
			// ReceiveMsgType keeps slot 0 until it is listed.
			receiveMsgTypeSwitchMap[ImMessageCodes.ReceiveMsgType.RECEIVE_MSG_TYPE_CODE_unknow
					.ordinal()] = 7;
		}
		catch (java.lang.NoSuchFieldError ex)
		{

		}
	}

	static
	{
		sendMsgTypeSwitchMap = new int[ImMessageCodes.SendMsgType.values().length];
	}

	static
	{
		try
		{
			sendMsgTypeSwitchMap[ImMessageCodes.SendMsgType.SEND_MSG_TYPE_CODE_chat
					.ordinal()] = 1;
		}
		catch (java.lang.NoSuchFieldError ex)
		{

		}
		try
		{
			sendMsgTypeSwitchMap[ImMessageCodes.SendMsgType.SEND_MSG_TYPE_CODE_sync
					.ordinal()] = 2;
		}
		catch (java.lang.NoSuchFieldError ex)
		{

		}
		try
		{
			sendMsgTypeSwitchMap[ImMessageCodes.SendMsgType.SEND_MSG_TYPE_CODE_read_report
					.ordinal()] = 3;
		}
		catch (java.lang.NoSuchFieldError ex)
		{

		}
		try
		{
			sendMsgTypeSwitchMap[ImMessageCodes.SendMsgType.SEND_MSG_TYPE_CODE_offline
					.ordinal()] = 4;
		}
		catch (java.lang.NoSuchFieldError ex)
		{

		}
		try
		{
			sendMsgTypeSwitchMap[ImMessageCodes.SendMsgType.SEND_MSG_TYPE_CODE_unknow
					.ordinal()] = 5;
		}
		catch (java.lang.NoSuchFieldError ex)
		{

		}
	}

}
