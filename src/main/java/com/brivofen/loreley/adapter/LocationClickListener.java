/*
 * Reports a tap on a location row to the adapter's OnItemSelectListener, reached through the
 * holder. It passes the holder's item view, the bound position and 0. This happens only when
 * AppUtils.isClickAllowed() returns true and a listener is set.
 */
package com.brivofen.loreley.adapter;

import android.view.View;

import com.brivofen.bz.loreley.preferences.AppUtils;

class LocationClickListener implements View.OnClickListener{
	
	final int position;
	final LocationAdapter.LocationViewHolder holder;

	public LocationClickListener(LocationAdapter.LocationViewHolder holder, int pos) {
		this.holder = holder;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		if(AppUtils.isClickAllowed())
			if(holder.adapter.itemClickListener!=null)holder.adapter.itemClickListener.onPositionChanged(holder.itemView, position, 0);
	}
	
}
