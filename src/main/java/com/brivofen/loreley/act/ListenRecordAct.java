/*
 * Plays back a recorded audio file and lets the user upload it, re-record or quit. Playback runs
 * in a bound media-player service. Its state broadcasts come back through updateProgress, which
 * sets the duration, moves the progress bar and flips the play/pause button. Waveform captures
 * arrive through onWaveFormDataCapture and are posted to the waveform view. The play/pause
 * button's view tag holds the current state, and togglePlayState is the method that changes it and
 * starts or stops the service. Quitting, re-recording and back presses all go through
 * finishWithResult, which detaches from the player before setting the result code.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.PhotoListData;
import com.brivofen.loreley.data.PlaybackState;
import com.brivofen.bz.loreley.service.impl.MediaPlayerSrv;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.bz.loreley.view.WaveformView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 介绍：听录音
 */
public class ListenRecordAct extends NoTitleFragAct implements MediaPlayerSrv.VisualizerListener {
    /**
     * Play and pause are boxed Integers stored as the button's tag, so comparisons use equals,
     * which compares the values 1 and 2 rather than object identity.
     */
    final Integer STATE_PLAY = 1;
    private final Integer STATE_PAUSE = 2;
    private final int REQUEST_CODE_A = 100;
    private final int REQUEST_CODE_B = 101;
    private final int REQUEST_CODE_C = 102;
    private final int REQUEST_CODE_D = 103;
    private LinearLayout uploadRecordLayout;
    private CircleImageView coverImage;
    private TextView currentTimeView;
    private TextView durationView;
    private ProgressBar playProgressBar;
    ImageView playPauseButton;
    WaveformView waveformView;
    private String recordFilePath;
    private PhotoListData musicData;

    /**
     * Puts this screen's service connections, broadcast receiver and handler into the inherited
     * fields at construction, so they exist before initData registers and binds them.
     */
    public ListenRecordAct() {
        this.apiConnection = new ListenRecordServiceConnection(this);
        this.mediaPlayerConnection = new ListenRecordPlayerServiceConnection(this);
        this.mediaPlayerReceiver = new ListenRecordPlayerReceiver(this);
        this.handler = new ListenRecordHandler(this);
    }

    @Override
    public void initData(Bundle bundle) {
        anchorView = getLayoutInflater().inflate(R.layout.lay_act_listen_record, null);
        setContentView(anchorView);
        setupTitleBarDefault(R.id.llTitleLeft, true,
                getResources().getString(R.string.quit),
                -1,
                true,
                getResources().getString(R.string.listen),
                null,
                true,
                getResources().getString(R.string.rerecord),
                -1);

        // The music data supplies the cover thumbnail and the id sent with an upload; the file
        // path is what gets played and uploaded.
        musicData = getIntent().getParcelableExtra("myMusicData");
        this.recordFilePath = getIntent().getStringExtra("recordFilePath");

        //Register service
        this.registerMediaPlayerReceiver();
        this.bindApiService();
    }

    final void initViews() {
        this.uploadRecordLayout = (LinearLayout) this.findViewById(R.id.llListenUploadRecord);
        this.coverImage = (CircleImageView) this.findViewById(R.id.circleImageView);
        this.playPauseButton = (ImageView) this.findViewById(R.id.ivListenStartOrPause);
        this.uploadRecordLayout.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);

