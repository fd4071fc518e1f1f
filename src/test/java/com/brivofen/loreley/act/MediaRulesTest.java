package com.brivofen.loreley.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioRecord;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.record.AudioRecorder;
import com.brivofen.bz.loreley.record.RingBuffer;
import com.brivofen.bz.loreley.service.impl.DownSrv;
import com.brivofen.bz.loreley.service.impl.MediaPlayerSrv;
import com.brivofen.loreley.data.PhotoListData;
import com.brivofen.loreley.data.PlaybackSegment;
import com.brivofen.loreley.data.PlaybackState;
import com.brivofen.loreley.data.UpgradeData;
import com.brivofen.loreley.host.AndroidHost;
import com.brivofen.loreley.host.AudioDevice;
import com.brivofen.stubserver.MediaApi;
import com.brivofen.stubserver.StubApiServer;
import com.brivofen.stubserver.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/** The rules jobs 25-27 rest on: downloads, playback states, the ring buffer and recorder, upload and upgrade errors. */
@RunWith(RobolectricTestRunner.class)
public class MediaRulesTest {
    private StubApiServer server;
    private AndroidHost host;

    @Before
    public void start() throws Exception {
        server = StubServers.start();
        host = new AndroidHost();
        host.useServer(server);
        host.storeLogin(server, server.newUser());
        AudioDevice.mediaPlayerReadsFiles();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** What a download listener heard: "finish <path>", "error", and the progress totals. */
    private static class Heard implements DownSrv.DownloadListener {
        final List<String> events = new CopyOnWriteArrayList<>();
        final List<Integer> totals = new CopyOnWriteArrayList<>();

        public void onProgress(int current, int total, String url, String fileName) {
            totals.add(total);
        }

        public void onError(Exception e, String url, String fileName) {
            events.add("error");
        }

        public void onStart(String url, String fileName) {
        }

        public void onFinish(String filePath, String url, boolean exists, String fileName) {
            events.add("finish " + filePath);
        }

        public void onExists(String url, String fileName) {
        }
    }

    @Test
    public void downloadsResumeFromTheSavedPositionAndTinyFilesFinish() throws Exception {
        DownSrv down = host.service(DownSrv.class);
        byte[] data = MediaApi.tone(300, 500);
        String url = server.saveFile(data, ".wav");
        File file = AppUtils.getDownloadFile(host.app, url);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.copyOf(data, 10000));
        PlaybackSegment saved = new PlaybackSegment();
        saved.setUrl(url);
        saved.setLength(data.length);
        saved.setPosition(10000);
        AppUtils.saveModel(url, AppUtils.getDownloadDir(host.app), saved);
        Heard heard = new Heard();
        down.startDownload(url, "test", heard);
        host.waitFor(() -> !heard.events.isEmpty());
        assertEquals(Arrays.asList("finish " + file.getAbsolutePath()), heard.events);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        assertEquals(data.length, (int) heard.totals.get(0));

        // shorter than one progress step (1/128 of the file)
        String tiny = server.saveFile(new byte[100], ".bin");
        Heard small = new Heard();
        down.startDownload(tiny, "test", small);
        host.waitFor(() -> !small.events.isEmpty());
        assertEquals(Arrays.asList("finish " + AppUtils.getDownloadFile(host.app, tiny).getAbsolutePath()), small.events);
    }

    /** A file's url on a server the test answers by hand. */
    private static String urlOn(ServerSocket socket, String name) {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + socket.getLocalPort() + "/" + name;
    }

    @Test
    public void aRetryAfterAFailedStartFetchesTheWholeFile() throws Exception {
        DownSrv down = host.service(DownSrv.class);
        byte[] data = MediaApi.tone(300, 500);
        // the url the next stored file gets, asked for before the file is there
        String url = server.baseUrl() + "files/" + (Integer.parseInt(server.newId()) + 1) + ".wav";
        Heard failed = new Heard();
        down.startDownload(url, "test", failed);
        host.waitFor(() -> !failed.events.isEmpty());
        assertEquals(Arrays.asList("error"), failed.events);
        assertEquals(url, server.saveFile(data, ".wav"));
        Heard heard = new Heard();
        down.startDownload(url, "test", heard);
        host.waitFor(() -> !heard.events.isEmpty());
        assertArrayEquals(data, Files.readAllBytes(AppUtils.getDownloadFile(host.app, url).toPath()));
    }

