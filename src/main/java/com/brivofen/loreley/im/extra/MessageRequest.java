/*
 * Serializable holder for one message: a uid, the text content, a three-state offline flag and a
 * URI. Fields are set through the constructor or the setters; this class defines no getters.
 */
package com.brivofen.loreley.im.extra;

import java.io.Serializable;
import java.net.URI;

public class MessageRequest implements Serializable
{
	private String				uid;
	private String				content;
	private Boolean				offline;

	private URI			info;

	public MessageRequest()
	{
	}

	public MessageRequest(String uid, String content, Boolean offline,
			URI info)
	{
		// A null offline is kept as null. The no-argument constructor leaves every field null.
		this.setOffline(offline);
		this.setContent(content);
		this.setUid(uid);
		this.setInfo(info);
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setOffline(Boolean offline)
	{
		this.offline = offline;
	}

	public void setInfo(URI info)
	{
		this.info = info;
	}
}
