/*
 * Holds FeedbackAct's RequestService. On connect the service is stored and initViews runs. On
 * disconnect apiService becomes null, so any later use has to check for null.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

class FeedbackServiceConnection implements ServiceConnection {
    final FeedbackAct activity;

    FeedbackServiceConnection(FeedbackAct feedbackAct) {
        this.activity = feedbackAct;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.apiService = ((RequestService.ServiceBinder) service).getService();
        // There is no view binding here. Only apiService is set before initViews runs.
        this.activity.initViews();
    }
}
