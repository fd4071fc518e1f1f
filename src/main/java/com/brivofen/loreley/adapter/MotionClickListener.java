/*
 * Forwards a tap to MotionAdapter's listener field with the position given at construction and 0.
 * This happens only when AppUtils.isClickAllowed() returns true and the listener is set.
 */
package com.brivofen.loreley.adapter;

import android.view.View;

import com.brivofen.bz.loreley.preferences.AppUtils;

class MotionClickListener implements View.OnClickListener{
	
	MotionAdapter adapter;
	int position;

	public MotionClickListener(MotionAdapter adapter, int pos) {
		this.adapter = adapter; 
		position = pos;
	}
	
	@Override
	public void onClick(View v) {
		if(AppUtils.isClickAllowed())
			if(adapter.listener!=null)adapter.listener.onPositionChanged(v, position, 0);
	}
	
}
