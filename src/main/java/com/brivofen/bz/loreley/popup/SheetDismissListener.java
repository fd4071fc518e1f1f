/*
 * Callback that SheetPopup.onDismiss invokes every time the sheet closes, whatever the reason.
 */
package com.brivofen.bz.loreley.popup;

/**
 * 操作列表/分享面板消失的监听
 */
public interface SheetDismissListener {
	void onSheetDismiss();
}
