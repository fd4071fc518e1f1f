/*
 * Per-row click listener made by ExchangeRecordAdapter. It captures the row's position when it is
 * created, so a reused row needs a new listener or it will report the old position.
 */
package com.brivofen.loreley.adapter;

import android.view.View;

/**
 * Forwards a click with its bind-time position and 0. The adapter's listener must be set, because
 * it is called without a null check.
 */
class ExchangePicClickListener implements View.OnClickListener {
	final ExchangeRecordAdapter adapter;
	final int position;

	ExchangePicClickListener(ExchangeRecordAdapter exchangeRecordAdapter, int position) {
		adapter = exchangeRecordAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.onPositionChanged(view, position, 0);
	}
}
