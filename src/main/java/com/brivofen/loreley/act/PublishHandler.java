/*
 * Holds a PublishActivity but reacts to no message code. handleMessage only calls the base
 * Handler's empty implementation.
 */
package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;

class PublishHandler extends Handler {

    final PublishActivity activity;

    PublishHandler(PublishActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

    }

}
