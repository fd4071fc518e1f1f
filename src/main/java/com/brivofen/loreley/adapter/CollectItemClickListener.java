/*
 * Handles clicks on a collected-user row: when AppUtils.isClickAllowed permits, it passes the
 * bound position, as both position arguments, to the owning adapter's listener.
 */
package com.brivofen.loreley.adapter;

import android.view.View;

import com.brivofen.bz.loreley.preferences.AppUtils;

class CollectItemClickListener implements View.OnClickListener {
	final CollectUserAdapter.CollectViewHolder holder;
	final int position;

	CollectItemClickListener(CollectUserAdapter.CollectViewHolder collectViewHolder, int position) {
		holder = collectViewHolder;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (AppUtils.isClickAllowed() && holder.adapter.listener != null)
			holder.adapter.listener.onPositionChanged(view, position, position);
	}
}
