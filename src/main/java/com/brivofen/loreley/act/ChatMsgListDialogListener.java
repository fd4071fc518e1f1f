/*
 * Maps the chosen row of the chat options sheet to an action on ChatMsgListActivity. What rows 2
 * and 3 do depends on whether otherUser is blocked.
 */
package com.brivofen.loreley.act;

import android.content.Intent;

import com.brivofen.bz.loreley.popup.SheetSelectListener;
import com.brivofen.app.loreley.base.NoTitleFragAct;

class ChatMsgListDialogListener implements SheetSelectListener {
    final ChatMsgListActivity activity;

    ChatMsgListDialogListener(ChatMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(Object result, int index) {
        switch (index) {
            case 0:
                this.activity.toggleFollow();
                return;
            case 1:
                // Opens SetChatBackgroundAct with toUid as an extra, then closes this chat screen
                // with a left fade.
                Intent intent = new Intent(this.activity, SetChatBackgroundAct.class);
                intent.putExtra("toUid", this.activity.toUid);
                this.activity.startActivity(intent);
                this.activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                return;
            case 2:
                // When the other user is blocked, row 2 reports spam; otherwise row 2 blocks the
                // user and row 3 is the report entry.
                if ("yes".equals(this.activity.otherUser.getIsBlocked())) {
                    this.activity.reportSpam();
                    return;
                } else {
                    this.activity.blockUser();
                    return;
                }
            case 3:
                // For a blocked user, row 3 does nothing.
                if (!"yes".equals(this.activity.otherUser.getIsBlocked())) {
                    this.activity.reportSpam();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
