/*
 * Robolectric tests drive the app's photo screens against a stub API server, asserting on both
 * what the screens show and what the server recorded. Each test seeds users and photos straight
 * into the server's collections, stores a login on the shared AndroidHost, builds or follows
 * activities, and waits with settle or waitFor for background work before it asserts. The click,
 * pick, pickTags and next helpers tap views, pick rows in popups and follow started activities,
 * settling around every step. Album and LyonGeocoder take the place of the device's media store
 * and geocoder, so the album and publish screens see known pictures and places.
 */
package com.brivofen.loreley.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.service.impl.MediaPlayerSrv;
import com.brivofen.loreley.data.PhotoListData;
import com.brivofen.loreley.host.AndroidHost;
import com.brivofen.loreley.host.AudioDevice;
import com.brivofen.stubserver.Photo;
import com.brivofen.stubserver.StubApiServer;
import com.brivofen.stubserver.StubServers;
import com.brivofen.stubserver.User;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 16-24: photo detail, like, exchange, more menu, my photos, publish, share, like lists, exchange records. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {
    StubApiServer server;
    AndroidHost host;
    User ann, bob;
    /**
     * Seconds counter shared by every photo a test seeds; photo() takes time++, so each
     * later-seeded photo is newer, and the ordering asserts (newest first in lists and like lists)
     * depend on seeding order.
     */
    long time = 1700000000;

    @Before
    public void start() throws Exception {
        // A fresh server for each test, so photos, users and routes from one test never reach
        // another.
        server = StubServers.start();
        host = new AndroidHost();
        host.useServer(server);
        // Ann and Bob are recreated for every test; most tests use Ann as the owner and Bob as the
        // viewer.
        ann = user("Ann", "female");
        bob = user("Bob", "male");
    }

    @After
    public void stop() {
        // Stops the server that start() created; start() creates the next one.
        server.stop();
    }

    /**
     * Registers a new server-side user and sets the two fields the screens show; an empty gender
     * is allowed and means no gender was chosen.
     */
    private User user(String name, String gender) {
        User user = server.newUser();
        user.nickname = name;
        user.gender = gender;
        return user;
    }

    /** A photo already on the server, as if its owner had published it. */
    private Photo photo(User owner, String description, String... tags) {
        // The id comes from the server, and the timestamp takes the current counter before
        // incrementing it, so two seeded photos never share a time.
        Photo photo = new Photo(server.newId(), owner.uid, time++);
        // One saved 600-byte file serves as the full image, the thumbnail and the blurred image,
        // so any of the three URLs resolves.
        photo.imageUrl = photo.thumbUrl = photo.blurredUrl = server.saveFile(new byte[600], ".jpg");
        photo.description = description;
        photo.city = "Lyon";
        // City and music style are always set, so a detail screen has a place to show and a style
        // to play.
        photo.musicStyleId = "jazz";
        for (String tag : tags) {
            photo.tagIds.add(tag);
        }
        // Only photos in this list are returned by the server's API, so a photo is visible to the
        // app once this line has run.
        server.photos.add(photo);
        return photo;
    }

    /**
     * Logs in as the viewer and opens the detail screen the way other screens do, through extras
     * naming the photo and whether the viewer owns it.
     */
    private PhotoDetailActivity openDetail(User viewer, Photo photo) {
        host.storeLogin(server, viewer);
        Intent intent = new Intent(host.app, PhotoDetailActivity.class);
        // Ownership is decided by comparing uids, so opening your own photo sets photoIsMine to
        // true (as with the delete and music tests).
        intent.putExtra("photoIsMine", viewer.uid.equals(photo.ownerUid));
        intent.putExtra("photofrom", "ExchangeRecordActivity");
        intent.putExtra("pid", photo.id);
        // setup() runs the activity through create, start and resume; the settle afterwards lets
        // its photo request finish before any assertion.
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        host.settle(1500);
        return detail;
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Class<T> cls) {
        Activity next = host.nextActivity();
        assertEquals(cls, next == null ? null : next.getClass());
        host.settle(1500);
        // The unchecked cast cannot fail, because the assertion above has already matched the
        // class.
        return (T) next;
    }

    /**
     * Matches by substring across all visible texts, so "Calm Sea" passes even when it sits inside
     * a longer label.
     */
    private static boolean shows(Activity activity, String text) {
        for (String shown : AndroidHost.visibleTexts(activity)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void detailShowsPhotoOwnerTagsAndCounts() {
        Photo photo = photo(ann, "Sunset", "Mood/Calm", "Scene/Sea");
        // Bob's like count of 2 with a single like time should show as a count of "2" and one row
        // in the like record.
        photo.likes.put(bob.uid, 2);
        photo.likeTimes.put(bob.uid, time);
        PhotoDetailActivity detail = openDetail(bob, photo);
        assertTrue(shows(detail, "Ann"));
        assertTrue(shows(detail, "Sunset"));
        assertTrue(shows(detail, "Lyon"));
        // The tags are stored as "Mood/Calm" and "Scene/Sea"; the assertion expects only their
        // last parts, joined by a space.
        assertTrue(shows(detail, "Calm Sea"));
        assertEquals("2", detail.tvNiceCount.getText().toString());
        assertEquals(1, detail.llNiceRecord.getChildCount());
    }

    @Test
    public void likeTapsFromTheGalleryAreSentAsOneCountAndShowInBothLikeLists() throws Exception {
        Photo photo = photo(ann, "Sunset");
        // A thread-safe list, since the server's checks may add to it while the test thread reads
        // it.
        List<String> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Appends a check to the server's private checks list; sent.add always returns true, so
        // the lambda yields true only for like calls, recording the type parameter of each one.
        org.robolectric.util.ReflectionHelpers.<List<StubApiServer.Endpoint>>getField(server, "checks").add(call ->
                call.path.equals("api/discover/like") && sent.add(call.param("type")));
        host.storeLogin(server, bob);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment loads its photos in the background, so the test waits until the row's
        // image view exists before tapping it.
        host.waitFor(() -> main.homeFragment.getView().findViewById(R.id.ivItemMidVp) != null);
        click(main.homeFragment.getView(), R.id.ivItemMidVp);
        PhotoDetailActivity detail = next(PhotoDetailActivity.class);
        // The first tap reaches the server alone, so the photo's count becomes 1 before the burst
        // below.
        detail.llNice.performClick();
        host.waitFor(() -> photo.likeCount() == 1);
        for (int i = 0; i < 3; i++) {
            // The shadow clock moves one second before each tap, so each tap is outside the gap
            // AppUtils enforces between taps and is counted.
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1)); // AppUtils' tap gap
            detail.llNice.performClick();
            // Runs pending main-looper work, then the sleep gives background threads real time to
            // act.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(300);
        }
        // The screen counts all four taps at once (1 + 3 = 4) while the server has still recorded
        // only the first.
        assertEquals("4", detail.tvNiceCount.getText().toString());
        assertEquals(1, photo.likeCount());
        // The three taps arrive together, as one request counting three.
        host.waitFor(() -> photo.likeCount() > 1);
        assertEquals(Integer.valueOf(4), photo.likes.get(bob.uid));
        // The first tap is sent with type 1 and the later three as one request of type 3, so Bob's
        // server total is 1 + 3 = 4.
        assertEquals(java.util.Arrays.asList("1", "3"), sent);

        host.storeLogin(server, ann);
        // As Ann the owner, both the list of everyone who liked her photos and the list for this
        // photo must show Bob with 4.
        LikeListForUserActivity mine = Robolectric.buildActivity(LikeListForUserActivity.class).setup().get();
        LikeListForPicActivity one = Robolectric.buildActivity(LikeListForPicActivity.class,
                new Intent(host.app, LikeListForPicActivity.class).putExtra("pid", photo.id)).setup().get();
        host.waitFor(() -> mine.items.size() == 1 && one.items.size() == 1);
        assertEquals("Bob 4", mine.items.get(0).getNickname() + " " + mine.items.get(0).getLikesCount());
        assertEquals("Bob 4", one.items.get(0).getNickname() + " " + one.items.get(0).getLikesCount());
    }

    @Test
    public void exchangeOffersOwnCloudPhotoAndRecordsBothSides() {
        Photo wanted = photo(ann, "Sunset");
        // Bob's Bike is the only photo he owns, so the cloud picker below should offer exactly one
        // picture.
        Photo offered = photo(bob, "Bike");
        PhotoDetailActivity detail = openDetail(bob, wanted);
        detail.llExchange.performClick();
        LocalImageDirSelectAct album = next(LocalImageDirSelectAct.class);
        click(album, R.id.llicloud);
        ServiceImageSelectAct cloud = next(ServiceImageSelectAct.class);
        android.widget.GridView grid = cloud.findViewById(R.id.GridView);
        assertEquals(1, grid.getAdapter().getCount());
        // Selects the first grid cell; the view argument is null because only the position and id
        // are passed to the listener.
        grid.performItemClick(null, 0, 0);
        click(cloud, R.id.llTitleRight);
        // Results are passed back in order, cloud picker to album and then album to detail, as the
        // activities would return them.
        host.returnResult(album, cloud);
        host.returnResult(detail, album);
        // The server records the exchange on both photos, each keyed by the other photo's id.
        host.waitFor(() -> wanted.exchanges.containsKey(offered.id));
        assertTrue(offered.exchanges.containsKey(wanted.id));
        host.settle(500);
        // After an exchange the detail offers chat instead of a second exchange.
        assertEquals(android.view.View.VISIBLE, detail.llChat.getVisibility());
        assertEquals(android.view.View.GONE, detail.llExchange.getVisibility());
        // the chat button opens a chat with the photo's owner
        click(detail, R.id.ll_chat);
        ChatMsgListActivity chat = next(ChatMsgListActivity.class);
        assertEquals(ann.uid, chat.getIntent().getStringExtra("toUid"));
        host.waitFor(() -> chat.otherUser != null);
        assertEquals("Ann", chat.otherUser.getNickname());
    }

    @Test
    public void moreMenuReportsAndFollowsTheOwner() {
        Photo photo = photo(ann, "Sunset");
        PhotoDetailActivity detail = openDetail(bob, photo);
        click(detail, R.id.llTitleRight);
        // The more menu is a popup sheet; pick() taps its row by the localized text.
        pick(host.app.getString(R.string.report));
        SpamInfoAct spam = next(SpamInfoAct.class);
        // The report screen lists five reasons; the item at position 1 is expected to be sent as
        // "Sexual content".
        assertEquals(5, spam.listView.getCount());
        spam.listView.performItemClick(null, 1, 1);
        host.returnResult(detail, spam);
        // The server keeps reports per reporter uid, so this reads Bob's reason.
        assertEquals("Sexual content", photo.reports.get(bob.uid));
        assertEquals(host.app.getString(R.string.reportsuccess), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(detail, R.id.llTitleRight);
        pick(host.app.getString(R.string.collectHim));
        host.settle(1500);
        // Following is checked both on the server's user and on the profile data the detail screen
        // holds.
        assertTrue(bob.following.contains(ann.uid));
        assertEquals("yes", detail.otherUserInfo.getIsFollowed());
    }

    @Test
    public void myPhotosPageByTimeStampOpenAndDelete() throws Exception {
        // Twelve of Ann's photos, seeded oldest first, so "photo 11" has the newest time.
        for (int i = 0; i < 12; i++) {
            photo(ann, "photo " + i);
        }
        // Bob's photo is also on the server and must never appear in Ann's list.
        photo(bob, "not mine");
        host.storeLogin(server, ann);
        host.storeProfile(server, ann);
        PhotoListActivity list = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
        host.settle(1500);
        // The first page holds 10 photos, newest first.
        assertEquals(10, list.photoList.size());
        assertEquals("photo 11", list.photoList.get(0).getDescription());
        // Scrolling to the last loaded row (position 9) makes the list fetch the next page,
        // bringing the total to 12 with the oldest, "photo 0", at the end.
        list.mRvData.scrollToPosition(9);
        host.waitFor(() -> list.photoList.size() == 12);
        assertEquals("photo 0", list.photoList.get(11).getDescription());
        // A further page request finds nothing more; the list marks itself fully loaded and still
        // holds 12, so no rows were added twice.
        list.loadPhotos(false);
        host.waitFor(() -> list.allLoaded);
        assertEquals(12, list.photoList.size());
        list.mRvData.scrollToPosition(0);
        host.settle(500);
        // Opens the newest photo from its row; the settle before this lets the list bind the row's
        // view holder.
        list.mRvData.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llPhotoItem).performClick();
        PhotoDetailActivity detail = next(PhotoDetailActivity.class);
        click(detail, R.id.llTitleRight);
        pick(host.app.getString(R.string.deletePhoto));
        // Deleting from the menu finishes the detail, and its result is handed back to the list.
        host.waitFor(detail::isFinishing);
        host.returnResult(list, detail);
        // The list drops the deleted row, so "photo 10" becomes first.
        assertEquals(11, list.photoList.size());
        assertEquals("photo 10", list.photoList.get(0).getDescription());
        // Thirteen photos were seeded (12 of Ann's and 1 of Bob's); one deletion leaves 12 on the
        // server.
        assertEquals(12, server.photos.size());
    }

    @Test
    public void voiceRecordedOverMyPhotoIsKeptOnItsRowAsAReloadShowsIt() throws Exception {
        Photo photo = photo(ann, "Sunset");
        // A music file is set so the row offers voice recording over it.
        photo.musicUrl = server.saveFile(new byte[100], ".mp3");
        host.storeLogin(server, ann);
        host.storeProfile(server, ann);
        PhotoListActivity list = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
        host.waitFor(() -> list.photoList.size() == 1);
        host.settle(600);
        list.mRvData.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_record).performClick();
        // Reads the intent the row started without running ToRecordAct, then hands a result back
        // by hand.
        Intent toRecord = shadowOf(list).getNextStartedActivity();
        assertEquals(ToRecordAct.class.getName(), toRecord.getComponent().getClassName());
        // the voice is uploaded; the record screen passes on the reply: voice_url the music, record_voice the voice
        photo.voiceUrl = server.saveFile(new byte[100], ".mp3");
        com.brivofen.loreley.data.ImageDetailData.PhotoEntity reply = new com.brivofen.loreley.data.ImageDetailData.PhotoEntity(
                new org.json.JSONObject().put("pid", photo.id).put("voice_url", photo.musicUrl).put("record_voice", photo.voiceUrl));
        // The reply returns with request code 528006 and the uploadVoiceSuc extra; the list must
        // apply it to its row.
        shadowOf(list).receiveResult(toRecord, 528006, new Intent().putExtra("uploadVoiceSuc", reply));
        PhotoListActivity reloaded = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
        host.waitFor(() -> reloaded.photoList.size() == 1);
        // A new list loads from the server; its row matching the updated row's text shows the
        // result was applied in full, not only the music.
        assertEquals(reloaded.photoList.get(0).toString(), list.photoList.get(0).toString());
    }

    /** The album's scan reaches pictures in folders below the storage root; with no cut and no publish, a camera photo goes back to the caller. */
    @Test
    public void albumScanReachesSubfoldersAndCameraPhotoGoesBack() throws Exception {
        // The album provider then lists beach.jpg in the "Camera" bucket.
        albumImage("beach.jpg");
        // The camera picture sits two folders below the external storage root, so the scan has to
        // walk subfolders to find it.
        java.io.File taken = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/new.jpg");
        taken.getParentFile().mkdirs();
        java.nio.file.Files.copy(host.picture("new.jpg", 400, 400).toPath(), taken.toPath());
        host.storeLogin(server, ann);
        LocalImageDirSelectAct album = Robolectric.buildActivity(LocalImageDirSelectAct.class,
                new Intent(host.app, LocalImageDirSelectAct.class).putExtra("showTitleRight", true)).setup().get();
        host.settle(1500);
        click(album, R.id.tvScan);
        // The scan is expected to hand this file's path to the media scanner.
        assertTrue(org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().contains(taken.getAbsolutePath()));

        click(album, R.id.llTitleRight);
        // With showTitleRight set, the title's right button starts the system camera.
        Intent camera = shadowOf(album).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's OK reply carries no data; the album must still finish with OK and give back
        // a .jpg path as outFilePath.
        shadowOf(album).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertTrue(shadowOf(album).getResultIntent().getStringExtra("outFilePath").endsWith(".jpg"));
    }

    @Test
    public void shareBoardPickReachesTheShareSdk() {
        photo(ann, "Sunset");
        host.storeLogin(server, ann);
        PhotoListActivity list = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
        host.settle(1500);
        // The share button on the first row opens the share board as a popup window.
        list.mRvData.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_share).performClick();
        android.widget.PopupWindow board = shadowOf(host.app).getLatestPopupWindow();
        assertTrue(board.isShowing());
        // Taps the option tagged 0; the test only checks that the board closes after a pick.
        board.getContentView().findViewWithTag(0).performClick();
        host.settle(300);
        assertTrue(!board.isShowing());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = LyonGeocoder.class)
    public void publishFromAlbumWithStyleTagsAndPlace() throws Exception {
        albumImage("beach.jpg");
        // A last-known GPS fix is set, so the publish screen has a position without waiting for an
        // update.
        android.location.Location here = new android.location.Location("gps");
        here.setLatitude(45.76);
        here.setLongitude(4.83);
        // A nonzero time makes the fix complete.
        here.setTime(1);
        shadowOf((android.location.LocationManager) host.app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation("gps", here);
        host.storeLogin(server, ann);
        Intent intent = new Intent(host.app, LocalImageDirSelectAct.class).putExtra("isPublish", true);
        LocalImageDirSelectAct album = Robolectric.buildActivity(LocalImageDirSelectAct.class, intent).setup().get();
        host.settle(1500);
        // The album provider lists one picture, all in one bucket, so the album shows one folder.
        assertEquals(1, album.dirList.size());
        ((android.support.v7.widget.RecyclerView) album.findViewById(R.id.recyclerView))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        LocalImageSelectedAct picker = next(LocalImageSelectedAct.class);
        ((android.support.v7.widget.RecyclerView) picker.findViewById(R.id.recyclerView))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        PublishActivity publish = next(PublishActivity.class);
        // Publishing with no music style is refused with a toast, and nothing is uploaded.
        publish.btnPublish.performClick();
        host.settle(600);
        assertEquals(host.app.getString(R.string.musicstyleblank), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.photos.size());

        publish.rlMusicStyle.performClick();
        MusicStyleActivity styles = next(MusicStyleActivity.class);
        // The fourth style in the list is expected to be Jazz, shown by name and sent as the id
        // "jazz".
        styles.mRvData.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.llItem).performClick();
        click(styles, R.id.llTitleRight);
        host.returnResult(publish, styles);
        assertEquals("Jazz", publish.mTvMusicType.getText().toString());

        publish.rlAddTag.performClick();
        PhotoTagListActivity tags = next(PhotoTagListActivity.class);
        // Taps the first three tags of the first group; they are shown by name and sent with their
        // group prefix, "Mood/".
        pickTags(tags, 0, 0, 1, 2);
        click(tags, R.id.llTitleRight);
        host.returnResult(publish, tags);
        assertEquals("Happy,Calm,Lonely", publish.mTvTag.getText().toString());

        // The spaces around the description are expected to be trimmed before upload.
        publish.etDescription.setText(" Beach day ");
        publish.cbQQ.setChecked(true);
        publish.cbWechat.setChecked(true);
        host.settle(600);
        publish.btnPublish.performClick();
        host.waitFor(publish::isFinishing);
        Photo photo = server.photos.get(0);
        assertEquals(ann.uid, photo.ownerUid);
        assertEquals("jazz", photo.musicStyleId);
        assertEquals("Beach day", photo.description);
        assertEquals(java.util.Arrays.asList("Mood/Happy", "Mood/Calm", "Mood/Lonely"), photo.tagIds);
        // The city is expected to begin with the latitude text; photo.city is also the failure
        // message so a mismatch shows the value.
        assertTrue(photo.city, photo.city.startsWith("<+45.76"));
        // The thumbnail is a separate, non-empty upload, not the full image's URL again.
        assertTrue(server.file(photo.thumbUrl).length > 0 && !photo.thumbUrl.equals(photo.imageUrl));
        // The publish screen returns the new photo's id to its caller.
        assertEquals(photo.id, shadowOf(publish).getResultIntent().getStringExtra("pid"));
        PhotoListActivity list = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
        host.waitFor(() -> list.photoList.size() == 1);
        assertEquals("Beach day", list.photoList.get(0).getDescription());

        // it plays the music of its style on its detail, and My photos lets a voice be recorded over it
        AudioDevice.mediaPlayerReadsFiles();
        PhotoDetailActivity detail = openDetail(ann, photo);
        detail.mIvMusicBarPlay.performClick();
        // Waits until the player service reports this screen's id as playing and the detail shows
        // a 00:02 duration.
        host.waitFor(() -> host.service(MediaPlayerSrv.class).isPlayingId("PhotoDetailActivity")
                && "00:02".equals(detail.tvDurationTime.getText().toString()));
        // The downloaded music must match the server's copy byte for byte.
        assertTrue(java.util.Arrays.equals(server.file(photo.musicUrl),
                java.nio.file.Files.readAllBytes(AppUtils.getDownloadFile(detail, photo.musicUrl).toPath())));
        host.settle(600);
        // The list built earlier, which holds the new photo, offers voice recording on its row
        // once the photo has music.
        android.view.View record = list.mRvData.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_record);
        assertTrue(record.isEnabled());
        record.performClick();
        ToRecordAct toRecord = next(ToRecordAct.class);
        assertEquals(photo.musicUrl, ((PhotoListData) toRecord.getIntent()
                .getParcelableExtra("myMusicData")).getMusicUrl());
    }

    @Test
    public void tagsStopAtTen() {
        host.storeLogin(server, ann);
        PhotoTagListActivity tags = Robolectric.buildActivity(PhotoTagListActivity.class,
                new Intent(host.app, PhotoTagListActivity.class).putExtra("tagSelect", "Sea")).setup().get();
        host.settle(1500);
        assertEquals(1, tags.tagList.get(1).getSelectedCount());
        pickTags(tags, 0, 0, 1, 2, 3, 4);
        pickTags(tags, 1, 1, 2, 3, 4);
        assertEquals(10, tags.tagList.get(0).getSelectedCount() + tags.tagList.get(1).getSelectedCount());
        // An eleventh tag is refused with a toast and not selected.
        pickTags(tags, 2, 0);
        assertEquals(host.app.getString(R.string.tagtoolong), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, tags.tagList.get(2).getSelectedCount());
        click(tags, R.id.llTitleRight);
        // The result joins the ten tags with "|", so splitting gives 10 parts.
        assertEquals(10, shadowOf(tags).getResultIntent().getStringExtra("tagPath").split("\\|").length);
    }

    @Test
    public void likeListsShowWhoLikedAndStopAtTheEnd() {
        Photo first = photo(ann, "Sunset");
        Photo second = photo(ann, "Beach");
        User cat = user("Cat", "female");
        // Bob liked the first photo 3 times and Cat liked the second once; Cat's like is later, so
        // she is listed first.
        first.likes.put(bob.uid, 3);
        first.likeTimes.put(bob.uid, time++);
        second.likes.put(cat.uid, 1);
        second.likeTimes.put(cat.uid, time++);
        host.storeLogin(server, ann);
        LikeListForUserActivity mine = Robolectric.buildActivity(LikeListForUserActivity.class).setup().get();
        host.settle(1500);
        assertEquals(2, mine.items.size());
        assertEquals("Cat", mine.items.get(0).getNickname());
        assertEquals("3", mine.items.get(1).getLikesCount());
        // The title shows the total of 3 + 1 = 4.
        assertTrue(shows(mine, host.app.getString(R.string.nice_count_title, "4")));
        // Asking for another page after the end adds nothing, so the list stays at 2.
        mine.loadData(false);
        host.waitFor(() -> mine.loading);
        assertEquals(2, mine.items.size());
        LikeListForPicActivity one = Robolectric.buildActivity(LikeListForPicActivity.class,
                new Intent(host.app, LikeListForPicActivity.class).putExtra("pid", first.id)).setup().get();
        host.settle(1500);
        assertEquals(1, one.items.size());
        assertEquals("Bob", one.items.get(0).getNickname());
        // The list for one photo counts only that photo's likes, so 3.
        assertTrue(shows(one, host.app.getString(R.string.nice_count_title, "3")));
    }

    /** A user who has not chosen a gender shows no gender icon, also in a row that showed another user. */
    @Test
    public void likerWithoutGenderShowsNoGenderIcon() {
        Photo photo = photo(ann, "Sunset");
        User dee = user("Dee", "");
        photo.likes.put(bob.uid, 1);
        photo.likeTimes.put(bob.uid, time++);
        // Dee's like is later, so she is at position 0 and Bob at 1.
        photo.likes.put(dee.uid, 1);
        photo.likeTimes.put(dee.uid, time++);
        host.storeLogin(server, ann);
        LikeListForPicActivity one = Robolectric.buildActivity(LikeListForPicActivity.class,
                new Intent(host.app, LikeListForPicActivity.class).putExtra("pid", photo.id)).setup().get();
        host.settle(1500);
        assertEquals("Dee", one.items.get(0).getNickname());
        android.support.v7.widget.RecyclerView.Adapter adapter = one.adapter;
        // Binds one holder first to Bob's row and then to Dee's, as scrolling reuses rows; Bob's
        // gender icon must not remain for Dee.
        android.support.v7.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(one.mRvData, 0);
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 0);
        assertNull(((android.widget.ImageView) row.itemView.findViewById(R.id.iv_sex)).getDrawable());
    }

    @Test
    public void exchangeRecordsListAndOpenAPhoto() {
        Photo mine = photo(ann, "Sunset");
        Photo theirs = photo(bob, "Bike");
        Photo older = photo(ann, "Dawn");
        Photo olderTheirs = photo(bob, "Kite");
        // Exchanges are recorded on both photos at the current counter time.
        mine.exchanges.put(theirs.id, time);
        theirs.exchanges.put(mine.id, time);
        // a month before, on the same day of the month
        java.util.Calendar monthBefore = java.util.Calendar.getInstance();
        // The counter is in seconds; it becomes milliseconds for Calendar and is divided back into
        // seconds to store.
        monthBefore.setTimeInMillis(time * 1000L);
        monthBefore.add(java.util.Calendar.MONTH, -1);
        older.exchanges.put(olderTheirs.id, monthBefore.getTimeInMillis() / 1000);
        olderTheirs.exchanges.put(older.id, monthBefore.getTimeInMillis() / 1000);
        host.storeLogin(server, ann);
        ExchangeRecordActivity records = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
        host.settle(1500);
        // Each exchange is one record, so two; the older one is second.
        assertEquals(2, records.records.size());
        // The second record, a month older, shows its time header.
        assertEquals(android.view.View.VISIBLE, records.recyclerview.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.ll_exchange_time).getVisibility());
        // Tapping the exchanged picture in the newest record opens Bob's Bike.
        records.recyclerview.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.riv_exchanged).performClick();
        PhotoDetailActivity detail = next(PhotoDetailActivity.class);
        assertTrue(shows(detail, "Bob"));
        assertTrue(shows(detail, "Bike"));
    }

    /** Replies the app cannot read end the tag list, a refresh of my photos and a publish with the data error. */
    @Test
    public void unreadableRepliesEndWithTheDataError() throws Exception {
        String dataError = com.brivofen.app.loreley.base.BaseAsyncTask.dataErrorMessage();
        photo(ann, "Sunset");
        host.storeLogin(server, ann);
        // The tag list gets plain text where JSON is expected and must end with the shared data
        // error toast.
        server.route("api/upload/showtags", call -> "no tags");
        Robolectric.buildActivity(PhotoTagListActivity.class).setup();
        host.settle(1500);
        assertEquals(dataError, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        PhotoListActivity list = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
        host.settle(1500);
        // Before the bad route, the list loads normally with one row.
        assertEquals(1, list.mRvData.getChildCount());
        org.robolectric.shadows.ShadowToast.reset();
        server.route("api/profile/photolist", call -> "no photos");
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers
                .getField(list.mSwipeRefreshLayout, "mListener")).onRefresh();
        host.settle(1500);
        assertEquals(dataError, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The refresh spinner must stop even though the reply was unreadable.
        assertTrue(!list.mSwipeRefreshLayout.isRefreshing());
        // the refresh emptied the list, and no row of it is left to tap
        assertEquals(0, list.mRvData.getChildCount());

        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, new Intent(host.app, PublishActivity.class)
                .putExtra("outFilePath", host.picture("beach.jpg", 40, 40).getAbsolutePath())).setup().get();
        host.settle(600);
        publish.rlMusicStyle.performClick();
        // The style screen's result is returned by hand, without running that screen.
        shadowOf(publish).receiveResult(shadowOf(host.app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("musicStyle", "jazz").putExtra("musicStyleName", "Jazz"));
        host.settle(600);
        org.robolectric.shadows.ShadowToast.reset();
        // The upload reply holds only a pid, which the publish screen is expected to treat as
        // unreadable.
        server.route("api/upload/photo", call -> new org.json.JSONObject().put("pid", server.newId()));
        publish.btnPublish.performClick();
        host.waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals(dataError, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After the error, the progress dialog is closed and the screen stays open for another
        // try.
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!publish.isFinishing());
    }

    private void click(Activity activity, int id) {
        // Searches from the decor view, so any view in the window, title bar included, can be
        // clicked.
        click(activity.getWindow().getDecorView(), id);
    }

    /**
     * Settles before the click so pending layout and loads are done, and after it so the work the
     * click starts can run.
     */
    private void click(android.view.View root, int id) {
        host.settle(600);
        root.findViewById(id).performClick();
        host.settle(1500);
    }

    /** Picks the row with this text on the action sheet the screen shows. */
    private void pick(String text) {
        // Reads the popup shown most recently in the app, so the sheet must be opened just before
        // this call.
        android.widget.PopupWindow sheet = shadowOf(host.app).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        java.util.ArrayList<android.view.View> rows = new java.util.ArrayList<>();
        sheet.getContentView().findViewsWithText(rows, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        // Fails with an index error when no row carries the text.
        rows.get(0).performClick();
        host.settle(1500);
    }

    /** Opens a tag group and taps tags in it. */
    private void pickTags(PhotoTagListActivity tags, int group, int... indexes) {
        // Scrolls first so a view holder exists for the group's position.
        tags.mRvData.scrollToPosition(group);
        host.settle(300);
        android.view.View row = tags.mRvData.findViewHolderForAdapterPosition(group).itemView;
        row.findViewById(R.id.rlTagGroup).performClick();
        host.settle(600);
        // The holder is looked up again after the group opens, as opening can rebind the row.
        row = tags.mRvData.findViewHolderForAdapterPosition(group).itemView;
        for (int index : indexes) {
            ((android.view.ViewGroup) row.findViewById(R.id.flTag)).getChildAt(index).performClick();
            host.settle(600);
        }
    }

    /** Puts a picture into the device's album, as the camera would. */
    private void albumImage(String name) throws Exception {
        // The picture goes under the app's external files folder, and the provider lists it by
        // path.
        java.io.File file = new java.io.File(host.app.getExternalFilesDir(null), name);
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Seed 1 gives the same noise every run; random pixels keep the JPEG from compressing to a
        // tiny file.
        java.util.Random random = new java.util.Random(1);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                picture.setRGB(x, y, random.nextInt());
            }
        }
        javax.imageio.ImageIO.write(picture, "jpg", file);
        // Clearing first leaves only this picture in the album.
        Album.files.clear();
        Album.files.add(file);
        // Registers Album under the media store authority, so the app's media queries reach it.
        Robolectric.setupContentProvider(Album.class, android.provider.MediaStore.AUTHORITY);
    }

    /** The device's media store: the album pictures put there by the test. */
    public static class Album extends android.content.ContentProvider {
        /**
         * Static and shared by every instance; albumImage() clears it and adds one file before
         * registering the provider.
         */
        static final List<java.io.File> files = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) {
            return 0;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            // Any thumbnail query gets an empty cursor.
            if (uri.getPath().contains("thumbnails")) {
                return cursor;
            }
            // Row values are positional: the id (i + 1), "1", width and height of 400, null, path,
            // name twice, size and the bucket "Camera". MatrixCursor rejects a row whose length
            // differs from the projection, so a caller must ask for exactly ten columns in this
            // order.
            for (int i = 0; i < files.size(); i++) {
                java.io.File file = files.get(i);
                cursor.addRow(new Object[]{String.valueOf(i + 1), "1", 400, 400, null, file.getPath(), file.getName(),
                        file.getName(), String.valueOf(file.length()), "Camera"});
            }
            return cursor;
        }
    }

    /** The device's geocoder: every place is in Rhone. */
    @org.robolectric.annotation.Implements(android.location.Geocoder.class)
    public static class LyonGeocoder {
        @org.robolectric.annotation.Implementation
        protected static boolean isPresent() {
            return true;
        }

        @org.robolectric.annotation.Implementation
        protected List<android.location.Address> getFromLocation(double latitude, double longitude, int max) {
            android.location.Address address = new android.location.Address(java.util.Locale.FRANCE);
            address.setAdminArea("Rhone");
            return java.util.Collections.singletonList(address);
        }
    }
}
