/*
 * Carrier for the details of a failed request. Callbacks such as PhotoLikeCallback send it as the
 * message object, so handlers can read the code and the alertMsg and hudMsg texts. It has no
 * setters, so its contents never change after construction.
 */
package com.brivofen.loreley.data;

/**
 * Every field is set once in the constructor and only read through getters. None of the values are
 * checked for null.
 */
public class ErrorInfo {
	private int code;
	private String info;
	private String alertMsg;
	private String hudMsg;
	private String data;

	public ErrorInfo(int code, String info, String alertMsg, String hudMsg,
			String data) {
		this.code = code;
		this.info = info;
		this.alertMsg = alertMsg;
		this.hudMsg = hudMsg;
		this.data = data;
	}

	public String getAlertMsg() {
		return alertMsg;
	}

	public String getHudMsg() {
		return hudMsg;
	}

	public String getData() {
		return data;
	}

	public String getInfo() {
		return info;
	}

	public int getCode() {
		return code;
	}
}
