/*
 * Robolectric tests of chat. Each test starts a fresh server and logs the app in as one user. A
 * second user talks to it through Peer, a websocket client that queues every JSON message the chat
 * server sends. connectApp starts the app's IM service through its protect broadcast and waits
 * until the server sees the app online. Tests then open ChatMsgListActivity and check the shown
 * list, the message store read through MessageDbHelper, notifications, and the server's records.
 * All waiting goes through host.waitFor and host.settle, which let the main looper run while the
 * service and the server work on other threads.
 */
package com.brivofen.loreley.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.bz.loreley.service.impl.ImSrv;
import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.host.AndroidHost;
import com.brivofen.loreley.im.extra.OtherUserInfo;
import com.brivofen.stubserver.StubApiServer;
import com.brivofen.stubserver.StubServers;
import com.brivofen.stubserver.User;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Jobs 28, 29 and 35: the chat screen over ImSrv and the chat server, its menu, the IM service's
 * restart and message store. The app is user "me"; the test plays the other user with a plain
 * websocket client.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private StubApiServer server;
    private AndroidHost host;
    /**
     * The app's own account; storeLogin in setUp makes it the logged-in user.
     */
    private User me;
    /**
     * The other user, played by Peer in most tests.
     */
    private User bea;

    @Before
    public void setUp() throws Exception {
        server = StubServers.start();
        host = new AndroidHost();
        host.useServer(server);
        me = user("Mo");
        bea = user("Bea");
        // Both users get tokens in user(). storeLogin runs last, so the app is logged in as the
        // first user.
        host.storeLogin(server, me);
    }

    @After
    public void tearDown() {
        // Run first, so the service is not left talking to a server that is gone.
        host.service(ImSrv.class).disconnect();
        server.stop();
    }

    /** Job 28: a text from a user not in the chat is stored and notified; the chat shows it, reports it read, sends and deletes. */
    @Test
    public void chatFromNotificationSendsReadsAndDeletes() throws Exception {
        // The peer connects before the app, so it is online when its first text is sent.
        Peer peer = new Peer(bea);
        connectApp();
        // The sender chooses msg_id, and each Peer here starts at 1.
        peer.chat(me, 1, "first");
        host.waitFor(() -> notifications().size() == 1);
        // unreadCount is a private field of the service, read by reflection.
        assertEquals(1, (int) ReflectionHelpers.getField(host.service(ImSrv.class), "unreadCount"));

        // Opens the chat with the exact intent saved in the notification's PendingIntent, as
        // tapping the notification would.
        ChatMsgListActivity chat = open(shadowOf(notifications().get(0).contentIntent).getSavedIntent());
        host.waitFor(() -> AndroidHost.visibleTexts(chat).contains("first"));
        // Showing the text makes the app send a report back to the sender, and the server marks
        // the stored message read.
        assertEquals(me.uid, peer.next("report").getString("msg_from"));
        assertEquals("1", server.chat.messages.get(0).readStatus);

        // The quotes and the line break check that the text passes through JSON unchanged.
        chat.msgEdit.setText("say \"hi\"\nbye");
        chat.findViewById(R.id.tvSend).performClick();
        assertEquals("say \"hi\"\nbye", peer.next("chat").getString("msg_content"));
        // The list grows asynchronously after sending, so its size is waited for rather than
        // asserted.
        host.waitFor(() -> chat.messages.size() == 2);
        assertEquals("say \"hi\"\nbye", chat.messages.get(1).getMsgContent());
        assertEquals("", chat.msgEdit.getText().toString());

        // Settling first lets row 1 be laid out; a long click on its text opens the copy and
        // delete popup.
        host.settle(1000);
        chat.msgRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvMsg).performLongClick();
        popupView(R.id.tvCopy).performClick();
        assertEquals("say \"hi\"\nbye", ((ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        host.settle(1000);
        chat.msgRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMsg).performLongClick();
        popupView(R.id.tvDelete).performClick();
        // Deleting the received text marks it deleted for the receiver on the server. The chat and
        // the local store then keep one text each.
        host.waitFor(() -> server.chat.messages.get(0).deletedByReceiver);
        assertEquals(1, chat.messages.size());
        assertEquals(1, stored().size());
    }

    /** Job 29: the menu's follow, block and report reach the server; a background from the album shows and restores, and a picked file that is no picture is refused. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chatMenuFollowsBlocksReportsAndSetsBackground() throws Exception {
        Peer peer = new Peer(bea);
        connectApp();
        // The chat is opened with toUid alone. The other user's info is fetched, and the menu
        // button shows once it arrives.
        ChatMsgListActivity chat = open(new Intent(host.app, ChatMsgListActivity.class).putExtra("toUid", bea.uid));
        host.waitFor(() -> chat.otherUser != null && chat.findViewById(R.id.llTitleRight).getVisibility() == View.VISIBLE);

        menu(chat, R.string.collectHim);
        host.waitFor(() -> me.following.contains(bea.uid));
        menu(chat, R.string.unreceiveMessageOfHim);
        // Blocking is checked both on the server and in the chat's copy of the user, whose
        // isBlocked becomes yes.
        host.waitFor(() -> me.blocked.contains(bea.uid) && "yes".equals(chat.otherUser.getIsBlocked()));
        peer.chat(me, 1, "still there?");
        // A text from the blocked user is answered with a REFUSED status report to its sender.
        assertEquals("REFUSED", peer.next("status_report").getString("msg_content"));
        menu(chat, R.string.report);
        host.waitFor(() -> bea.reports.containsKey(me.uid));

        menu(chat, R.string.setChatBackground);
        SetChatBackgroundAct setBg = (SetChatBackgroundAct) host.nextActivity();
        host.settle(600);
        setBg.findViewById(R.id.rlSelectFromPhoto).performClick();
        // The album pick is answered by hand with the path of a 40x60 picture, as
        // LocalImageDirSelectAct would return it.
        Intent picker = shadowOf(host.app).getNextStartedActivity();
        assertEquals(LocalImageDirSelectAct.class.getName(), picker.getComponent().getClassName());
        shadowOf(setBg).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("outFilePath",
                host.picture("album.png", 40, 60).getAbsolutePath()));
        // The chosen picture becomes the chat's background and is kept as a file for this other
        // user.
        host.waitFor(() -> chat.chatBgView.getDrawable() != null);
        File bg = AppUtils.getChatBackgroundFile(host.app, bea.uid);
        assertNotNull(bg);

        menu(chat, R.string.setChatBackground);
        SetChatBackgroundAct restore = (SetChatBackgroundAct) host.nextActivity();
        host.settle(600);
        // Restoring the default clears the chat's background and deletes that file.
        restore.findViewById(R.id.tvRecoverDefBg).performClick();
        host.waitFor(() -> chat.chatBackground == null);
        assertFalse(bg.exists());

        menu(chat, R.string.setChatBackground);
        SetChatBackgroundAct again = (SetChatBackgroundAct) host.nextActivity();
        host.settle(600);
        again.findViewById(R.id.rlSelectFromPhoto).performClick();
        // This time a plain text file is picked. The app refuses it with the file error toast and
        // keeps no background.
        File notes = new File(host.app.getCacheDir(), "notes.txt");
        java.nio.file.Files.write(notes.toPath(), "no picture".getBytes("UTF-8"));
        shadowOf(again).receiveResult(shadowOf(host.app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("outFilePath", notes.getAbsolutePath()));
        host.waitFor(() -> host.app.getString(R.string.fileOperateError).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(chat.chatBackground);
    }

    /** Job 35: the IM service, destroyed while a user is stored, comes back through the protect broadcast, syncs what came meanwhile and notifies new texts; after log-out it stays down. */
    @Test
    public void destroyedImServiceComesBackAndSyncsWhatWasMissed() throws Exception {
        Peer peer = new Peer(bea);
        connectApp();
        // Calls onDestroy directly, as the system does when it kills the service.
        host.service(ImSrv.class).onDestroy();
        // Polls for up to five seconds, without running the main looper, until the chat server
        // sees the app go offline.
        for (long end = System.currentTimeMillis() + 5000; server.chat.isOnline(me.uid) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        peer.chat(me, 1, "while away");
        // The status is RECEIVED while the app is offline, against DELIVERED below once it is back
        // online.
        assertEquals("RECEIVED", peer.next("status_report").getString("msg_content"));
        // Nothing in the test restarts the service; it waits for the service to come back online
        // and sync the missed text into the store.
        host.waitFor(() -> server.chat.isOnline(me.uid) && stored().size() == 1);
        assertEquals("while away", stored().get(0).getMsgContent());
        // The synced text's id 1 is recorded as the highest received id.
        assertEquals(1, MessageDbHelper.getInstance(host.app).getSyncStatus().getReceivedMaxId());
        peer.chat(me, 2, "live");
        assertEquals("DELIVERED", peer.next("status_report").getString("msg_content"));
        // Only the live text raises a notification; the synced one is stored without one.
        host.waitFor(() -> stored().size() == 2 && notifications().size() == 1);

        // log-out clears the stored user, so the service destroyed then stays down
        PreferenceUtils.clear(host.app, "spNameUser");
        host.service(ImSrv.class).onDestroy();
        host.settle(1000);
        // One second of settling gives a restart the chance to happen, yet the server still sees
        // the app offline.
        assertFalse(server.chat.isOnline(me.uid));
    }

    // ---- rules ----

    /** A text to a user who blocked me is refused: not kept, not shown, and the server's reason is shown. */
    @Test
    public void textToUserWhoBlockedMeIsRefused() throws Exception {
        // The other user blocks the app's user before anything connects.
        bea.blocked.add(me.uid);
        Peer peer = new Peer(bea);
        connectApp();
        ChatMsgListActivity chat = open(new Intent(host.app, ChatMsgListActivity.class).putExtra("toUid", bea.uid));
        // Waits until the first history load is done, so a late load cannot refill the list
        // checked below.
        host.waitFor(() -> chat.otherUser != null && !chat.needReload);
        chat.msgEdit.setText("let me in");
        chat.findViewById(R.id.tvSend).performClick();
        // showedToast checks every toast shown, not only the latest one.
        host.waitFor(() -> ShadowToast.showedToast("this user does not receive your messages"));
        host.settle(1000);
        assertTrue(chat.messages.isEmpty());
        assertTrue(stored().isEmpty());
        assertTrue(server.chat.messages.isEmpty());
        // The peer may receive other message types, but no chat message.
        assertTrue(peer.received.stream().noneMatch(m -> "chat".equals(m.optString("msg_type"))));
    }

    /** Closing the chat clears its user, so his later texts are counted and notified again. */
    @Test
    public void closedChatsUserIsNotifiedAgain() throws Exception {
        Peer peer = new Peer(bea);
        connectApp();
        // The controller is kept so the chat can be driven through pause, stop and destroy after
        // it finishes.
        ActivityController<ChatMsgListActivity> screen = Robolectric.buildActivity(ChatMsgListActivity.class,
                new Intent(host.app, ChatMsgListActivity.class).putExtra("toUid", bea.uid)).setup();
        ChatMsgListActivity chat = screen.get();
        // open: the user came on a worker thread; the main thread then set the chat's user and loaded its history
        host.waitFor(() -> chat.otherUser != null && !chat.needReload);
        peer.chat(me, 1, "in the chat");
        host.waitFor(() -> chat.messages.size() == 1);
        // A text from the user whose chat is open raises no notification.
        assertTrue(notifications().isEmpty());
        host.settle(600);
        // The title's left button finishes the chat, and destroying it through the controller then
        // clears its user.
        chat.findViewById(R.id.llTitleLeft).performClick();
        assertTrue(chat.isFinishing());
        screen.pause().stop().destroy();
        peer.chat(me, 2, "after");
        host.waitFor(() -> notifications().size() == 1);
        assertEquals(1, (int) ReflectionHelpers.getField(host.service(ImSrv.class), "unreadCount"));
    }

    /** The screen refuses an empty text and one over 255 bytes; nothing is sent. */
    @Test
    public void emptyAndTooLongTextsAreRefused() throws Exception {
        connectApp();
        ChatMsgListActivity chat = open(new Intent(host.app, ChatMsgListActivity.class).putExtra("toUid", bea.uid));
        host.waitFor(() -> chat.otherUser != null);
        chat.findViewById(R.id.tvSend).performClick();
        assertEquals(chat.getString(R.string.noticeSendEmptyMsg), ShadowToast.getTextOfLatestToast());
        host.settle(1000);
        // 86 copies of a three-byte UTF-8 character make 258 bytes, just over the 255-byte limit;
        // 85 copies would be exactly 255.
        chat.msgEdit.setText(new String(new char[86]).replace("\0", "\u4e2d"));
        chat.findViewById(R.id.tvSend).performClick();
        assertEquals(chat.getString(R.string.noticeSendToManyMsg), ShadowToast.getTextOfLatestToast());
        host.settle(500);
        // Neither the empty text nor the long one reached the server.
        assertTrue(server.chat.messages.isEmpty());
    }

    /** History (synced from both boxes) comes in time order, the first row dated; the next sent id follows the synced ones. */
    @Test
    public void historyInTimeOrderAndIdsFollowTheServer() throws Exception {
        Peer peer = new Peer(bea);
        // The peer's text goes first. The one-second sleep gives the later text a larger msg_time,
        // since msg_time is in seconds.
        peer.chat(me, 1, "older");
        Thread.sleep(1100);
        // A second connection as the app's own user, acting as another device, sends the newer
        // text before the app connects.
        Peer otherDevice = new Peer(me);
        otherDevice.chat(bea, 1, "newer");
        // Waiting for both sides' replies makes sure the server stored the text before this
        // connection closes.
        otherDevice.next("status_report");
        peer.next("chat");
        otherDevice.closeBlocking();
        connectApp();
        // On connect the app syncs both texts into its store: the one it received and the one it
        // sent.
        host.waitFor(() -> stored().size() == 2);
        ChatMsgListActivity chat = open(new Intent(host.app, ChatMsgListActivity.class).putExtra("toUid", bea.uid));
        host.waitFor(() -> chat.messages.size() == 2 && chat.msgRecyclerView.getChildCount() == 2);
        assertEquals("older", chat.messages.get(0).getMsgContent());
        assertEquals("newer", chat.messages.get(1).getMsgContent());
        TextView date = chat.msgRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDate);
        // The first row shows its date, formatted by AppUtils.formatTime with the same arguments
        // the test passes.
        assertEquals(View.VISIBLE, date.getVisibility());
        assertEquals(AppUtils.formatTime(chat.messages.get(0).getMsgTime(), '.', 2),
                date.getText().toString());

        chat.msgEdit.setText("third");
        chat.findViewById(R.id.tvSend).performClick();
        // The app's next id follows the synced sent id 1, so its text goes out as id 2.
        assertEquals(2, peer.next("chat").getInt("msg_id"));
        host.waitFor(() -> chat.messages.size() == 3);
    }

    /** A text sent before the chat has its IM service stays in the box, with the "connecting" notice. */
    @Test
    public void textSentBeforeTheImServiceIsBoundWaits() {
        // Only create runs, so the chat has no IM service yet.
        ChatMsgListActivity chat = Robolectric.buildActivity(ChatMsgListActivity.class,
                new Intent(host.app, ChatMsgListActivity.class).putExtra("toUid", bea.uid)).create().get();
        chat.msgEdit.setText("hello");
        chat.findViewById(R.id.tvSend).performClick();
        assertEquals(chat.getString(R.string.connectingIm), ShadowToast.getTextOfLatestToast());
        // Sending at this point only shows the connectingIm notice, and the typed text is kept in
        // the box.
        assertEquals("hello", chat.msgEdit.getText().toString());
    }

    /** A text synced into the open chat that is older than all it shows goes first. */
    @Test
    public void olderTextSyncedIntoTheOpenChatGoesFirst() throws Exception {
        Peer peer = new Peer(bea);
        connectApp();
        ChatMsgListActivity chat = open(new Intent(host.app, ChatMsgListActivity.class).putExtra("toUid", bea.uid));
        host.waitFor(() -> chat.otherUser != null && !chat.needReload);
        // The app goes offline, so the next two texts can reach it only through the sync on
        // reconnect.
        host.service(ImSrv.class).disconnect();
        host.waitFor(() -> !server.chat.isOnline(me.uid));
        // sent from my other device, which the chat server does not pass on to this one
        Peer otherDevice = new Peer(me);
        otherDevice.chat(bea, 1, "older");
        otherDevice.next("status_report");
        otherDevice.closeBlocking();
        // The pause gives older and newer different second-based times.
        Thread.sleep(1100);
        peer.chat(me, 1, "newer");
        peer.next("status_report");
        // the reconnect syncs my inbox ("newer") first, then my outbox ("older")
        host.service(ImSrv.class).connect();
        // Although it is synced second, older is placed ahead of newer by its time.
        host.waitFor(() -> chat.messages.size() == 2);
        assertEquals("older", chat.messages.get(0).getMsgContent());
        assertEquals("newer", chat.messages.get(1).getMsgContent());
    }

    /** The latest texts and the older history are read off the main thread, but the shown list changes only on it. */
    @Test
    public void loadedTextsChangeTheShownListOnTheMainThread() throws Exception {
        java.util.ArrayList<ImTextDb> texts = new java.util.ArrayList<>();
        // Twelve texts whose msg_time strings rise with i, so text 1 is the oldest and text 12 the
        // newest.
        for (int i = 1; i <= 12; i++) {
            texts.add(new ImTextDb(i, "text " + i, bea.uid, me.uid, String.valueOf(1700000000 + i), "1", "chat"));
        }
        MessageDbHelper.getInstance(host.app).saveMessages(texts);
        connectApp();
        ChatMsgListActivity chat = open(new Intent(host.app, ChatMsgListActivity.class).putExtra("toUid", bea.uid));
        // The chat first shows the ten latest texts, text 3 to text 12.
        host.waitFor(() -> chat.messages.size() == 10);
        host.settle(1000);
        // scrolled to the top, it loads the two older texts
        chat.msgRecyclerView.smoothScrollToPosition(0);
        // Runs main-looper tasks one at a time, up to ten thousand, until the scroll triggers a
        // load.
        for (int i = 0; i < 10000 && !chat.loading; i++) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        assertTrue(chat.loading);
        // The loader has read the two older texts and posted message 300. The list still holds ten
        // until the main looper handles that message.
        awaitLoaded(chat);
        assertEquals(10, chat.messages.size());
        host.settle(500);
        assertEquals(12, chat.messages.size());
        assertEquals("text 1", chat.messages.get(0).getMsgContent());
        // the latest ten again, as when a notification brings the chat back
        chat.startSync();
        awaitLoaded(chat);
        assertEquals(12, chat.messages.size());
        host.settle(500);
        assertEquals(10, chat.messages.size());
        assertEquals("text 3", chat.messages.get(0).getMsgContent());
    }

    /** A row after a text inserted above it copies its own text; a link opens in the app only on the app's host. */
    @Test
    public void rowsAfterAnInsertKeepTheirTextAndLinksOpenOnlyOnTheAppHost() throws Exception {
        MessageDbHelper db = MessageDbHelper.getInstance(host.app);
        // Two link texts: the first links to another host, the second to the app's host.
        db.saveMessage(new ImTextDb(1, "<a href=\"https://www.app-host.example.net/a\">Elsewhere</a>", bea.uid, me.uid, "1700000010", "1", "text"));
        db.saveMessage(new ImTextDb(2, "<a href=\"https://www.app-host.example/news\">News</a>", bea.uid, me.uid, "1700000020", "1", "text"));
        connectApp();
        ChatMsgListActivity chat = open(new Intent(host.app, ChatMsgListActivity.class).putExtra("toUid", bea.uid));
        host.waitFor(() -> chat.messages.size() == 2 && chat.msgRecyclerView.getChildCount() == 2);
        // insertSorted places text 3 by its time between the two, at position 1, which moves the
        // News text to position 2.
        new ImMessageReceiver(chat).insertSorted(new ImTextDb(3, "between", bea.uid, me.uid, "1700000015", "1", "text"));
        host.settle(1000);
        // Row 2 now holds the News text, so copying it must give that text and not what the row
        // held before the insert.
        chat.msgRecyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvMsg).performLongClick();
        popupView(R.id.tvCopy).performClick();
        assertEquals(chat.messages.get(2).getMsgContent(), ((ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // Clicks the first link in row 0 and in row 2; only the app-host link may start WebsAct.
        for (int row : new int[]{0, 2}) {
            host.settle(600);
            TextView text = chat.msgRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvMsg);
            ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        }
        List<String> opened = new ArrayList<>();
        // Drains every started activity and records its class and its loadUrl extra.
        for (Intent web; (web = shadowOf(host.app).getNextStartedActivity()) != null; ) {
            opened.add(web.getComponent().getClassName() + " " + web.getStringExtra("loadUrl"));
        }
        assertEquals(Collections.singletonList(WebsAct.class.getName() + " https://www.app-host.example/news"), opened);
    }

    /** The store counts texts in any read state, keeps another account's profiles apart, and writes a text with quotes and lines as JSON. */
    @Test
    public void storeCountsAnyReadStateKeepsAccountsApartAndWritesJson() throws Exception {
        MessageDbHelper db = MessageDbHelper.getInstance(host.app);
        db.saveMessage(new ImTextDb(1, "read", bea.uid, me.uid, "1700000010", "1", "text"));
        db.saveMessage(new ImTextDb(2, "unread", bea.uid, me.uid, "1700000011", "0", "text"));
        // countMessages counts the read text and the unread text alike.
        assertEquals(2, db.countMessages(null, me.uid, bea.uid, 100));

        // A profile saved while logged in as the other user must not show in the list after
        // logging back in as the app's user.
        host.storeLogin(server, bea);
        db.saveOtherUserInfo(new OtherUserInfo(me.uid, "Mo", "", "female", "no", "no", "", 0, 1));
        host.storeLogin(server, me);
        assertTrue(db.getOtherUserInfos(MessageDbHelper.TimeRange.TIME_ALL, 0, MessageDbHelper.SortDirection.DOWN_DESC).isEmpty());

        // The content holds quotes, a backslash and a newline, and writing it as JSON then reading
        // it back must leave it unchanged.
        ImTextDb text = new ImTextDb(3, "say \"hi\"\\\nbye", me.uid, bea.uid, "1700000012", "0", "text");
        assertEquals(text.getMsgContent(), new ImTextDb(new JSONObject(text.toJsonString())).getMsgContent());
    }

    // ---- helpers ----

    private User user(String nickname) {
        User user = server.newUser();
        user.nickname = nickname;
        user.gender = "female";
        // Each user gets a token from the server, so both storeLogin and Peer can use it.
        server.issueToken(user);
        return user;
    }

    /** The protect broadcast, as the system would send it; waits until the chat server sees me. */
    private void connectApp() {
        // The action string plus setPackage make this a broadcast limited to the app's own
        // package.
        host.app.sendBroadcast(new Intent("com.brivofen.bz.loreley.isrv.iml.CustomProtectReceiver")
                .setPackage(host.app.getPackageName()));
        // Being online on the server means the IM service has connected; the extra settle lets it
        // handle its first messages.
        host.waitFor(() -> server.chat.isOnline(me.uid));
        host.settle(500);
    }

    private ChatMsgListActivity open(Intent intent) {
        // setup runs the full start-up, and settle then lets the chat load its user and history.
        ChatMsgListActivity chat = Robolectric.buildActivity(ChatMsgListActivity.class, intent).setup().get();
        host.settle(500);
        return chat;
    }

    /** Waits, without running the main thread, until the chat's loader has handed it what it read. */
    private static void awaitLoaded(ChatMsgListActivity chat) throws InterruptedException {
        // Sleeps instead of settling, so message 300 stays queued on the handler and the list is
        // still unchanged when this returns.
        for (long end = System.currentTimeMillis() + 20000; !chat.handler.hasMessages(300) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        // Fails after twenty seconds if the loader never posted.
        assertTrue(chat.handler.hasMessages(300));
    }

    private void menu(ChatMsgListActivity chat, int text) {
        // Settling first lets earlier popups and clicks finish, so the latest popup found is the
        // menu.
        host.settle(1000);
        chat.findViewById(R.id.llTitleRight).performClick();
        View row = find(shadowOf(host.app).getLatestPopupWindow().getContentView(), chat.getString(text));
        // The row is found by its visible string, and the assertion message names that string if
        // the row is missing.
        assertNotNull(chat.getString(text), row);
        row.performClick();
        host.settle(300);
    }

    private View popupView(int id) {
        // Expects the long-click popup of the row to be the latest popup the app showed.
        PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    private static View find(View view, String text) {
        // Depth-first search; the first TextView with exactly this text wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<Notification> notifications() {
        // All notifications the app has posted and not cancelled.
        return shadowOf((NotificationManager) host.app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private List<ImTextDb> stored() {
        // All stored texts between the app's user and the other user below Integer.MAX_VALUE as
        // the time bound, newest first, at most 100.
        return MessageDbHelper.getInstance(host.app).queryMessages(me.uid, bea.uid, String.valueOf(Integer.MAX_VALUE),
                MessageDbHelper.TimeComparison.SMALLER, MessageDbHelper.SortDirection.DOWN_DESC, 100);
    }

    /** The other user: a plain websocket client on the chat server. */
    private final class Peer extends WebSocketClient {
        final User user;
        final LinkedBlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();

        Peer(User user) throws Exception {
            // The chat server takes uid and access_token from the query string.
            super(new URI(server.chat.address() + "?uid=" + user.uid + "&access_token=" + user.token));
            this.user = user;
            // Construction blocks until the socket is open and the welcome has arrived, so the
            // peer is online when it returns.
            assertTrue(connectBlocking());
            assertEquals("welcome", next("welcome").getString("msg_type"));
        }

        void chat(User to, int id, String text) throws Exception {
            // msg_time is in seconds, and read_status starts at 0.
            send(new JSONObject().put("msg_type", "chat").put("msg_id", id).put("msg_content", text)
                    .put("msg_from", user.uid).put("msg_to", to.uid)
                    .put("msg_time", String.valueOf(System.currentTimeMillis() / 1000)).put("read_status", "0").toString());
        }

        /** The next message of this type, skipping others; lets the app run while waiting. */
        JSONObject next(String type) throws Exception {
            // Waits up to twenty seconds. Messages of other types polled meanwhile are dropped,
            // not kept for later calls.
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
                JSONObject message;
                while ((message = received.poll()) != null) {
                    if (type.equals(message.optString("msg_type"))) {
                        return message;
                    }
                }
                // settle lets the app's main thread run, because replies may wait on it.
                host.settle(100);
            }
            throw new AssertionError("no " + type);
        }

        @Override
        public void onMessage(String message) {
            try {
                // Runs on the websocket thread; the blocking queue hands each message over to the
                // test thread.
                received.add(new JSONObject(message));
            } catch (Exception e) {
                // A message that is not JSON is rethrown as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }
}
