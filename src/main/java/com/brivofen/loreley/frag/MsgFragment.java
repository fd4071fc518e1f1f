/*
 * Builds the messages tab from the local message database. refresh loads each conversation's
 * newest message, newest first, counts the unread messages per partner, and updates the list and
 * the empty view. Partner info is not kept here; it is read from MainActivity.userInfoList, which
 * the adapter, onUserInfo and toggleFollow all share. Row clicks come through MsgItemClickListener
 * by position, and every position indexes messages.
 */
package com.brivofen.loreley.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.BaseFragment;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.loreley.act.ChatMsgListActivity;
import com.brivofen.loreley.act.MainActivity;
import com.brivofen.loreley.adapter.ImMessageAdapter;
import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.im.extra.OtherUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages tab. One row per conversation (its newest message), newest first, with the partner's
 * info from MainActivity and the unread count per partner.
 */
public class MsgFragment extends BaseFragment {
    ListView lvMsg;
    View emptyView;
    ImMessageAdapter adapter;
    /**
     * The adapter was given this same list, so refresh clears and refills it and must never
     * replace it.
     */
    ArrayList<ImTextDb> messages;
    /**
     * Used to tell which side of each message is the partner, through getOtherUid.
     */
    String myUid;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void parseArguments(Bundle args) {
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_msg, null);
        setupTitleBar(R.id.titleView, false, null, -1, true, getResources().getString(R.string.tabMessage),
                null, false, null, -1);
        lvMsg = (ListView) rootView.findViewById(R.id.lv_msg);
        emptyView = rootView.findViewById(R.id.iv_empty_view);
        // Read before the adapter and the first refresh, because both use it.
        myUid = PreferenceUtils.getString(getActivity(), "spNameUser", "my_uid", "");
        messages = new ArrayList<ImTextDb>();
        // The partner list is MainActivity's own, so MainUserListCallback's updates show here.
        adapter = new ImMessageAdapter(inflater, messages, ((MainActivity) getActivity()).userInfoList,
                myUid, new MsgItemClickListener(this));
        lvMsg.setAdapter(adapter);
        // The first load runs directly while the view is created, before the fragment is shown.
        refresh();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void releaseViews() {
        // messages and myUid are kept when the views are released; only the views and the adapter
        // are dropped.
        lvMsg = null;
        emptyView = null;
        adapter = null;
    }

    @Override
    public String getPageName() {
        return "MsgFragment";
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Reloads the conversations and the unread counts from the message database.
     */
    public void refresh() {
        MessageDbHelper db = MessageDbHelper.getInstance(getActivity().getApplicationContext());
        messages.clear();
        messages.addAll(db.getConversations(MessageDbHelper.SortDirection.DOWN_DESC));
        // A fresh map is built on every refresh, so partners whose conversations are gone drop out
        // of the counts.
        Map<String, Integer> unreadCounts = new HashMap<String, Integer>();
        for (ImTextDb message : messages) {
            String uid = message.getOtherUid(myUid);
            // One count query runs per conversation; for example, five conversations mean five
            // queries, each stored under the partner's uid.
            unreadCounts.put(uid, db.countMessages(false, myUid, uid, 100));
        }
        // The empty image depends on the number of conversations, not on the unread counts.
        emptyView.setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
        // messages has already been refilled at this point, so the rows and the counts describe
        // the same conversations.
        adapter.updateUnreadCounts(unreadCounts);
    }

    /**
     * A partner's info changed elsewhere (follow state, profile): the row is redrawn with it.
     */
    public void onUserInfo(OtherUserInfo info) {
        List<OtherUserInfo> users = ((MainActivity) getActivity()).userInfoList;
        // Every entry with a matching uid is replaced, not just the first. A uid that is not in
        // the list is not added, so that row keeps its old info.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getUid().equals(info.getUid())) {
                users.set(i, info);
            }
        }
        // The whole list is redrawn, because the affected row position is not known here.
        adapter.notifyDataSetChanged();
    }

    /**
     * A conversation was read in the chat screen: its unread count and the badge are recounted.
     */
    public void onConversationRead(Parcelable parcelable) {
        // Both the unread counts and MainActivity's badge are recounted from the database, so they
        // stay in step.
        refresh();
        ((MainActivity) getActivity()).refreshBadge();
    }

    void openChat(int position) {
        Intent intent = new Intent(getActivity(), ChatMsgListActivity.class);
        // Only the partner's uid goes to the chat screen; it is taken from the row's newest
        // message.
        intent.putExtra("toUid", messages.get(position).getOtherUid(myUid));
        startActivity(intent);
        ((NoTitleFragAct) getActivity()).finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
    }

    /**
     * 关注或取关会话对方
     */
    void toggleFollow(int position) {
        String uid = messages.get(position).getOtherUid(myUid);
        for (OtherUserInfo info : ((MainActivity) getActivity()).userInfoList) {
            if (info.getUid().equals(uid)) {
                // A partner already marked "yes" gets unfollow; any other value gets follow. The
                // cached info object goes to MsgFollowCallback so the reply can update it in
                // place.
                String state = "yes".equals(info.getIsFollowed()) ? "unfollow" : "follow";
                ((NoTitleFragAct) getActivity()).getApiService().followOrUnfollow("followOrUnFollow", uid, state,
                        new MsgFollowCallback((MainActivity) getActivity(), info));
                // Stops at the first match. If the partner has no entry in userInfoList, no
                // request is sent.
                break;
            }
        }
    }

    /**
     * 删除会话
     */
    void deleteConversation(int position) {
        // The delete is done by partner uid. The list and the badge are then recomputed, since
        // both come from the database.
        MessageDbHelper.getInstance(getActivity().getApplicationContext())
                .deleteConversation(messages.get(position).getOtherUid(myUid));
        refresh();
        ((MainActivity) getActivity()).refreshBadge();
    }
}
