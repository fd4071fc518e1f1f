/*
 * Forwards a tap to PhotoListAdapter's listener with the clicked view, the position given at
 * construction and 0, whenever AppUtils.isClickAllowed() returns true.
 */
package com.brivofen.loreley.adapter;

import android.view.View;

import com.brivofen.bz.loreley.preferences.AppUtils;

class PhotoListClickListener implements View.OnClickListener{
	
	PhotoListAdapter adapter;
	int position;

	public PhotoListClickListener(PhotoListAdapter adapter, int pos) {
		this.adapter = adapter; 
		position = pos;
	}
	
	@Override
	public void onClick(View v) {
		if(AppUtils.isClickAllowed())
			adapter.listener.onPositionChanged(v, position, 0);
	}
	
}
