package com.brivofen.loreley.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.PopupWindow;

import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.service.impl.MediaPlayerSrv;
import com.brivofen.loreley.host.AndroidHost;
import com.brivofen.loreley.data.PhotoListData;
import com.brivofen.loreley.host.AudioDevice;
import com.brivofen.stubserver.MediaApi;
import com.brivofen.stubserver.Photo;
import com.brivofen.stubserver.StubApiServer;
import com.brivofen.stubserver.StubServers;
import com.brivofen.stubserver.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

/** Jobs 25-27: a photo's voice plays, a voice is recorded and uploaded, the app upgrades itself. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    private StubApiServer server;
    private AndroidHost host;
    private User me;

    @Before
    public void start() throws Exception {
        server = StubServers.start();
        host = new AndroidHost();
        host.useServer(server);
        me = person("Ann", "female");
        host.storeLogin(server, me);
        AudioDevice.mediaPlayerReadsFiles();
    }

    @After
    public void stop() {
        server.stop();
    }

    private User person(String nickname, String gender) {
        User user = server.newUser();
        user.nickname = nickname;
        user.gender = gender;
        return user;
    }

    private Photo photoOf(User owner) {
        Photo photo = new Photo(server.newId(), owner.uid, System.currentTimeMillis() / 1000);
        photo.imageUrl = photo.thumbUrl = photo.blurredUrl = server.saveFile(new byte[]{1}, ".jpg");
        photo.musicUrl = server.musicUrls.get(0);
        server.photos.add(photo);
        return photo;
    }

    @Test
    public void photoVoicePlaysOnItsDetailWithProgressAndStopsOnLeaving() throws Exception {
        Photo photo = photoOf(person("Bob", "male"));
        photo.voiceUrl = server.saveFile(MediaApi.tone(330, 3000), ".wav");
        ActivityController<PhotoDetailActivity> screen = Robolectric.buildActivity(PhotoDetailActivity.class,
                new Intent(host.app, PhotoDetailActivity.class).putExtra("photofrom", "ExchangeRecordActivity")
                        .putExtra("pid", photo.id)).setup();
        PhotoDetailActivity detail = screen.get();
        host.waitFor(() -> detail.imageDetail != null);
        detail.mIvMusicBarPlay.performClick();
        host.waitFor(() -> detail.tvCurrentTime.getText().toString().equals("00:01"));

        assertArrayEquals(server.file(photo.voiceUrl),
                Files.readAllBytes(AppUtils.getDownloadFile(detail, photo.voiceUrl).toPath()));
        assertEquals("00:03", detail.tvDurationTime.getText().toString());
        assertEquals("00:01", detail.tvCurrentTime.getText().toString());
        assertTrue(detail.pbProgress.getProgress() >= 1000);
        MediaPlayerSrv player = host.service(MediaPlayerSrv.class);
        assertTrue(player.isPlayingId("PhotoDetailActivity"));
        screen.pause().stop().destroy();
        assertFalse(player.isPlayingId(null));
    }

    @Test
    public void voiceRecordedOverThePhotosMusicIsAnMp3ThatPlaysBackUploadsAndPlaysOnTheDetail() throws Exception {
        AudioDevice.microphoneHears(440);
        Photo photo = photoOf(me);
        PhotoListData item = new PhotoListData();
        item.setPid(photo.id);
        item.setPicThumbUrl(photo.thumbUrl);
        item.setMusicUrl(photo.musicUrl);
        ToRecordAct record = Robolectric.buildActivity(ToRecordAct.class,
                new Intent(host.app, ToRecordAct.class).putExtra("myMusicData", item)).setup().get();
        host.waitFor(() -> record.recordButtonLayout != null && record.recordButtonLayout.isEnabled());
        record.recordButtonLayout.performClick();
        MediaPlayerSrv player = host.service(MediaPlayerSrv.class);
        host.waitFor(() -> record.progressBar.getProgress() > 0);
        assertTrue(player.isPlayingId(ToRecordAct.TAG));
        // the music's end (2 s) ends the take
        host.waitFor(() -> shadowOf(host.app).peekNextStartedActivity() != null);

        ListenRecordAct listen = (ListenRecordAct) host.nextActivity();
        byte[] mp3 = Files.readAllBytes(new File(listen.getIntent().getStringExtra("recordFilePath")).toPath());
        assertEquals(2000, AudioDevice.durationMillis(mp3), 300);
        host.waitFor(() -> player.isPlayingId("ListenRecordAct"));
        assertTrue(player.isPlayingId("ListenRecordAct"));
        listen.findViewById(R.id.llListenUploadRecord).performClick();
        host.waitFor(() -> !photo.voiceUrl.isEmpty() && listen.isFinishing());
        assertArrayEquals(mp3, server.file(photo.voiceUrl));
        assertEquals(528006, shadowOf(listen).getResultCode());

        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class,
                new Intent(host.app, PhotoDetailActivity.class).putExtra("photoIsMine", true)
                        .putExtra("pid", photo.id)).setup().get();
        host.waitFor(() -> detail.imageDetail != null);
        host.settle(500);
        detail.mIvMusicBarPlay.performClick();
        String length = AppUtils.formatDuration(AudioDevice.durationMillis(mp3));
        host.waitFor(() -> length.equals(detail.tvDurationTime.getText().toString()));
        assertEquals(length, detail.tvDurationTime.getText().toString());
        assertArrayEquals(mp3, Files.readAllBytes(AppUtils.getDownloadFile(detail, photo.voiceUrl).toPath()));
    }

    @Test
    public void checkFindsTheNewerVersionAndDownloadsThePackageWithProgressToTheInstaller() throws Exception {
        byte[] apk = MediaApi.tone(200, 3000);
        // a package of the installed version (the manifest's) is not offered
        server.newerApp = new MediaApi.AppPackage("1.0", server.saveFile(apk, ".apk"), false);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        host.settle(200);
        setting.findViewById(R.id.rlCheckVersion).performClick();
        host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("this is the latest version", ShadowToast.getTextOfLatestToast());
        server.newerApp = new MediaApi.AppPackage("9.1", server.newerApp.downloadUrl, false);
        host.settle(1000);
        setting.findViewById(R.id.rlCheckVersion).performClick();
        host.waitFor(() -> shadowOf(host.app).getLatestPopupWindow() != null);
        PopupWindow dialog = shadowOf(host.app).getLatestPopupWindow();
        host.settle(500);
        dialog.getContentView().findViewById(R.id.tvTowBtnWindowLeft).performClick();

        // the network holds the second half back, so the download is seen under way
        server.filesHeld = new CountDownLatch(1);
        DownAct down = (DownAct) host.nextActivity();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE));
        host.waitFor(() -> notifications.getNotification("DownAct", 9999) != null);
        Notification progress = notifications.getNotification("DownAct", 9999);
        assertTrue(shadowOf(progress.contentIntent).isImmutable());
        assertTrue(Float.parseFloat(down.tvPercent.getText().toString()) < 100);
        server.filesHeld.countDown();
        host.waitFor(() -> shadowOf(host.app).peekNextStartedActivity() != null);

        Intent installer = shadowOf(host.app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File file = AppUtils.getDownloadFile(down, server.newerApp.downloadUrl);
        assertEquals(FileProvider.getUriForFile(down, "com.brivofen.bz.loreley.fileprovider", file), installer.getData());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}
