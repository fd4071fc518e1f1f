/*
 * Opens an image when a picture in an exchange record item is tapped, looking the record up in
 * activity.records by position. riv_exchange shows the record's pic and riv_exchanged its exPic.
 * Taps on other views do nothing, and id is not read.
 */
package com.brivofen.loreley.act;

import android.view.View;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.OnItemSelectListener;

class ExchangeRecordItemClickListener implements OnItemSelectListener {
    final ExchangeRecordActivity activity;

    ExchangeRecordItemClickListener(ExchangeRecordActivity exchangeRecordActivity) {
        this.activity = exchangeRecordActivity;
    }

    @Override
    public void onPositionChanged(View view, int position, int id) {
        switch (view.getId()) {
            case R.id.riv_exchange:
                // position must be a valid index into activity.records, or get throws.
                this.activity.showImage(this.activity.records.get(position).getPic());
                return;
            case R.id.riv_exchanged:
                this.activity.showImage(this.activity.records.get(position).getExPic());
                return;
            default:
                return;
        }
    }
}
