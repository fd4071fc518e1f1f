/*
 * Routes clicks from a collect list row by the clicked view's id. The row itself opens the chat
 * with that user, the follow button asks the activity to toggle follow state, and any other view
 * does nothing. position indexes userInfoList, so it must match the data currently shown.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.view.View;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.app.loreley.base.OnItemSelectListener;

class CollectItemClickListener implements OnItemSelectListener {
    final CollectListActivity activity;

    CollectItemClickListener(CollectListActivity collectlistactivity) {
        activity = collectlistactivity;
    }

    @Override
    public void onPositionChanged(View view, int position, int viewType) {
        switch (view.getId()) {
            case R.id.itemView://用户点击
                String toUid = activity.userInfoList.get(position).getUid();
                Intent intent = new Intent(activity, ChatMsgListActivity.class);
                // The chat screen receives only the target uid from here.
                intent.putExtra("toUid", toUid);
                activity.startActivityForResult(intent, 100);
                activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                break;
            case R.id.llFollowOrUnfollow://关注或取关
                activity.toggleFollow(position, activity.userInfoList.get(position));
                break;
            default://其它点击
                break;
        }
    }
}
