/*
 * Passes clicks on bound views to ExchangeRecordActivity.onClick. Because it extends ButterKnife's
 * DebouncingOnClickListener, repeated clicks in quick succession are filtered out before doClick
 * runs.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExchangeRecordClickListener extends DebouncingOnClickListener {
    final ExchangeRecordActivity$$ViewBinder binder;
    final ExchangeRecordActivity activity;

    ExchangeRecordClickListener(ExchangeRecordActivity$$ViewBinder exchangeRecordActivity$$ViewBinder, ExchangeRecordActivity exchangeRecordActivity) {
        this.binder = exchangeRecordActivity$$ViewBinder;
        this.activity = exchangeRecordActivity;
    }

    @Override
    public void doClick(View v) {
        this.activity.onClick(v);
    }
}
