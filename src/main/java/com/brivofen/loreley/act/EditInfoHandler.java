/*
 * Applies EditInfoActivity's task results on the handler's thread. Code 501 follows a profile save
 * by EditInfoSaveCallback and 601 a city update by EditInfoCityCallback, and both close the
 * loading dialog and redraw from the stored profile. Error codes 500 and 600 take the same path.
 */
package com.brivofen.loreley.act;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * 500 and 600 both pass the ErrorInfo to handleResponse.
 */
class EditInfoHandler extends Handler {
    final EditInfoActivity activity;

    EditInfoHandler(EditInfoActivity editInfoActivity) {
        this.activity = editInfoActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 500:
                this.activity.handleResponse((ErrorInfo) message.obj, true);
                return;
            case 501:
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.dismissLoadingDialog();
                this.activity.showUserProfile();
                return;
            case 600:
                this.activity.handleResponse((ErrorInfo) message.obj, true);
                return;
            case 601:
                this.activity.dismissLoadingDialog();
                // The city is read back from the app's profile, because a 601 message carries no
                // data.
                this.activity.tv_city.setText(((LoreleyApp) this.activity.getApplication()).getUserProfile(false).getCity());
                return;
            default:
                return;
        }
    }
}
