/*
 * Runs a one-to-one chat screen with the user named by the toUid intent extra. initData inflates a
 * keyboard-aware layout, reads the local uid from preferences, sets up the title bar and message
 * list, registers the IM and HTTP receivers and binds the API service, using the connection,
 * receiver and handler objects made in the instance initializer. loadUserInfo reads both users
 * from MessageDbHelper, falling back to fetchUserInfos over the API; refreshChat then sets the
 * title, the action-sheet menu and the background, starts a load of the latest messages and tells
 * the IM service which chat is open. Sending, follow, block and spam reports go through the IM and
 * API services with callbacks that receive this activity.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.adapter.ChatMsgListAdapter;
import com.brivofen.app.loreley.base.ActivityStack;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.im.extra.MaxIdState;
import com.brivofen.loreley.im.extra.OtherUserInfo;
import com.brivofen.bz.loreley.popup.SheetMenuItem;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.bz.loreley.view.OnKeyBoardStateChangeListener;
import com.brivofen.bz.loreley.view.RelativeKeyBoardLayout;
import com.brivofen.bz.loreley.view.recycleview.EdgeReportingLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgListActivity extends NoTitleFragAct
        implements OnKeyBoardStateChangeListener {

    private LinearLayout msgViewParent;
    RecyclerView msgRecyclerView;
    EditText msgEdit;
    private TextView sendView;

    ImageView chatBgView;

    String myUid;
    String toUid;
    OtherUserInfo myUser;
    OtherUserInfo otherUser;

    ChatMsgListAdapter msgAdapter;

    /**
     * Limit on an outgoing message in bytes of the default charset, not characters, so multi-byte
     * text hits it sooner: 90 three-byte characters make 270 bytes and are refused.
     */
    private final int maxMsgBytes = 255;
    /**
     * Number of most recent messages that reportSpam attaches at most.
     */
    private final int exportCount = 10;

    /**
     * Handed by reference to ChatMsgListAdapter in initViews; replacing this list object would
     * leave the adapter showing the old one.
     */
    List<ImTextDb> messages = new ArrayList<ImTextDb>();
    boolean loading = false;
    /**
     * Set again by handleIntent when a notification switches the chat to another uid.
     */
    boolean needReload = true;

    /**
     * Decoded chat background; recycleBackground recycles it and sets it to null on release.
     */
    Bitmap chatBackground;

    private ArrayList<SheetMenuItem> menuItems = new ArrayList<SheetMenuItem>();

    /**
     * Updated by onKeyBoardStateChange; it starts true, so the first menu open hides the keyboard
     * even before any state is reported.
     */
    private boolean keyboardShown = true;

    private final int msgTypeText = 100;
    private final int msgTypeImage = 101;
    private final int msgTypeVoice = 102;
    private final int msgTypeFile = 103;

    private final int code110 = 110;
    private final int code111 = 111;
    private final int code112 = 112;
    private final int code113 = 113;
    private final int code120 = 120;
    private final int code121 = 121;
    private final int code122 = 122;
    private final int code123 = 123;
    private final int code130 = 130;
    private final int code131 = 131;
    private final int code132 = 132;
    private final int code133 = 133;
    private final int code200 = 200;
    private final int code201 = 201;
    private final int code300 = 300;

    private final String followAction = "follow";
    private final String unfollowAction = "unfollow";

    {
        // Creating these in the instance initializer means they are set before initData registers
        // the receivers and binds the service.
        apiConnection = new ChatMsgListServiceConnection(this);
        imConnection = new ImServiceConnection(this);
        httpReceiver = new ChatBackgroundReceiver(this);
        imReceiver = new ImMessageReceiver(this);
        handler = new ChatMsgListHandler(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        anchorView = getLayoutInflater().inflate(R.layout.layout_activity_chat_msg_list, null);
        ((RelativeKeyBoardLayout) anchorView).setOnKeyBoardStateChangeListener(this);
        setContentView(anchorView);

        // Falls back to an empty string when no uid is stored.
        myUid = PreferenceUtils.getString(this, "spNameUser", "my_uid", "");
        toUid = getIntent().getStringExtra("toUid");

        setupTitleBar(R.id.titleView, true, null, R.mipmap.ic_back, true, "", null,
                true, null, R.mipmap.ic_more, false);
        // The menu button stays hidden until refreshTitle shows it for a peer that is not a system
        // uid.
        titleRightLayout.setVisibility(View.GONE);

        // Use a different back icon when no MainActivity is on the stack
        int position = 0;
        for (; position < ActivityStack.getActivities().size(); position++) {
            if (ActivityStack.getActivities().get(position) instanceof MainActivity) {
                break;
            }
        }
        // position equals the size only when the loop ran off the end: with three stacked
        // activities and none a MainActivity, position ends at 3.
        if (position == ActivityStack.getActivities().size()) {
            titleLeftIcon.setImageResource(R.mipmap.ic_err_gray);
        }

        initViews();

        registerImReceiver();
        registerHttpReceiver();

        bindApiService();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initViews() {
        msgViewParent = (LinearLayout) findViewById(R.id.llMsgViewParent);
        msgEdit = (EditText) findViewById(R.id.etMsg);
        sendView = (TextView) findViewById(R.id.tvSend);
        sendView.setOnClickListener(this);

        msgEdit.setOnFocusChangeListener(new InputFocusListener(this));

        chatBgView = (ImageView) findViewById(R.id.ivChatBg);

        msgRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // myUser and otherUser are still null at this point, and the adapter receives those null
        // values, not the users assigned later.
        msgAdapter = new ChatMsgListAdapter(msgRecyclerView, this, messages, myUser, otherUser,
                new MessageActionListener(this));

        EdgeReportingLinearLayoutManager layoutManager = new EdgeReportingLinearLayoutManager(this);
        // reportSpam treats the end of the messages list as the latest messages.
        layoutManager.setReverseLayout(false);

        msgRecyclerView.setLayoutManager(layoutManager);
        msgRecyclerView.setItemAnimator(new DefaultItemAnimator());
        msgRecyclerView.setAdapter(msgAdapter);

        layoutManager.setOnRecyclerViewScrollLocationListener(msgRecyclerView, new ScrollLoadListener(this));

        anchorView.clearFocus();
        // Only on API level 19 do the window and the message area get explicit background colours.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            getWindow().setBackgroundDrawableResource(R.color.ccc9bccdc);
            msgViewParent.setBackgroundResource(R.color.ceceef2);
        }

    }

    /**
     * Call only with otherUser set, since buildMenu reads it without a null check; loadUserInfo
     * calls this only after both users were found.
     */
    public void refreshChat() {
        refreshTitle();

        buildMenu();

        loadChatBackground();

        startSync();

        // Marks this uid and user as the open chat in the IM service; releaseResources clears both
        // again.
        if (imService != null && toUid != null) {
            imService.setChattingUid(toUid);
            imService.setChattingUser(otherUser);

            if (otherUser != null) {
                syncOtherUser(otherUser);
            }
        }

        String frompage = getIntent().getStringExtra("photofrom");
        // Openings that carry the ImSrv marker are tracked as a separate analytics event.
        if ("ImSrv".equals(frompage)) {
            AppUtils.trackEvent(this, "ChatMsgListAct_notification", null, null);
        }
    }

    public void refreshTitle() {
        if (otherUser != null) {
            titleCenterText.setText(otherUser.getNickname());
        } else {
            titleCenterText.setText("");
        }

        if (AppUtils.isSystemUid(toUid)) {
            titleRightLayout.setVisibility(View.GONE);
        } else {
            titleRightLayout.setVisibility(View.VISIBLE);
        }
    }

    public void loadChatBackground() {
        // The bitmap is decoded on a separate thread, and only when a background file exists for
        // this peer.
        File backgroundFile = AppUtils.getChatBackgroundFile(this, toUid);
        if (backgroundFile != null && backgroundFile.exists()) {
            new DecodeBitmapThread(this, backgroundFile).start();
        }
    }

    /**
     * The first call builds the follow or unfollow item at index 0, chat background, block (only
     * if not yet blocked), report and quit. Later calls update index 0 in place and remove index
     * 2, the block item, once the user is blocked; the size check of 5 leaves a four-item menu,
     * whose index 2 is report, untouched.
     */
    public void buildMenu() {

        if (menuItems.size() == 0) {
            if ("yes".equals(otherUser.getIsFollowed())) {
                menuItems.add(new SheetMenuItem(R.string.uncollectHim, R.color.c908d9b, R.drawable.selector_arc_5_c_dddddd_solid));
            } else {
                menuItems.add(new SheetMenuItem(R.string.collectHim, R.color.cWhite, R.drawable.selector_arc_5_c_eebd44_solid));
            }
            menuItems.add(new SheetMenuItem(R.string.setChatBackground, R.color.c908d9b, R.drawable.selector_arc_5_c_dddddd_solid));
            if (!"yes".equals(otherUser.getIsBlocked())) {
                menuItems.add(new SheetMenuItem(R.string.unreceiveMessageOfHim, R.color.c908d9b, R.drawable.selector_arc_5_c_dddddd_solid));
            }
            menuItems.add(new SheetMenuItem(R.string.report, R.color.c908d9b, R.drawable.selector_arc_5_c_dddddd_solid));
            menuItems.add(new SheetMenuItem(R.string.quit, R.color.c908d9b, R.drawable.selector_arc_5_c_8bc1d4_solid));
        } else {
            if ("yes".equals(otherUser.getIsFollowed())) {
                menuItems.get(0).setTextRes(R.string.uncollectHim);
                menuItems.get(0).setTextColorRes(R.color.c908d9b);
                menuItems.get(0).setBackgroundRes(R.drawable.selector_arc_5_c_dddddd_solid);
            } else {
                menuItems.get(0).setTextRes(R.string.collectHim);
                menuItems.get(0).setTextColorRes(R.color.cWhite);
                menuItems.get(0).setBackgroundRes(R.drawable.selector_arc_5_c_eebd44_solid);
            }
            if ("yes".equals(otherUser.getIsBlocked()) && menuItems.size() == 5) {
                menuItems.remove(2);
            }
        }
    }

    public void startSync() {
        new LoadLatestThread(this).start();
    }

    @Override
    public void releaseResources() {
        // The chat is no longer open, so ImSrv notifies this user's messages again.
        if (imService != null) {
            imService.setChattingUid(null);
            imService.setChattingUser(null);
        }
        // Frees the background bitmap memory when the screen is released.
        recycleBackground();
    }

    public void recycleBackground() {
        if (chatBackground != null) {
            if (!chatBackground.isRecycled()) {
                chatBackground.recycle();
            }
            chatBackground = null;
        }
    }

    @Override
    public boolean handleBackPressed() {
        finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        // Both services must be bound; otherwise, or when the intent lacks a notification id or
        // toUid, the screen closes. For a notification intent it switches toUid and reloads both
        // users, and returns false in every branch.
        if (imService != null && apiService != null) {
            String to = intent.getStringExtra("toUid");
            int nid = intent.getIntExtra("notificationId", -1);
            if (nid != -1 && !TextUtils.isEmpty(to)) {
                toUid = to;
                needReload = true;
                loadUserInfo();
            } else {
                finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
            }
        } else {
            finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
        }
        return false;
    }

    public void loadUserInfo() {
        myUser = MessageDbHelper.getInstance(getApplication()).getOtherUserInfo(
                MessageDbHelper.TimeRange.TIME_ALL, 86400, myUid);

        otherUser = MessageDbHelper.getInstance(getApplication()).getOtherUserInfo(
                MessageDbHelper.TimeRange.TIME_ALL, 86400, toUid);

        // If either user is missing locally, both refreshChat and the title wait for the network
        // fetch.
        if (myUser != null && otherUser != null) {
            refreshChat();
        } else {
            fetchUserInfos();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isClickAllowed()) {
            return;
        }

        switch (v.getId()) {
            case R.id.llTitleLeft:
                finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                break;

            case R.id.tvSend:
                if (TextUtils.isEmpty(msgEdit.getText().toString())) {
                    showToast(getResources().getString(R.string.noticeSendEmptyMsg));
                } else if (msgEdit.getText().toString().getBytes().length > maxMsgBytes) {
                    showToast(getResources().getString(R.string.noticeSendToManyMsg));
                } else {
                    AppUtils.trackEvent(this, "MsgFrag_tvDeleteSession", null, null);
                    // The new message id is one past the stored sent max id, or 1 when no sync
                    // status is stored.
                    int localMaxId = 0;
                    MaxIdState maxIdState = MessageDbHelper.getInstance(
                            getApplicationContext()).getSyncStatus();
                    if (maxIdState != null) {
                        localMaxId = maxIdState.getSentMaxId();
                    }

                    try {
                        // A false return, or no IM service bound yet, shows a "connecting" toast
                        // and leaves the text in the edit box.
                        if (imService == null || !imService.sendTextMsg(myUid, toUid, localMaxId + 1,
                                String.valueOf(System.currentTimeMillis() / 1000L),
                                msgEdit.getText().toString())) {
                            showToast(getResources().getString(R.string.connectingIm));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.llTitleRight:
                AppUtils.trackEvent(this, "ChatMsgListAct_llTitleRight", null, null);

                if (apiService != null) {
                    // The keyboard is hidden before the action sheet opens so the two do not
                    // overlap.
                    if (keyboardShown) {
                        AppUtils.hideSoftInput(this, msgEdit);
                    }

                    // Rebuilding first makes the follow and block items match otherUser's current
                    // state.
                    buildMenu();
                    showActionSheet(null, menuItems, R.color.ceceef2, new ChatMsgListDialogListener(this), null, false);
                }
                break;
        }
    }

    public void sendStateBroadcast() {
        // Listeners for this action receive otherUser under HttpReceiver.Data with state 102 in
        // the extras.
        Intent intent = new Intent("com.brivofen.bz.loreley.isrv.iml.HttpReceiver");

        Bundle data = new Bundle();
        data.putInt("HttpReceiver.State", 102);
        data.putParcelable("HttpReceiver.Data", otherUser);
        intent.putExtras(data);
        sendBroadcast(intent);
    }

    public void syncOtherUser(OtherUserInfo user) {
        new ChatMsgListSyncThread(this, user).start();
    }

    public void openWeb(String url, String title) {
        Intent intent = new Intent(ChatMsgListActivity.this, WebsAct.class);
        intent.putExtra("titleCenter", title);
        intent.putExtra("loadUrl", url);
        startActivity(intent);
        // Finishing right after starting WebsAct makes the web page replace the chat instead of
        // stacking on top of it.
        finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
    }

    public void fetchUserInfos() {
        showLoading(false);
        StringBuilder userInfoStrBuilder = new StringBuilder();

        // Only missing users are requested: both missing gives "myUid,toUid", a single missing
        // user gives that uid with no comma.
        if (myUser == null) {
            userInfoStrBuilder.append(myUid);
        }
        if (otherUser == null) {
            if (userInfoStrBuilder.length() > 0) {
                userInfoStrBuilder.append(',');
            }
            userInfoStrBuilder.append(toUid);
        }

        apiService.other("other", userInfoStrBuilder.toString(), new OtherUserLoadCallback(this));
    }

    public void toggleFollow() {
        // A stored "yes" under the follow limit key shows the stored reason text instead of
        // calling the API; the defaults are "no" and "0".
        String isLimited = PreferenceUtils.getString(this, "spNameUser",
                "api/profile/follow", "no");
        if (isLimited.equals("yes")) {
            showToast(PreferenceUtils.getString(this, "spNameUser",
                    "api/profile/follow/reason", "0"));
        } else {
            showLoading(false);
            // The action is the opposite of the current follow state, so a followed user gets
            // "unfollow".
            String action = "follow";
            if ("yes".equals(otherUser.getIsFollowed())) {
                action = "unfollow";
            }
            // The same action string goes to the callback, so it learns which operation was sent.
            apiService.followOrUnfollow("followOrUnfollow", toUid, action, new FollowResultCallback(this, action));
        }
    }

    public void blockUser() {
        showLoading(false);
        apiService.blockList("blocklist", toUid, new UserSaveCallback(this));
    }

    public void reportSpam() {
        showLoading(false);
        // Attach the latest messages (at most exportCount) to the report
        JSONArray array = new JSONArray();
        // With 25 messages, i runs from 24 down to 15 and collects ten entries, newest first; with
        // 4 messages all four are taken.
        for (int i = messages.size() - 1; i >= 0 && i >= messages.size() - exportCount; i--) {
            try {
                // Each message's toString must be JSON text; an entry that fails to parse is
                // skipped and the rest are still sent.
                JSONObject jsonObject = new JSONObject(messages.get(i).toString());
                array.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        apiService.spam("spam", "user", toUid, array.toString(), "", new SpamReportCallback(this));
    }

    @Override
    public void onKeyBoardStateChange(int state) {
        // Any other state value leaves keyboardShown unchanged.
        switch (state) {
            case RelativeKeyBoardLayout.KEYBOARD_STATE_SHOW:
                keyboardShown = true;
                break;

            case RelativeKeyBoardLayout.KEYBOARD_STATE_HIDE:
                keyboardShown = false;
                break;
        }
    }

}
