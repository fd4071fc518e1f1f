/*
 * Holds four int ids for one uid: the highest sent and received, plus the server's send and
 * receive values. The constructor passes every argument through its setter. The two server values
 * have setters but no getters, so toString is the only place they are read.
 */
package com.brivofen.loreley.im.extra;

public class MaxIdState
{

	private String	uid;
	private int		sentMaxId, receivedMaxId, serverSendMaxId, serverReceiveMaxId;

	public MaxIdState(String uid, int sentMaxId, int receivedMaxId,
			int serverSendMaxId, int serverReceiveMaxId)
	{
		this.setReceivedMaxId(receivedMaxId);
		this.setSentMaxId(sentMaxId);
		this.setUid(uid);
		this.setServerSendMaxId(serverSendMaxId);
		this.setServerReceiveMaxId(serverReceiveMaxId);
	}

	public String getUid()
	{
		return uid;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public int getSentMaxId()
	{
		return sentMaxId;
	}

	public void setSentMaxId(int sentMaxId)
	{
		this.sentMaxId = sentMaxId;
	}

	public int getReceivedMaxId()
	{
		return receivedMaxId;
	}

	public void setServerSendMaxId(int serverSendMaxId)
	{
		this.serverSendMaxId = serverSendMaxId;
	}

	public void setServerReceiveMaxId(int serverReceiveMaxId)
	{
		this.serverReceiveMaxId = serverReceiveMaxId;
	}

	public void setReceivedMaxId(int receivedMaxId)
	{
		this.receivedMaxId = receivedMaxId;
	}

	/**
	 * Builds a JSON-style object by hand. Every number is put in quotes, so a JSON reader sees
	 * strings, for example "sentMaxId":"12".
	 */
	@Override
	public String toString()
	{
		return "{\"uid\":\"" + uid + "\",\"sentMaxId\":\"" + sentMaxId
				+ "\",\"receivedMaxId\":\"" + receivedMaxId
				+ "\",\"serverSendMaxId\":\"" + serverSendMaxId
				+ "\",\"serverReceiveMaxId\":\"" + serverReceiveMaxId + "\"}";
	}

}
