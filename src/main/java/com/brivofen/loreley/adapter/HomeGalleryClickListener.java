/*
 * Reports a tap on a home gallery image to the pager adapter's OnItemSelectListener with the page
 * position and 0. This happens only when AppUtils.isClickAllowed() returns true and a listener is
 * set.
 */
package com.brivofen.loreley.adapter;

import android.view.View;

import com.brivofen.bz.loreley.preferences.AppUtils;

class HomeGalleryClickListener implements View.OnClickListener{
	
	final HomeGalleryPagerAdapter adapter;
	final int position;
	
	HomeGalleryClickListener(HomeGalleryPagerAdapter adapter, int pos){
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		if(AppUtils.isClickAllowed())
			if(adapter.itemClickListener!=null)adapter.itemClickListener.onPositionChanged(v, position, 0);
	}

}
