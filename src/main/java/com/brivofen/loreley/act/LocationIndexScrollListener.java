/*
 * Jumps the location list to the section picked on an index bar, using the first character of the
 * text passed to onActionWithText.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.app.loreley.base.ActionListener;

class LocationIndexScrollListener implements ActionListener {

	final LocationSelectAct host;

	LocationIndexScrollListener(LocationSelectAct host) {
		this.host = host;
	}

	@Override
	public void onAction() {

	}

	@Override
	public void onActionWithText(String text) {
		if (host.recyclerView != null && host.recyclerView.getAdapter() != null) {
			// The text must be non-empty, and '*' jumps straight to the last item without smooth
			// scrolling.
			if (text.charAt(0) != '*') {
				for (int i = 0; i < host.locations.size(); i++) {
					// For example 'B' smooth-scrolls to the first location whose initial in the
					// app's current language is 'B'; with no match the list stays where it is.
					if (text.charAt(0) == host.locations.get(i).getInitial(((LoreleyApp)host.getApplication()).getLanguage())) {
						host.recyclerView.getLayoutManager().smoothScrollToPosition(host.recyclerView, null, i);
						return;
					}
				}
			} else {
				host.recyclerView.getLayoutManager().scrollToPosition(host.recyclerView.getAdapter().getItemCount() - 1);
			}
		}
	}
}
