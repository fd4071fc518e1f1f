/*
 * Forwards a tap to PhotoTagListAdapter's listener with the row position and -1 as the third
 * argument, where PhotoTagPositionClickListener passes a column. This happens only when
 * AppUtils.isClickAllowed() returns true and a listener is set.
 */
package com.brivofen.loreley.adapter;

import android.view.View;

import com.brivofen.bz.loreley.preferences.AppUtils;

class PhotoTagClickListener implements View.OnClickListener{

	PhotoTagListAdapter adapter;
	int position;

	public PhotoTagClickListener(PhotoTagListAdapter adapter, int pos) {
		this.adapter = adapter; 
		position = pos;
	}
	
	@Override
	public void onClick(View v) {
		if(AppUtils.isClickAllowed())
			if(adapter.listener!=null)adapter.listener.onPositionChanged(v, position, -1);
	}
	
}
