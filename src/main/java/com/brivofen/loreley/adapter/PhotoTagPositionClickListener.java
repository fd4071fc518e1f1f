/*
 * Forwards a tap in a photo tag list to PhotoTagListAdapter's listener with the row position and
 * column given at construction. This happens only when AppUtils.isClickAllowed() returns true and
 * a listener is set.
 */
package com.brivofen.loreley.adapter;

import android.view.View;

import com.brivofen.bz.loreley.preferences.AppUtils;

class PhotoTagPositionClickListener implements View.OnClickListener{
	
	PhotoTagListAdapter adapter;
	int position, column;
	
	public PhotoTagPositionClickListener(PhotoTagListAdapter adapter, int pos, int col) {
		this.adapter = adapter; 
		position = pos; column = col;
	}

	@Override
	public void onClick(View v) {
		if(AppUtils.isClickAllowed())
			if(adapter.listener!=null)adapter.listener.onPositionChanged(v, position, column);
	}
	
}
