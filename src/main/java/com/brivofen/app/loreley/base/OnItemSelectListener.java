/*
 * Reports a view's new selection as a parent position and a sub-position.
 */
package com.brivofen.app.loreley.base;

import android.view.View;

public interface OnItemSelectListener {
	void onPositionChanged(View view, int parentPosition, int subPosition);
}
