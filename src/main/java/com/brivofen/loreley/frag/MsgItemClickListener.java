/*
 * Routes a click inside a messages row to MsgFragment by the clicked view's id. The row body opens
 * the chat, the follow button toggles following, and the delete button removes the conversation;
 * any other id, and subPosition, are ignored.
 */
package com.brivofen.loreley.frag;

import android.view.View;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.OnItemSelectListener;

/**
 * Row clicks of the messages tab: the row opens the chat, the swipe buttons follow or delete.
 */
class MsgItemClickListener implements OnItemSelectListener {
    final MsgFragment fragment;

    MsgItemClickListener(MsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(View view, int position, int subPosition) {
        switch (view.getId()) {
            case R.id.rlLeftViews:
                fragment.openChat(position);
                break;
            case R.id.tvCollectionOrNot:
                fragment.toggleFollow(position);
                break;
            case R.id.tvDeleteSession:
                fragment.deleteConversation(position);
                break;
            default:
                break;
        }
    }
}
