/*
 * Records the user's voice while the chosen music plays. The music data comes from the
 * "myMusicData" extra. The track is downloaded through the download service, and prepareRecorder
 * sets up an AudioRecorder writing temp.mp3. The tag on recordButtonText holds STATE_START or
 * STATE_COMPLETE and decides what the record button and back do. Playback updates labelled with
 * this screen's TAG move the progress bar and can stop or finish the recording. A finished take is
 * handed to ListenRecordAct, whose result codes either reset the screen or pass the result back to
 * this screen's caller.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.popup.SheetMenuItem;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.PhotoListData;
import com.brivofen.loreley.data.PlaybackState;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.record.AudioRecorder;
import com.brivofen.bz.loreley.view.WaveformView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class ToRecordAct extends NoTitleFragAct {
	public static String TAG = "ToRecordAct";
	/**
	 * These are Integer objects and the view tag is compared with equals, so the comparison is by
	 * value and not by identity.
	 */
	private final Integer STATE_START = 1, STATE_COMPLETE = 2;// TYPE
	LinearLayout recordButtonLayout;
	private TextView recordButtonText;
	private ImageView photoView;
	private TextView noticeView;
	WaveformView waveformView;
	TextView currentTimeView;
	TextView durationView;
	ProgressBar progressBar;
	private PhotoListData musicData;
	private DisplayImageOptions displayOptions;
	private AudioRecorder recorder;
	String musicFilePath;
	private ArrayList<SheetMenuItem> menuItems;
	private SheetMenuItem menuItem;

	public ToRecordAct() {
		downConnection = new ToRecordDownloadServiceConnection(this);
		mediaPlayerConnection = new ToRecordPlayerServiceConnection(this);
		mediaPlayerReceiver = new ToRecordPlayerReceiver(this);
		handler = new ToRecordHandler(this);
		recordCallback = new ToRecordAudioListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		anchorView = getLayoutInflater().inflate(R.layout.lay_act_to_record, null);
		setContentView(anchorView);
		// If the extra is absent, musicData is null and prepareRecorder returns without loading an
		// image, creating a recorder or starting a download.
		musicData = (PhotoListData) getIntent().getParcelableExtra("myMusicData");
		setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back, true, getResources().getString(R.string.record), null, true, getResources().getString(R.string.rerecord), -1);
		registerMediaPlayerReceiver();
		bindDownService();
	}

	public void initViews() {
		recordButtonLayout = (LinearLayout) findViewById(R.id.llRecordStartOrComplete);
		// The record button and the re-record title button both start disabled. startRecording
		// enables the title button once recording starts.
		recordButtonLayout.setEnabled(false);
		titleRightLayout.setEnabled(false);
		recordButtonText = (TextView) findViewById(R.id.tvRecordBottom);
		recordButtonLayout.setOnClickListener(this);
		photoView = (ImageView) findViewById(R.id.ivPhoto);
		noticeView = (TextView) findViewById(R.id.tvStateNotice);
		waveformView = (WaveformView) findViewById(R.id.waveformView);
		currentTimeView = (TextView) findViewById(R.id.tvCurrentTime);
		durationView = (TextView) findViewById(R.id.tvDurationTime);
		progressBar = (ProgressBar) findViewById(R.id.pbProgress);
		// The maximum stays 0 until a playback update with state 200 supplies the track duration.
		progressBar.setMax(0);
		recordButtonText.setTag(STATE_START);
	}

	public void prepareRecorder() {
		if (musicData == null) {
			return;
		}
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(musicData.getPicThumbUrl(), photoView, displayOptions);

		// Each take is written to the same temp.mp3 in the record directory, so a new recording
		// replaces the last one.
		recorder = new AudioRecorder(recordCallback);
		recorder.setFileName("temp.mp3");
		recorder.setOutputDir(AppUtils.getRecordDir(this));

		// The download is labelled with TAG, and its outcome is handled by
		// ToRecordDownloadListener.
		downService.download(musicData.getMusicUrl(), TAG, new ToRecordDownloadListener(this));
	}

	public void updatePlaybackState(PlaybackState state) {
		// Handles only states labelled with this screen's TAG, and only after initViews. Positions
		// are formatted as milliseconds in GMT: 95000 shows "01:35" in any time zone.
		if (TAG.equals(state.getLabel()) && currentTimeView != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			switch (state.getState()) {
			case 200:
				String duration = sdf.format(Integer.valueOf(state.getDuration()));
				durationView.setText(duration);
				progressBar.setMax(state.getDuration());
				noticeView.setText(String.format(getResources().getString(R.string.musicDuration), duration));
				break;
			case 300:
				progressBar.setProgress(state.getCurrentPosition());
				currentTimeView.setText(sdf.format(Integer.valueOf(state.getCurrentPosition())));
				break;
			case 400:
				progressBar.setProgress(0);
				currentTimeView.setText("00:00");
				// With a null listener, stopRecording shows no loading view and turns the
				// visualizer off.
				stopRecording(null, false);
				break;
			case 500:
				progressBar.setProgress(progressBar.getMax());
				currentTimeView.setText(durationView.getText());
				// 等同于按下完成按钮
				onRecordFinished();
				break;
			case 700:
				progressBar.setProgress(0);
				currentTimeView.setText("00:00");
				stopRecording(null, false);
				break;
			}
		}
	}

	@Override
	public void releaseResources() {
		// 离开时停止录音
		stopRecording(null, false);
	}

	@Override
	public boolean handleBackPressed() {
		finishWithTransition(TransitionType.FADE2RIGHT, true);
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent) {
		return false;
	}

	/**
	 * The result always carries musicData under "myMusicData", so the caller gets back the same
	 * item it passed in.
	 */
	private Intent buildResultIntent() {
		Intent intent = new Intent();
		intent.putExtra("myMusicData", musicData);
		return intent;
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case requestCodeListen:
			switch (resultCode) {
			// Resets the same views that stopRecording resets, but leaves the recorder alone.
			case 528004:
				// 重新录制
				noticeView.setText(null);
				progressBar.setProgress(0);
				currentTimeView.setText(AppUtils.formatTime(0L));
				recordButtonText.setTag(STATE_START);
				recordButtonText.setText(getResources().getString(R.string.clickToRecord));
				titleRightLayout.setEnabled(false);
				break;
			// Both codes hand musicData back to the caller and close this screen. 528006 also passes
			// on ListenRecordAct's uploaded voice under "uploadVoiceSuc".
			case 528005:
			case 528006:
				setResult(resultCode, data != null ? data.putExtras(buildResultIntent()) : buildResultIntent());
				finish();
				break;
			}
			break;
		}
	}

	/**
	 * The player's playForRecording is called before the recorder starts. If either is null, nothing
	 * happens and the tag stays STATE_START.
	 */
	public void startRecording() throws FileNotFoundException {
		// mediaPlayerService.playForRecording gets the downloaded musicFilePath with TAG as its
		// label.
		if (mediaPlayerService != null && recorder != null) {
			mediaPlayerService.playForRecording(musicFilePath, TAG, false);
			recorder.startRecording();
			recordButtonText.setTag(STATE_COMPLETE);
			recordButtonText.setText(getResources().getString(R.string.recordComplete));
			titleRightLayout.setEnabled(true);
		}
	}

	/**
	 * The visualizer flag is applied whenever the player is bound. The views are reset only while
	 * a recording is running. A non-null listener also shows the loading view and is handed to the
	 * recorder.
	 */
	public void stopRecording(AudioRecorder.FinishListener finishListener, boolean visualizerEnable) {
		if (mediaPlayerService != null) {
			mediaPlayerService.setVisualizerEnabled(visualizerEnable);
		}
		if (recorder != null && recorder.isRecording()) {
			if (finishListener != null) {
				showLoading(true);
			}
			recorder.setFinishListener(finishListener);
			noticeView.setText(null);
			progressBar.setProgress(0);
			currentTimeView.setText(AppUtils.formatTime(0L));
			recordButtonText.setTag(STATE_START);
			recordButtonText.setText(getResources().getString(R.string.clickToRecord));
			titleRightLayout.setEnabled(false);
		}
	}

	public void onRecordFinished() {
		mediaPlayerService.setVisualizerEnabled(false);
		if (recorder != null) {
			noticeView.setText(getResources().getString(R.string.recordComplete));
			if (recorder.isRecording()) {
				// This only attaches ToRecordFinishListener while recording; it does not call
				// stopRecording or reset the button tag.
				recorder.setFinishListener(new ToRecordFinishListener(this));
			}
		}
	}

	/**
	 * recorder must already exist, since it is used without a null check. A running recording is
	 * stopped with ToRecordStopListener and the visualizer on; otherwise a new recording starts.
	 */
	public void onRecordButtonClick() {
		if (recorder.isRecording()) {
			stopRecording(new ToRecordStopListener(this), true);
		} else {
			try {
				startRecording();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void openListenRecord() {
		Intent intent = new Intent(ToRecordAct.this, ListenRecordAct.class);
		intent.putExtra("myMusicData", musicData);
		// The path comes from the recorder's output file, so prepareRecorder must have run.
		intent.putExtra("recordFilePath", recorder.getOutputFile().getAbsolutePath());
		// ListenRecordAct's answer returns under requestCodeListen and is handled in
		// handleActivityResult.
		startActivityForResult(intent, requestCodeListen);
		finishWithTransition(TransitionType.FADE2LEFT, false);
	}

	/**
	 * The list is rebuilt only when its size is not 3, which tells it apart from the 2-item
	 * re-record menu. Switching between the two menus therefore always rebuilds the list, and the
	 * three parallel arrays must stay the same length.
	 */
	public void buildExitMenu() {
		if (menuItems == null) {
			menuItems = new ArrayList<>();
		}
		if (menuItems.size() != 3) {
			menuItems.clear();
			int[] backgroundIds = new int[] { R.color.cdddddd, R.color.cdddddd, R.color.c9bccdc };
			int[] textIds = new int[] { R.string.exit, R.string.rerecord, R.string.cancel };
			int[] titleColorIds = new int[] { R.color.c585861, R.color.c585861, R.color.c585861 };
			for (int i = 0; i < backgroundIds.length; i++) {
				menuItems.add(new SheetMenuItem(textIds[i], titleColorIds[i], backgroundIds[i]));
			}
		}
	}

	/**
	 * The same size check as buildExitMenu, but with 2 items: re-record, then continue.
	 */
	public void buildRerecordMenu() {
		if (menuItems == null) {
			menuItems = new ArrayList<>();
		}
		if (menuItems.size() != 2) {
			menuItems.clear();
			int[] backgroundIds = new int[] { R.color.cdddddd, R.color.c9bccdc };
			int[] textIds = new int[] { R.string.rerecord, R.string.recordContinue };
			int[] titleColorIds = new int[] { R.color.c585861, R.color.c585861 };
			for (int i = 0; i < backgroundIds.length; i++) {
				menuItems.add(new SheetMenuItem(textIds[i], titleColorIds[i], backgroundIds[i]));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (!AppUtils.isClickAllowed()) {
			return;
		}
		switch (v.getId()) {
		case R.id.llTitleLeft:
			// Back leaves at once when the record button is disabled or no recording is in
			// progress; otherwise the exit sheet asks first.
			if (!recordButtonLayout.isEnabled() || recordButtonText.getTag().equals(STATE_START)) {
				finishWithTransition(TransitionType.FADE2RIGHT, true);
			} else {
				// 是否退出录音:退出-重新录制-取消
				buildExitMenu();
				showActionSheet(menuItem, menuItems, R.color.cWhite, new ToRecordExitDialogListener(ToRecordAct.this), null, false);
			}
			break;
		case R.id.llTitleRight:
			// 确定要重新录制吗:重新录制-继续录制
			AppUtils.trackEvent(this, "ToRecordAct_llTitleRight", null, null);
			buildRerecordMenu();
			showActionSheet(menuItem, menuItems, R.color.cWhite, new ToRecordRerecordDialogListener(ToRecordAct.this), null, false);
			break;
		case R.id.llRecordStartOrComplete:
			// The tag decides the action: STATE_COMPLETE finishes the take and STATE_START begins
			// one. Any other tag does nothing.
			if (recordButtonText.getTag().equals(STATE_COMPLETE)) {
				AppUtils.trackEvent(this, "ToRecordAct_recordComplete", null, null);
				onRecordFinished();
			} else if (recordButtonText.getTag().equals(STATE_START)) {
				AppUtils.trackEvent(this, "ToRecordAct_recordStart", null, null);
				try {
					startRecording();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	private final int requestCodeOne = 100, requestCodeTwo = 101, requestCodeThree = 102;
	private final int CODE_803 = 803;
	private final int CODE_800 = 800, CODE_801 = 801, CODE_802 = 802;
	/**
	 * Created in the constructor and handed to the AudioRecorder in prepareRecorder.
	 */
	private AudioRecorder.RecordCallback recordCallback;
	private final int errorCode = 10011;
	/**
	 * ListenRecordAct is launched with this code, and handleActivityResult matches it; its value
	 * is the same as requestCodeOne.
	 */
	private final int requestCodeListen = 100;
}
