/*
 * Serializable record of a URL with an int position and length, with a fixed serialVersionUID and
 * a JSON-shaped toString.
 */
package com.brivofen.loreley.data;

import java.io.Serializable;

public class PlaybackSegment implements Serializable {

	private static final long serialVersionUID = -4199556817257824201L;
	private String url;
	private int position;
	private int length;
	
	public void setUrl(String url) {
		this.url = url;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	@Override
	public String toString() {
		// All three values are quoted, so position 3 and length 10 give
		// "position":"3","length":"10".
		return "{\"url\":\"" + url + "\",\"position\":\"" + position + "\",\"length\":\"" + length + "\"}";
	}
}
