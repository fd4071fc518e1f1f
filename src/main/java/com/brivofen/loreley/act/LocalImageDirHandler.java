/*
 * Handler bound to the album selection activity; its switch has no cases, so every message it
 * receives does nothing.
 */
package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;

class LocalImageDirHandler extends Handler {
    final LocalImageDirSelectAct activity;

    LocalImageDirHandler(LocalImageDirSelectAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        }
    }
}
