package com.brivofen.bz.loreley.imgutl.imgloader2;

/**
 * Constants are declared in this order, so reordering them changes their ordinal() values.
 */
public enum Orientation {
	// 竖向、横向、 未确定
	VERTICAL, HORIZONTAL, NONE
}
