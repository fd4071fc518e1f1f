package com.brivofen.loreley.data;

/**
 * Holds two int bounds with plain accessors. No ordering between them is checked.
 */
public class IntRange {
	private int start;
	private int end;

	public IntRange(int start, int end) {
		this.setStart(start);
		this.setEnd(end);
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}
}
