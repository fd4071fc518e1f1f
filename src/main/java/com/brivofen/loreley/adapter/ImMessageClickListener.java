/*
 * Forwards a tap on a message row, its collect view or its delete view to the adapter's
 * OnItemSelectListener. It passes the clicked view and the row position in both position
 * arguments. This happens only when AppUtils.isClickAllowed() returns true and a listener is set.
 */
package com.brivofen.loreley.adapter;

import android.view.View;

import com.brivofen.bz.loreley.preferences.AppUtils;

class ImMessageClickListener implements View.OnClickListener{
	
	final ImMessageAdapter adapter;
	final int position;
	
	ImMessageClickListener(ImMessageAdapter adapter, int pos){
		this.adapter = adapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		if(AppUtils.isClickAllowed())
			if(adapter.itemClickListener!=null)adapter.itemClickListener.onPositionChanged(v, position, position);
	}
	
}
