/*
 * Mutable holder of three Android resource ids: the text string, the text color and the background
 * drawable. SheetPopup.createRow reads them when it builds a row. Changing an item does not update
 * rows already shown until reset or show builds them again.
 */
package com.brivofen.bz.loreley.popup;

/**
 * 操作列表的一项: 文字, 文字颜色和背景的资源id
 */
public class SheetMenuItem {
	private int textRes;
	private int textColorRes;
	private int backgroundRes;

	public SheetMenuItem(int textRes, int textColorRes, int backgroundRes) {
		this.textRes = textRes;
		this.textColorRes = textColorRes;
		this.backgroundRes = backgroundRes;
	}

	public int getTextRes() {
		return textRes;
	}

	public void setTextRes(int textRes) {
		this.textRes = textRes;
	}

	public int getTextColorRes() {
		return textColorRes;
	}

	public void setTextColorRes(int textColorRes) {
		this.textColorRes = textColorRes;
	}

	public int getBackgroundRes() {
		return backgroundRes;
	}

	public void setBackgroundRes(int backgroundRes) {
		this.backgroundRes = backgroundRes;
	}
}
