/*
 * Scrolls the message list smoothly to its last item whenever the message input gains focus. A
 * missing adapter or an empty adapter skips the scroll, which keeps the target position from being
 * -1.
 */
package com.brivofen.loreley.act;

import android.view.View;

import com.brivofen.bz.loreley.view.recycleview.EdgeReportingLinearLayoutManager;

class InputFocusListener implements View.OnFocusChangeListener {
    final ChatMsgListActivity activity;

    InputFocusListener(ChatMsgListActivity activity) {
        this.activity = activity;
    }

    /**
     * Requires the layout manager to be an EdgeReportingLinearLayoutManager, otherwise the cast throws.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 获得焦点且列表有数据时，滚动到最后一条消息
        if (hasFocus && activity.msgAdapter != null && activity.msgAdapter.getItemCount() > 0) {
            ((EdgeReportingLinearLayoutManager) activity.msgRecyclerView.getLayoutManager()).
                    smoothScrollToPosition(activity.msgRecyclerView, null, activity.msgAdapter.getItemCount() - 1);
        }
    }
}
