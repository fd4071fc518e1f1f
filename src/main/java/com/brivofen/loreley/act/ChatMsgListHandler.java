/*
 * Runs ChatMsgListActivity's UI updates on the handler's thread in answer to numbered messages.
 * Error codes pass their ErrorInfo to handleResponse, and success codes broadcast state and
 * dismiss the loading dialog. Code 200 swaps in a decoded chat background, 201 shows a toast, and
 * 300 merges a page of loaded messages into the list. All the state it reads and writes lives in
 * the activity's fields.
 */
package com.brivofen.loreley.act;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.bz.loreley.view.recycleview.EdgeReportingLinearLayoutManager;

import java.util.List;

/**
 * Request codes come in pairs: 101/111/121/131 carry an ErrorInfo, and 102/112/122/132 mark
 * success.
 */
class ChatMsgListHandler extends Handler {
    final ChatMsgListActivity activity;

    ChatMsgListHandler(ChatMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                this.activity.handleResponse((ErrorInfo) msg.obj, true);
                return;
            // 102 needs both users. If either is still null, the screen shows dataError and closes
            // with a right fade; otherwise refreshChat runs.
            case 102:
                this.activity.sendStateBroadcast();
                this.activity.dismissLoadingDialog();
                if (this.activity.myUser == null || this.activity.otherUser == null) {
                    this.activity.showToast(this.activity.getResources().getString(R.string.dataError));
                    this.activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                    return;
                } else {
                    this.activity.refreshChat();
                    return;
                }
            case 111:
                this.activity.handleResponse((ErrorInfo) msg.obj, true);
                return;
            case 112:
                this.activity.sendStateBroadcast();
                this.activity.dismissLoadingDialog();
                return;
            case 121:
                this.activity.handleResponse((ErrorInfo) msg.obj, true);
                return;
            case 122:
                this.activity.sendStateBroadcast();
                this.activity.dismissLoadingDialog();
                return;
            case 131:
                this.activity.handleResponse((ErrorInfo) msg.obj, true);
                return;
            // 132 only dismisses the dialog, without the state broadcast that 102, 112 and 122
            // send.
            case 132:
                this.activity.dismissLoadingDialog();
                return;
            // obj holds an image file path. If the file fails to decode, decodeFile returns null
            // and the current background stays as it is.
            case 200:
                this.activity.dismissLoadingDialog();
                Bitmap bitmap = BitmapFactory.decodeFile(msg.obj.toString());
                if (bitmap != null) {
                    // The old bitmap's pixel memory is freed before the reference is replaced, and
                    // only if it is not already recycled.
                    if (!(this.activity.chatBackground == null || this.activity.chatBackground.isRecycled())) {
                        this.activity.chatBackground.recycle();
                    }
                    this.activity.chatBackground = bitmap;
                    this.activity.chatBgView.setImageBitmap(this.activity.chatBackground);
                    return;
                }
                return;
            // 201 carries the toast text in obj.
            case 201:
                this.activity.dismissLoadingDialog();
                this.activity.showToast(msg.obj.toString());
                return;
            case 300:
                int position = msg.arg1;
                // The loaded messages replace the list (arg2 1, the latest) or go before it (arg2
                // 0, older history).
                if (msg.arg2 == 1) {
                    this.activity.messages.clear();
                }
                // Inserting at index 0 puts the page ahead of the existing entries, so older
                // history ends up at the top.
                this.activity.messages.addAll(0, (List<ImTextDb>) msg.obj);
                this.activity.refreshTitle();
                // arg1 equal to 10 leaves needReload as it is, and any other value clears it. For
                // example, a page with position 4 sets needReload to false.
                if (position != 10) {
                    this.activity.needReload = false;
                }
                // The adapter is given both users again for every page.
                this.activity.msgAdapter.updateUserInfo(this.activity.otherUser, this.activity.myUser);
                // Scrolls only for the latest (arg2 1) and when position is at least 1, so the
                // target index position - 1 is never negative.
                if (msg.arg2 == 1 && position > 0) {
                    ((EdgeReportingLinearLayoutManager) this.activity.msgRecyclerView.getLayoutManager()).smoothScrollToPosition(this.activity.msgRecyclerView, null, position - 1);
                }
                // loading is cleared only after the list, title and adapter have been updated.
                this.activity.loading = false;
                return;
            default:
                return;
        }
    }
}
