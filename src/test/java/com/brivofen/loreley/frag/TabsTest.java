/*
 * Checks the four tabs of MainActivity (home, motion, messages and me) and some of their helpers
 * against a stub server, on the fixed screen size of the Config qualifiers. start creates three
 * users: the signed-in one, another one, and one the signed-in user blocks. It stores the login
 * and makes every played file last a minute. publish puts photos on the server, save writes chat
 * messages to the local message database, and open builds the main screen and lets its first loads
 * settle. Tests act on the fragments' views or call their methods, then wait for the server or the
 * views to show the result.
 */
package com.brivofen.loreley.frag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.imgutl.imgloader2.LocalImageLoader;
import com.brivofen.bz.loreley.service.impl.MediaPlayerSrv;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.bz.loreley.view.BadgeView;
import com.brivofen.loreley.act.ChatMsgListActivity;
import com.brivofen.loreley.act.CollectListActivity;
import com.brivofen.loreley.act.ExchangeRecordActivity;
import com.brivofen.loreley.act.LikeListForUserActivity;
import com.brivofen.loreley.act.PhotoListActivity;
import com.brivofen.loreley.act.SettingActivity;
import com.brivofen.loreley.act.SignActivity;
import com.brivofen.loreley.act.LocalImageDirSelectAct;
import com.brivofen.loreley.act.MainActivity;
import com.brivofen.loreley.act.PhotoDetailActivity;
import com.brivofen.loreley.adapter.ImMessageAdapter;
import com.brivofen.loreley.data.PlaybackState;
import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.im.extra.OtherUserInfo;
import com.brivofen.loreley.host.AndroidHost;
import com.brivofen.stubserver.Photo;
import com.brivofen.stubserver.StubApiServer;
import com.brivofen.stubserver.StubServers;
import com.brivofen.stubserver.User;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Jobs 12-15: the four tabs of the main screen, each showing what the stub server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TabsTest {
    StubApiServer server;
    AndroidHost host;
    /**
     * The signed-in user blocks this one; its photos are left out of the home and motion feeds,
     * while its chat still lists among the messages.
     */
    User me, other, blocked;

    @Before
    public void start() throws Exception {
        server = StubServers.start();
        host = new AndroidHost();
        host.useServer(server);
        me = server.newUser();
        me.nickname = "Ann";
        me.gender = "female";
        other = server.newUser();
        other.nickname = "Bob";
        other.gender = "male";
        other.city = "Lyon";
        blocked = server.newUser();
        blocked.nickname = "Eve";
        blocked.gender = "female";
        // The block is kept on the server's record of the signed-in user.
        me.blocked.add(blocked.uid);
        host.storeLogin(server, me);
        // the device plays every file for a minute
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Each photo gets a new id, a three-byte image file on the server, the server's first music
     * URL and a description built from its time in seconds, such as "photo 1700000012".
     */
    private Photo publish(User owner, long time) {
        Photo photo = new Photo(server.newId(), owner.uid, time);
        photo.imageUrl = server.saveFile(new byte[]{1, 2, 3}, ".jpg");
        photo.musicUrl = server.musicUrls.get(0);
        photo.description = "photo " + time;
        server.photos.add(photo);
        return photo;
    }

    /**
     * Builds the main screen and lets 1.5 seconds pass for its first loads.
     */
    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.settle(1500);
        return main;
    }

    @Test
    public void homeShowsOtherUsersPhotosPlaysAndOpens() {
        // The signed-in user's and the blocked user's photos are published too; home shows only
        // the other user's, so the gallery holds one item.
        publish(me, 1700000100);
        publish(blocked, 1700000200);
        Photo photo = publish(other, 1700000300);
        MainActivity main = open();
        HomeFragment home = main.homeFragment;
        host.waitFor(() -> home.galleryItems.size() == 1);
        assertEquals(photo.id, home.galleryItems.get(0).getPhoto().getPid());
        assertEquals("Bob", home.tvName.getText().toString());
        assertEquals("Lyon", home.tvCity.getText().toString());

        // The play button starts MediaPlayerSrv, which tags the playback with the tab's name.
        home.ivStartOrPause.performClick();
        MediaPlayerSrv player = host.service(MediaPlayerSrv.class);
        host.waitFor(() -> player.isPlayingId("HomeFragment"));

        // Tapping the middle picture opens the photo detail, and photofrom names the tab it came
        // from.
        home.vpPhoto.findViewById(R.id.ivItemMidVp).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HomeFragment", next.getStringExtra("photofrom"));
    }

    /** A download's progress before its length is known shows 0%; a playing wave stops when a language switch drops the tab. */
    @Test
    public void homeBarTakesAnUnknownLengthAndItsWaveStopsWithTheTab() {
        MainActivity main = open();
        HomeFragment home = main.homeFragment;
        // A progress of 0 out of a length of 0 is shown as 0%.
        home.updateProgress(0, 0);
        assertEquals("0%", home.tvCurrentTime.getText().toString());

        // A playback state tagged with the home tab's name starts the home tab's wave animation.
        home.onPlayStart(new PlaybackState(200, 60000, 0, server.musicUrls.get(0), "HomeFragment"));
        // The animator is read by reflection through the private waveHelper field.
        ObjectAnimator wave = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "waveHelper"), "shiftAnimator");
        assertTrue(wave.isStarted());
        // Dropping the tabs must stop the running animator.
        main.clearFragments();
        assertFalse(wave.isStarted());
        // the new home tab's load ends within this test
        host.settle(1500);
    }

    @Test
    public void motionPagesPlaysLikesSharesAndOpens() {
        // Twelve photos at times 1700000001 to 1700000012 alternate between the signed-in and the
        // other user, so the newest one, at time 12, belongs to the other user.
        for (int i = 1; i <= 12; i++) {
            publish(i % 2 == 0 ? other : me, 1700000000 + i);
        }
        // With the blocked photo the server holds 13, yet the feed ends at 12.
        publish(blocked, 1700000100);
        MainActivity main = open();
        main.findViewById(R.id.rbMotion).performClick();
        MotionFragment motion = main.motionFragment;
        // The first page holds ten photos, newest first.
        host.waitFor(() -> motion.dataList.size() == 10);
        assertEquals("photo 1700000012", motion.dataList.get(0).getPhoto().getDescription());
        assertEquals("Bob", motion.dataList.get(0).getProfile().getNickname());
        // Scrolling to the tenth row asks for the next page, which holds the remaining two.
        motion.rvData.scrollToPosition(9);
        host.waitFor(() -> motion.dataList.size() == 12);
        assertEquals("photo 1700000001", motion.dataList.get(11).getPhoto().getDescription());

        // Four likes are given on the server; a refresh reloads the first page with that count.
        server.photo(motion.dataList.get(0).getPhoto().getPid()).likes.put(other.uid, 4);
        new RefreshListener(motion).onRefresh();
        host.waitFor(() -> motion.dataList.size() == 10 && motion.dataList.get(0).getPhoto().getTotalLikeCount() == 4);

        motion.rvData.scrollToPosition(0);
        // One like tap adds one, so 4 becomes 5 both on screen and on the server.
        clickFirstRow(motion, R.id.ll_nice);
        host.waitFor(() -> "5".equals(((TextView) motion.rvData.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tv_nice_count)).getText().toString()));
        assertEquals(5, server.photo(motion.dataList.get(0).getPhoto().getPid()).likeCount());

        // a track of 65 minutes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3900000, 0));
        // The 3,900,000 ms track is shown as 65:00, minutes with no hour part.
        clickFirstRow(motion, R.id.ll_play);
        MediaPlayerSrv player = host.service(MediaPlayerSrv.class);
        host.waitFor(() -> player.isPlayingId("MotionFragment"));
        host.waitFor(() -> "65:00".equals(motion.mTvDurationTime.getText().toString()));
        assertEquals(server.musicUrls.get(0), motion.playUrl);

        // Sharing opens the main screen's share board.
        clickFirstRow(motion, R.id.ll_share);
        assertTrue(main.isShareBoardShowing());

        // The picture tap opens the photo detail with the motion tab as its source.
        clickFirstRow(motion, R.id.iv_photo);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MotionFragment", next.getStringExtra("photofrom"));
    }

    /** A tab whose view is torn down and made again sets up the title bar of its new view. */
    @Test
    public void recreatedTabViewSetsUpItsOwnTitleBar() {
        MainActivity main = open();
        HomeFragment home = main.homeFragment;
        // Detaching and attaching again destroys and rebuilds the tab's view; the new view must
        // show the app name as title and hide the left part of the title bar.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertEquals(main.getString(R.string.app_name), ((TextView) home.getView().findViewById(R.id.tvTitleCenter)).getText().toString());
        assertEquals(View.GONE, home.getView().findViewById(R.id.llTitleLeft).getVisibility());
    }

    /** The album loader, asked without a callback, shows the picture in the view and leaves no file open. */
    @Test
    public void albumLoaderShowsAPictureWithoutCallbackAndClosesItsFile() throws Exception {
        File picture = host.picture("album.jpg", 600, 400);
        ImageView view = new ImageView(host.app);
        // A null callback is passed, so the loader alone must put the picture into the view.
        new LocalImageLoader(new Handler(Looper.getMainLooper())).displayImage(view, picture.getPath(), "1", null);
        host.waitFor(() -> view.getDrawable() != null && ((BitmapDrawable) view.getDrawable()).getBitmap() != null);
        // The real path is used because the descriptor links under /proc/self/fd point at resolved
        // paths.
        Path real = picture.toPath().toRealPath();
        // Each open descriptor of this process appears under /proc/self/fd as a link to its file;
        // none may point at the picture. A descriptor closed while listing fails to read and
        // counts as not open.
        try (java.util.stream.Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            assertEquals(0, fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(real);
                } catch (java.io.IOException closed) {
                    return false;
                }
            }).count());
        }
    }

    /**
     * Lets 600 ms pass before the tap, and row 0 must be laid out, which is why the test scrolls
     * back to the top before its first call.
     */
    private void clickFirstRow(MotionFragment motion, int id) {
        host.settle(600);
        motion.rvData.getLayoutManager().findViewByPosition(0).findViewById(id).performClick();
    }

    @Test
    public void feedShowsEmptyViewThenStopsAtItsEnd() {
        MainActivity main = open();
        main.findViewById(R.id.rbMotion).performClick();
        MotionFragment motion = main.motionFragment;
        // With no photos, loading ends with the empty view shown.
        host.waitFor(() -> !motion.loading && motion.mIvEmptyView.getVisibility() == View.VISIBLE);
        publish(other, 1700000001);
        publish(other, 1700000002);
        new RefreshListener(motion).onRefresh();
        host.waitFor(() -> motion.dataList.size() == 2 && motion.mIvEmptyView.getVisibility() == View.GONE);
        // Asks for the page after the two photos; nothing more exists.
        motion.loadData(false);
        host.settle(1000);
        assertEquals(2, motion.dataList.size());
        // The list keeps two items, and lastId holds the time of the oldest photo, 1700000001.
        assertEquals("1700000001", motion.lastId);
    }

    /** Under the start command's NATIVE graphics, where pictures are really decoded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void meShowsProfileCountsSignStateAndChangesAvatar() throws Exception {
        // The two photos carry 2 and 1 likes, so the me tab shows 2 photos and 3 likes; the
        // blocked user's like counts as well.
        publish(me, 1700000001).likes.put(other.uid, 2);
        publish(me, 1700000002).likes.put(blocked.uid, 1);
        MainActivity main = open();
        main.findViewById(R.id.rbMe).performClick();
        MeFragment meTab = main.meFragment;
        host.waitFor(() -> "Ann".equals(meTab.tvName.getText().toString()));
        assertEquals("2", meTab.tvPhotoCount.getText().toString());
        assertEquals("3", meTab.tvNiceCount.getText().toString());
        assertEquals(View.VISIBLE, meTab.mTvDailySign.getVisibility());
        // Rows and screens pair up by index; the new-friend and collection rows both open
        // CollectListActivity.
        int[] rows = {R.id.rl_sign, R.id.ll_nice, R.id.rl_new_friend, R.id.rl_exchange_detail, R.id.rl_collection,
                R.id.rl_setting, R.id.ll_photo};
        Class<?>[] screens = {SignActivity.class, LikeListForUserActivity.class, CollectListActivity.class,
                ExchangeRecordActivity.class, CollectListActivity.class, SettingActivity.class, PhotoListActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // 600 ms pass before each tap, so no tap is dropped.
            host.settle(600);
            meTab.getView().findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        host.settle(600);

        // the album screen opens for a 300 x 300 cut; its picker hands back a picture
        meTab.civAvatar.performClick();
        // The result request is only peeked, so its intent can be answered below.
        Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        LocalImageDirSelectAct album = (LocalImageDirSelectAct) host.nextActivity();
        assertTrue(pick.getBooleanExtra("isNeedCut", false));
        File picture = host.picture("picked.jpg", 300, 300);
        // The album screen is handed a picked file as if its own picker had returned it; it then
        // finishes with the cut picture.
        album.handleActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("outFilePath", picture.getPath()));
        host.waitFor(() -> album.isFinishing());
        Intent cut = shadowOf(album).getResultIntent();
        // The album's result code and intent go to the main screen as the answer to the avatar
        // request.
        shadowOf(main).receiveResult(pick, shadowOf(album).getResultCode(), cut);
        host.waitFor(() -> !me.avatarUrl.isEmpty());
        // The server holds exactly the bytes of the cut file that the album handed back.
        assertArrayEquals(Files.readAllBytes(new File(cut.getStringExtra("outFilePath")).toPath()), server.file(me.avatarUrl));
        host.waitFor(() -> me.avatarUrl.equals(PreferenceUtils.getString(host.app, "spNameUser", "avatar_thumb_url", "")));
        host.waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(me.avatarUrl, ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }

    /**
     * Stores a text message whose content is "text" plus the id; its time is in epoch seconds, and
     * read is "0" for unread or "1" for read.
     */
    private static void save(int id, User from, User to, long time, String read) {
        MessageDbHelper.getInstance(RuntimeEnvironment.getApplication()).saveMessage(
                new ImTextDb(id, "text " + id, from.uid, to.uid, String.valueOf(time), read, "text"));
    }

    /** The text of the badge that BadgeView.setTargetView put next to the anchor. */
    private static String badge(View root, int anchor) {
        // setTargetView places the anchor in a frame whose last child is the badge; a hidden badge
        // reads as an empty string.
        ViewGroup frame = (ViewGroup) root.findViewById(anchor).getParent();
        BadgeView badge = (BadgeView) frame.getChildAt(frame.getChildCount() - 1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tvNickName)).getText().toString();
    }

    private static String badge(View row) {
        return badge(row, R.id.vBadgeLeap);
    }

    @Test
    public void messagesListConversationsWithUnreadOpenAndDelete() {
        // Two unread messages come from the other user; the read exchange with the blocked user is
        // newer, at 1700000020, so that conversation is listed first.
        save(1, other, me, 1700000010, "0");
        save(2, other, me, 1700000011, "0");
        save(3, blocked, me, 1700000005, "1");
        save(4, me, blocked, 1700000020, "1");
        MainActivity main = open();
        main.findViewById(R.id.rbMsg).performClick();
        MsgFragment msg = main.msgFragment;
        // the partners' names come from the server (api/profile/other)
        host.waitFor(() -> msg.lvMsg.getChildCount() == 2 && "Eve Bob".equals(
                name(msg.lvMsg.getChildAt(0)) + " " + name(msg.lvMsg.getChildAt(1))));
        // The last message, sent by the signed-in user, is the row's text.
        View first = msg.lvMsg.getChildAt(0), second = msg.lvMsg.getChildAt(1);
        assertEquals("text 4", ((TextView) first.findViewById(R.id.tvMsg)).getText().toString());
        assertEquals("", badge(first));
        assertEquals("2", badge(second));
        // The messages tab badge adds up the unread messages of all conversations, here 2.
        assertEquals("2", badge(main.getWindow().getDecorView(), R.id.vMsgBadge));

        host.settle(600);
        // The left part of a row opens the chat with that partner.
        second.findViewById(R.id.rlLeftViews).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatMsgListActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.uid, chat.getStringExtra("toUid"));

        host.settle(600);
        // Deleting the conversation removes its row, and no messages between the two users remain
        // in the database.
        second.findViewById(R.id.tvDeleteSession).performClick();
        host.settle(300);
        assertEquals(1, msg.lvMsg.getChildCount());
        assertEquals(0, MessageDbHelper.getInstance(host.app).countMessages(false, me.uid, other.uid, 100));
        // With no unread messages left, the tab badge goes empty.
        host.waitFor(() -> badge(main.getWindow().getDecorView(), R.id.vMsgBadge).isEmpty());
    }

    @Test
    public void conversationsSortNewestFirstAndRecycledRowsDropTheirBadgeAndName() {
        ArrayList<ImTextDb> rows = new ArrayList<>();
        // Rows are made with times 1, 3 and 2; the adapter sorts the list it was given, newest
        // first.
        for (long time : new long[]{1, 3, 2}) {
            rows.add(new ImTextDb((int) time, "m" + time, other.uid, me.uid, String.valueOf(time), "0", "text"));
        }
        ArrayList<OtherUserInfo> users = new ArrayList<>();
        users.add(new OtherUserInfo(other.uid, "Bob", "", "male", "no", "no", "", 0, 1));
        ImMessageAdapter adapter = new ImMessageAdapter(LayoutInflater.from(host.app), rows, users, me.uid, null);
        adapter.notifyDataSetChanged();
        assertEquals("m3 m2 m1", rows.get(0).getMsgContent() + " " + rows.get(1).getMsgContent() + " " + rows.get(2).getMsgContent());

        // The second row now comes from the blocked user, whose profile is not among the loaded
        // users.
        rows.get(1).setMsgFrom(blocked.uid);
        Map<String, Integer> unread = new HashMap<>();
        // 150 unread messages are shown as 99+.
        unread.put(other.uid, 150);
        adapter.updateUnreadCounts(unread);
        View row = adapter.getView(0, null, null);
        assertEquals("99+", badge(row));
        assertEquals("Bob", name(row));
        // the other user's profile is not loaded yet
        assertEquals("", badge(adapter.getView(1, row, null)));
        // Reusing the first row's view for the second must clear the old badge and the old name.
        assertEquals("", name(row));
    }
}
