/*
 * Starts ExchangeRecordActivity once RequestService connects: it stores the service, sets up the
 * views, then loads records with refresh true so the list starts at index 0. Disconnect sets
 * apiService to null.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

class ExchangeRecordServiceConnection implements ServiceConnection {
    final ExchangeRecordActivity activity;

    ExchangeRecordServiceConnection(ExchangeRecordActivity exchangeRecordActivity) {
        this.activity = exchangeRecordActivity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.apiService = ((RequestService.ServiceBinder) service).getService();
        this.activity.initViews();
        this.activity.loadRecords(true);
    }
}
