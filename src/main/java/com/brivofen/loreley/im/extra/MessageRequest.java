package com.brivofen.loreley.im.extra;

import com.brivofen.bz.loreley.im.UserProfile;

import java.io.Serializable;

public class MessageRequest implements Serializable
{
	private String				uid;
	private String				content;
	private Boolean				offline;

	private UserProfile			info;

	public MessageRequest()
	{
	}

	public MessageRequest(String _uid, String content, Boolean offline,
			UserProfile info)
	{
		// Unboxing means a null offline argument throws NullPointerException here. The no-argument
		// constructor leaves every field null.
		this.setOffline(offline.booleanValue());
		this.setContent(content);
		this.setUid(_uid);
		this.setInfo(info);
	}

	public void setUid(String _uid)
	{
		this.uid = _uid;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setOffline(Boolean offline)
	{
		this.offline = offline;
	}

	public void setInfo(UserProfile info)
	{
		this.info = info;
	}
}