        this.waveformView = (WaveformView) this.findViewById(R.id.waveformView);
        this.currentTimeView = (TextView) this.findViewById(R.id.tvCurrentTime);
        this.durationView = (TextView) this.findViewById(R.id.tvDurationTime);
        this.playProgressBar = (ProgressBar) this.findViewById(R.id.pbProgress);
        // The max stays 0 until a state-200 update sets it to the real duration, so progress has
        // no range before then.
        this.playProgressBar.setMax(0);
    }

    /**
     * Requires mediaPlayerService to be bound, since togglePlayState uses it without a null check.
     * On the first call the button has no tag yet, so the toggle falls into its last branch and
     * starts playback.
     */
    public void showCoverAndPlay() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(this.musicData.getPicThumbUrl(),
                this.coverImage,
                options);

        this.togglePlayState(null);
    }

    public void updateProgress(PlaybackState ps) {
        // Only updates whose label matches the one passed to play() are handled, so playback
        // started for another label is ignored; a null currentTimeView means the views have not
        // been looked up yet.
        if ("ListenRecordAct".equals(ps.getLabel()) && this.currentTimeView != null) {
            SimpleDateFormat dateFormat;
            String formatStr;
            // Durations and positions are milliseconds formatted as a time of day. The GMT zone
            // keeps the local offset out of the minutes, so 75000 ms shows 01:15. The mm field
            // wraps after 59 minutes, so 3,700,000 ms shows 01:40.
            dateFormat = new SimpleDateFormat("mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            switch (ps.getState()) {
                // State 200 fixes the bar's range to the duration, and the positions sent with
                // state 300 are drawn against that range.
                case 200:
                    formatStr = dateFormat.format(Integer.valueOf(ps.getDuration()));
                    this.durationView.setText(formatStr);
                    this.playProgressBar.setMax(ps.getDuration());
                    break;
                case 300:
                    this.playProgressBar.setProgress(ps.getCurrentPosition());
                    this.currentTimeView.setText(dateFormat.format(Integer.valueOf(ps.getCurrentPosition())));
                    break;
                // States 400 and 700 rewind the display to zero and force the pause state; state
                // 500 instead fills the bar and copies the duration text as the final time.
                case 400:
                    this.playProgressBar.setProgress(0);
                    this.currentTimeView.setText("00:00");
                    this.togglePlayState(STATE_PAUSE);
                    break;
                case 500:
                    this.playProgressBar.setProgress(this.playProgressBar.getMax());
                    this.currentTimeView.setText(this.durationView.getText());
                    this.togglePlayState(STATE_PAUSE);
                    break;
                case 700:
                    this.playProgressBar.setProgress(0);
                    this.currentTimeView.setText("00:00");
                    this.togglePlayState(STATE_PAUSE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null state toggles from the button's tag, and an untagged button counts as paused, so it
     * starts playing. A non-null state forces play or pause; any other value leaves both the tag
     * and the player untouched. The icon is then redrawn from the tag, and on pause the waveform
     * is reset by a task posted to the view's UI queue.
     */
    public void togglePlayState(Integer state) {
        if (state == null) {
            if (this.STATE_PLAY.equals(this.playPauseButton.getTag())) {
                this.playPauseButton.setTag(this.STATE_PAUSE);
                this.mediaPlayerService.stopPlayback(false);
            } else if (this.STATE_PAUSE.equals(this.playPauseButton.getTag())) {
                this.playPauseButton.setTag(this.STATE_PLAY);
                this.mediaPlayerService.play(this.recordFilePath, "ListenRecordAct", false);
            } else {
                this.playPauseButton.setTag(this.STATE_PLAY);
                this.mediaPlayerService.play(this.recordFilePath, "ListenRecordAct", false);
            }
        } else {
            if (this.STATE_PLAY.equals(state)) {
                this.playPauseButton.setTag(this.STATE_PLAY);
                this.mediaPlayerService.play(this.recordFilePath, "ListenRecordAct", false);
            } else if (this.STATE_PAUSE.equals(state)) {
                this.playPauseButton.setTag(this.STATE_PAUSE);
                this.mediaPlayerService.stopPlayback(false);
            }
        }
        if (this.STATE_PLAY.equals(this.playPauseButton.getTag())) {
            this.playPauseButton.setImageResource(R.mipmap.ic_pause_white);
        } else if (this.STATE_PAUSE.equals(this.playPauseButton.getTag())) {
            this.playPauseButton.setImageResource(R.mipmap.ic_play_white);
            this.waveformView.post(new AmplitudeResetTask(this));
        }
    }

    @Override
    public void releaseResources() {

    }

    /**
     * Does nothing when the player service is not bound. Otherwise it releases the visualizer and
     * removes this listener before playback stops.
     */
    public void releasePlayer() {
        if (this.mediaPlayerService != null) {
            this.mediaPlayerService.releaseVisualizer();
            this.mediaPlayerService.removeVisualizerListener(this);
            this.mediaPlayerService.stopPlayback(false);
        }
    }

    /**
     * Detaches from the player first, so the visualizer listener is removed before the screen
     * closes with the given code.
     */
    public void finishWithResult(int resultCode) {
        this.releasePlayer();
        this.setResult(resultCode);
        this.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
    }

    @Override
    public void onClick(View v) {
        // isClickAllowed gates every button, and clicks it rejects do nothing.
        if (AppUtils.isClickAllowed()) {
            switch (v.getId()) {
                case R.id.llTitleLeft:
                    this.finishWithResult(528005);
                    break;
                // The right title button carries the re-record label and closes with 528004;
                // quitting and back presses use 528005.
                case R.id.llTitleRight:
                    AppUtils.trackEvent(this, "ListenAct_llTitleRight", null, null);
                    this.finishWithResult(528004);
                    break;
                case R.id.llListenUploadRecord:
                    AppUtils.trackEvent(this, "ListenAct_llListenUploadRecord", null, null);
                    // Playback is stopped before the upload starts.
                    this.mediaPlayerService.stopPlayback(false);
                    this.uploadRecord();
                    break;
                case R.id.ivListenStartOrPause:
                    AppUtils.trackEvent(this, "ListenAct_ivListenStartOrPause", null, null);
                    this.togglePlayState(null);
                    break;
            }
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean handleBackPressed() {
        this.finishWithResult(528005);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    public void uploadRecord() {
        // A stored "yes" under this key blocks the upload and shows the stored reason as a toast,
        // which defaults to "0" when none is stored. Any other value, including the default "no",
        // lets the upload go ahead.
        String forbidPostVoice = PreferenceUtils.getString(this, "spNameUser", "api/upload/voice", "no");
        if (forbidPostVoice.equals("yes")) {
            String forbidVoiceReason = PreferenceUtils.getString(this, "spNameUser", "api/upload/voice/reason", "0");
            this.showToast(forbidVoiceReason);
        } else {
            this.showLoading(false);
            // A loading indicator is shown first, and the callback receives the upload's outcome.
            // The first argument is passed as an empty string.
            this.apiService.uploadVoice("", this.recordFilePath, this.musicData.getPid(), new ListenRecordLoadCallback(this));
        }
    }

    @Override
    public void onWaveFormDataCapture(Visualizer vVisualizer, byte[] bytes, int samplingRate) {
        // Sums the squares of the captured samples; for example, bytes {3, -4} give 9 + 16 = 25.
        // Each square is at most 16384, so the int holds 131072 samples before it can overflow.
        // Posting hands the update to the view's UI thread.
        int amplitude = 0;
        for (int i = 0; i < bytes.length; i++) {
            amplitude += bytes[i] * bytes[i];
        }
        this.waveformView.post(new AmplitudeUpdateTask(this, amplitude));
    }

    @Override
    public void onFftDataCapture(Visualizer vVisualizer, byte[] bytes, int samplingRate) {

    }
}
