/*
 * Keeps one MediaPlayer for the service's whole life and reuses it for every request. play records
 * the requesting id and path, starts a SetDataSourceThread and schedules PlaybackProgressTask on
 * the main looper; stopPlayback cancels that task and resets the player. The playing flag,
 * currentId, currentUrl, player and handler are package-visible so the listener and task classes
 * beside it can read and change them. Every state change leaves through sendMessage as a broadcast
 * limited to this package. Clients bind and reach the instance through LocalBinder.
 */
package com.brivofen.bz.loreley.service.impl;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.brivofen.loreley.data.PlaybackState;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放服务: plays one file at a time for the screen named by its id, and broadcasts the
 * PlaybackState on the MediaPlayerReceiver action: 200 started, 300 progress, 400 stopped,
 * 500 completed, 700 error.
 */
public class MediaPlayerSrv extends Service
{
	/**
	 * Created in onCreate by initPlayer and set back to null in onDestroy; the other methods use
	 * it without null checks, so they must run between those two calls.
	 */
	MediaPlayer player;

	/** id of the screen that asked for the last playback */
	String currentId;

	/** path or url being played */
	String currentUrl;

	/** between play and stop/complete/error */
	boolean playing;

	/**
	 * addVisualizerListener keeps this free of duplicates.
	 */
	final List<VisualizerListener> visualizerListeners = new ArrayList<>();

	private Visualizer visualizer;

	/**
	 * Tied to the main looper, so progress ticks run on the main thread whichever thread called
	 * play.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());

	private final PlaybackProgressTask progressTask = new PlaybackProgressTask(this);

	@Override
	public IBinder onBind(Intent intent)
	{
		// A new binder is made for each bind, but every one returns this same service instance.
		return new LocalBinder();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		initPlayer();
	}

	@Override
	public void onDestroy()
	{
		// Stops without a 400 broadcast, then releases the visualizer before the player whose
		// audio session it was built on.
		stopPlayback(false);
		releaseVisualizer();
		if (player != null)
		{
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	public void initPlayer()
	{
		if (player == null)
		{
			player = new MediaPlayer();
			player.setOnPreparedListener(new PlaybackPreparedListener(this));
			player.setOnCompletionListener(new PlaybackCompletionListener(this));
		}
	}

	/**
	 * Broadcasts the player's state under code; msg goes with 700.
	 */
	void sendMessage(int code, String msg, String id)
	{
		// These stay 0 for code 700 or when a read throws, and the broadcast state then carries
		// zeros.
		int duration = 0;
		int position = 0;
		try
		{
			if (code != 700)
			{
				duration = player.getDuration();
				position = player.getCurrentPosition();
			}
		} catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		// An error ends the playback here, so ticks stop without a call to stopPlayback, and the
		// player is not reset.
		if (code == 700)
		{
			playing = false;
			handler.removeCallbacks(progressTask);
		}
		Intent intent = new Intent("com.brivofen.bz.loreley.isrv.iml.MediaPlayerReceiver");
		// Restricting the broadcast to this app's package keeps it from reaching receivers in
		// other apps.
		intent.setPackage(getPackageName());
		intent.putExtra("PlaybackState", new PlaybackState(code, duration, position, currentUrl, id));
		intent.putExtra("msg", msg);
		sendBroadcast(intent);
	}

	/**
	 * Plays path for the screen id. A playback still running is stopped first; notify tells
	 * whether its 400 is sent.
	 */
	public void play(String path, String id, boolean notify)
	{
		// Stops the earlier playback first, so its progress ticks and player state do not carry
		// over into the new one.
		if (playing)
			stopPlayback(notify);
		currentId = id;
		currentUrl = path;
		playing = true;
		// Setting the data source happens on that thread, and play does not wait for it.
		new SetDataSourceThread(this).start();
		// The first tick comes 500 ms later, and the task keeps rescheduling itself while playing
		// stays true.
		handler.postDelayed(progressTask, PlaybackProgressTask.INTERVAL);
	}

	/**
	 * Plays the music that a recording is made over.
	 */
	public void playForRecording(String path, String id, boolean notify)
	{
		// Goes through play unchanged; a recording's music is handled like any other playback.
		play(path, id, notify);
	}

	/**
	 * @param notify sends 400 for the stopped playback
	 */
	public void stopPlayback(boolean notify)
	{
		// Cancelled even when nothing is playing, so no scheduled tick outlives a stop.
		handler.removeCallbacks(progressTask);
		if (playing)
		{
			if (notify)
				sendMessage(400, null, currentId);
			playing = false;
			// reset returns the player to the idle state, so the next play can set a new data
			// source on the same instance.
			player.reset();
		}
	}

	/**
	 * @param id null for any screen
	 */
	public boolean isPlayingId(String id)
	{
		// Example: while playing for "a", isPlayingId("a") and isPlayingId(null) are true and
		// isPlayingId("b") is false.
		return playing && (id == null || id.equals(currentId));
	}

	public String getCurrentId()
	{
		return currentId;
	}

	/**
	 * Captures the player's output for the VisualizerListeners. Without the record permission
	 * there is no visualizer; playback goes on.
	 */
	public void initVisualizer()
	{
		if (visualizer == null)
		{
			try
			{
				// Needs the player to exist already, since its audio session id selects the output
				// to capture.
				visualizer = new Visualizer(player.getAudioSessionId());
				// Index 1 of the range is the largest capture size the device allows.
				visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
				// Captures at half the maximum rate, asking for both waveform and FFT data (the
				// two true flags).
				visualizer.setDataCaptureListener(new VisualizerDataCaptureListener(this),
						Visualizer.getMaxCaptureRate() / 2, true, true);
				visualizer.setEnabled(true);
			} catch (RuntimeException e)
			{
				e.printStackTrace();
				visualizer = null;
			}
		}
	}

	public void setVisualizerEnabled(boolean enabled)
	{
		if (visualizer != null)
			visualizer.setEnabled(enabled);
	}

	public void releaseVisualizer()
	{
		if (visualizer != null)
		{
			visualizer.release();
			visualizer = null;
		}
	}

	public void addVisualizerListener(VisualizerListener listener)
	{
		// Adding a listener that is already registered has no effect.
		if (!visualizerListeners.contains(listener))
			visualizerListeners.add(listener);
	}

	public void removeVisualizerListener(VisualizerListener listener)
	{
		visualizerListeners.remove(listener);
	}

	/**
	 * Has the same callbacks as Visualizer.OnDataCaptureListener and adds none.
	 */
	public interface VisualizerListener extends Visualizer.OnDataCaptureListener
	{
	}

	public class LocalBinder extends Binder
	{
		public MediaPlayerSrv getService()
		{
			return MediaPlayerSrv.this;
		}
	}
}