    @Test
    public void aReplyWithoutLengthFinishesAtItsEnd() throws Exception {
        DownSrv down = host.service(DownSrv.class);
        try (ServerSocket chunked = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            chunked.setSoTimeout(20000);
            String url = urlOn(chunked, "song.wav");
            Heard heard = new Heard();
            down.startDownload(url, "test", heard);
            try (Socket client = chunked.accept()) {
                client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\nabcd\r\n0\r\n\r\n".getBytes("US-ASCII"));
                host.waitFor(() -> !heard.events.isEmpty());
            }
            File file = AppUtils.getDownloadFile(host.app, url);
            assertEquals(Arrays.asList("finish " + file.getAbsolutePath()), heard.events);
            assertEquals("abcd", new String(Files.readAllBytes(file.toPath()), "US-ASCII"));
        }
    }

    @Test
    public void aNewDownloadStopsTheOneStillWaitingForItsServer() throws Exception {
        DownSrv down = host.service(DownSrv.class);
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            slow.setSoTimeout(20000);
            String first = urlOn(slow, "first.wav");
            down.startDownload(first, "test", new Heard());
            try (Socket waiting = slow.accept()) {
                String second = server.saveFile(MediaApi.tone(300, 500), ".wav");
                Heard heard = new Heard();
                down.startDownload(second, "test", heard);
                host.waitFor(() -> heard.events.contains("finish " + AppUtils.getDownloadFile(host.app, second).getAbsolutePath()));
                try {
                    // the first server answers only now, unless the app has hung up already
                    waiting.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 4\r\n\r\nabcd".getBytes("US-ASCII"));
                } catch (IOException hungUp) {
                }
                host.waitFor(() -> heard.events.size() == 2);
                assertTrue(heard.events.contains("error"));
            }
        }
    }

    @Test
    public void playbackBroadcastsStartProgressThenCompletionAndAStopWhenAsked() throws Exception {
        List<Integer> states = new CopyOnWriteArrayList<>();
        host.app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                states.add(((PlaybackState) intent.getSerializableExtra("PlaybackState")).getState());
            }
        }, new IntentFilter("com.brivofen.bz.loreley.isrv.iml.MediaPlayerReceiver"), Context.RECEIVER_NOT_EXPORTED);
        File track = new File(host.app.getCacheDir(), "track.wav");
        Files.write(track.toPath(), MediaApi.tone(300, 1200));
        MediaPlayerSrv player = host.service(MediaPlayerSrv.class);
        player.play(track.getPath(), "test", true);
        host.waitFor(() -> states.contains(500));
        assertEquals(200, (int) states.get(0));
        assertEquals(Integer.valueOf(500), states.get(states.size() - 1));
        assertTrue(states.subList(1, states.size() - 1).stream().allMatch(s -> s == 300) && states.size() > 3);

        states.clear();
        player.play(track.getPath(), "test", true);
        host.waitFor(() -> states.contains(200));
        player.stopPlayback(true);
        host.settle(100);
        assertEquals(Arrays.asList(200, 400), new ArrayList<>(states));
    }

    @Test
    public void ringBufferWrapsAroundInOrderAndKeepsOneSlotFree() {
        RingBuffer ring = new RingBuffer(8);
        byte[] out = new byte[8];
        assertEquals(6, ring.write(new byte[]{1, 2, 3, 4, 5, 6}, 6));
        assertEquals(4, ring.read(out, 4));
        assertEquals(5, ring.write(new byte[]{7, 8, 9, 10, 11, 12}, 6));
        assertEquals(7, ring.read(out, 8));
        assertArrayEquals(new byte[]{5, 6, 7, 8, 9, 10, 11}, Arrays.copyOf(out, 7));
        assertEquals(0, ring.read(out, 8));
    }

    /** Records for about millis of device time and returns the length of the MP3 the take made. */
    private int take(AudioRecorder recorder, long millis) throws Exception {
        CountDownLatch finished = new CountDownLatch(1);
        recorder.startRecording();
        host.settle(millis);
        recorder.setFinishListener(finished::countDown);
        host.waitFor(() -> finished.getCount() == 0);
        return AudioDevice.durationMillis(Files.readAllBytes(recorder.getOutputFile().toPath()));
    }

    @Test
    public void aRecorderWhoseFileOrStopFailedRecordsAWholeTakeNextTime() throws Exception {
        AudioDevice.microphoneHears(440);
        File dir = new File(host.app.getCacheDir(), "takes");
        // a file stands where the folder goes, so the take's file cannot be opened
        Files.write(dir.toPath(), new byte[0]);
        AudioRecorder recorder = new AudioRecorder();
        recorder.setOutputDir(dir.getPath());
        recorder.setFileName("take.mp3");
        assertThrows(FileNotFoundException.class, recorder::startRecording);
        assertTrue(dir.delete());
        assertEquals(1000, take(recorder, 1000), 300);

        // a record that cannot be stopped, as after a failed start
        CountDownLatch finished = new CountDownLatch(1);
        recorder.startRecording();
        host.settle(300);
        ReflectionHelpers.setField(ReflectionHelpers.getField(recorder, "audioRecord"), "mState", AudioRecord.STATE_UNINITIALIZED);
        recorder.setFinishListener(finished::countDown);
        host.waitFor(() -> finished.getCount() == 0);
        assertEquals(1000, take(recorder, 1000), 300);
    }

    @Test
    public void recordAndListenShowMinutesAndSecondsInAHalfHourTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            ToRecordAct record = Robolectric.buildActivity(ToRecordAct.class).setup().get();
            host.waitFor(() -> record.currentTimeView != null);
            record.updatePlaybackState(new PlaybackState(200, 95000, 0, null, ToRecordAct.TAG));
            record.updatePlaybackState(new PlaybackState(300, 95000, 65000, null, ToRecordAct.TAG));
            assertEquals("01:35", record.durationView.getText().toString());
            assertEquals("01:05", record.currentTimeView.getText().toString());

            PhotoListData item = new PhotoListData();
            item.setPid("1");
            ListenRecordAct listen = Robolectric.buildActivity(ListenRecordAct.class, new Intent(host.app, ListenRecordAct.class)
                    .putExtra("myMusicData", item).putExtra("recordFilePath", "/nowhere/temp.mp3")).setup().get();
            host.waitFor(() -> listen.playPauseButton != null);
            listen.updateProgress(new PlaybackState(200, 95000, 0, null, "ListenRecordAct"));
            assertEquals("01:35", ((TextView) listen.findViewById(R.id.tvDurationTime)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void uploadingAVoiceThatWasNeverRecordedShowsTheNetworkMessage() {
        PhotoListData item = new PhotoListData();
        item.setPid("1");
        ListenRecordAct listen = Robolectric.buildActivity(ListenRecordAct.class, new Intent(host.app, ListenRecordAct.class)
                .putExtra("myMusicData", item).putExtra("recordFilePath", "/nowhere/temp.mp3")).setup().get();
        host.waitFor(() -> listen.playPauseButton != null);
        listen.findViewById(R.id.llListenUploadRecord).performClick();
        host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(BaseAsyncTask.networkErrorMessage(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aForcedUpgradeRefusesOtherCallsWithTheUpgradeDialog() {
        server.newerApp = new MediaApi.AppPackage("9.2", server.saveFile(new byte[5000], ".apk"), true);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        host.settle(200);
        setting.findViewById(R.id.btn_logout).performClick();
        PopupWindow confirm = shadowOf(host.app).getLatestPopupWindow();
        host.settle(600);
        confirm.getContentView().findViewById(R.id.tvTowBtnWindowLeft).performClick();
        host.waitFor(() -> shadowOf(host.app).getLatestPopupWindow() != confirm
                || ((TextView) confirm.getContentView().findViewById(R.id.tvTowBtnWindowMsg)).getText().toString().contains("9.2"));
        PopupWindow upgrade = shadowOf(host.app).getLatestPopupWindow();
        assertEquals("please upgrade to 9.2",
                ((TextView) upgrade.getContentView().findViewById(R.id.tvTowBtnWindowMsg)).getText().toString());
        upgrade.getContentView().findViewById(R.id.tvTowBtnWindowLeft).performClick();
        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertEquals(DownAct.class.getName(), next.getComponent().getClassName());
        UpgradeData data = next.getParcelableExtra("upgradeData");
        assertEquals(server.newerApp.downloadUrl, data.getDownloadUrl());
        assertEquals("yes", data.getForceUpdate());
    }
}
