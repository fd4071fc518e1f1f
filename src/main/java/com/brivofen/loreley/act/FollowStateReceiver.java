/*
 * Keeps the collect list in step with user info that arrives through HttpReceiver. Every entry
 * whose uid matches the received user is replaced by the received object, and dataChanged is set.
 */
package com.brivofen.loreley.act;

import com.brivofen.loreley.im.extra.OtherUserInfo;
import com.brivofen.bz.loreley.service.impl.HttpReceiver;

class FollowStateReceiver extends HttpReceiver {
    final CollectListActivity activity;

    FollowStateReceiver(CollectListActivity collectlistactivity) {
        super();
        activity = collectlistactivity;
    }

    @Override
    public void onUserInfoReceived(OtherUserInfo otheruserinfo, String s) {
        super.onUserInfoReceived(otheruserinfo, s);
        // With a null list the loop matches nothing. Every matching uid is replaced, including
        // duplicates.
        for (int i = 0; activity.userInfoList != null && i < activity.userInfoList.size(); i++) {
            if (activity.userInfoList.get(i).getUid().equals(otheruserinfo.getUid())) {
                activity.userInfoList.set(i, otheruserinfo);
                // The adapter is not refreshed here. The flag only marks the list as changed for
                // the activity to act on.
                activity.dataChanged = true;
            }
        }
    }
}
