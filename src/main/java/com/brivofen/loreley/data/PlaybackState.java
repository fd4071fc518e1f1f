/*
 * Snapshot of a player's status (state code, position, duration, URL and a label) that can be sent
 * through Java serialization and rendered as JSON-like text by toString.
 */
package com.brivofen.loreley.data;

import java.io.Serializable;

public class PlaybackState implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable when the class is rebuilt. Changing it
	 * makes reading older serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -570618759653267353L;
	private String label;
	private int state;
	private int currentPosition;
	private int duration;
	private String currentUrl;
	
	
	
	public String getLabel() {
		return label;
	}
	

	public void setLabel(String label) {
		this.label = label;
	}


	/**
	 * The argument order is state, duration, currentPosition, which is not the field order, so
	 * swapping the two ints still compiles.
	 */
	public PlaybackState(int state, int duration, int currentPosition,
			String currentUrl, String label) {
		super();
		this.setLabel(label);
		this.setState(state);
		this.setCurrentPosition(currentPosition);
		this.setDuration(duration);
		this.setCurrentUrl(currentUrl);
	}


	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setCurrentUrl(String currentUrl) {
		this.currentUrl = currentUrl;
	}
	
	@Override
	public String toString() {
		// Label is left out and every value is quoted, so a state of 2 appears as "state":"2".
		return "{\"state\":\"" + state
				+ "\",\"currentPosition\":\"" + currentPosition
				+ "\",\"duration\":\"" + duration + "\",\"currentUrl\":\"" + currentUrl
				+ "\"}";
	}
}
