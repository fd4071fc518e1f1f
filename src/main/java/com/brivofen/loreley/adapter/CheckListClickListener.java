/*
 * Forwards a tap on a check-list title to the adapter's OnItemSelectListener with the row position
 * and 0. This happens only when AppUtils.isClickAllowed() returns true and a listener is set.
 */
package com.brivofen.loreley.adapter;

import android.view.View;

import com.brivofen.bz.loreley.preferences.AppUtils;

class CheckListClickListener implements View.OnClickListener{
	
	final CheckListAdapter adapter;
	final int position;

	CheckListClickListener(CheckListAdapter adapter, int pos){
		this.adapter = adapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		if(AppUtils.isClickAllowed())
			if(adapter.itemClickListener!=null)adapter.itemClickListener.onPositionChanged(v, position, 0);
	}
	
}
