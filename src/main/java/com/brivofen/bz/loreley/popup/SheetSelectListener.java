package com.brivofen.bz.loreley.popup;

/**
 * 操作列表/分享面板的选择监听
 */
public interface SheetSelectListener {
	/**@param result 选中的项(SheetMenuItem或分享图标id)
	 * @param index 选中项的位置*/
	void onDialogResult(Object result, int index);
}
