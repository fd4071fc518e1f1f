package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng share SDK's ShareAction (the SDK is not served).
 * Shares nothing: share() answers the callback on the main thread as the SDK does after a
 * successful share (onResult), or onError when no platform was chosen.
 */
public class ShareAction {

	private final Activity activity;
	private SHARE_MEDIA platform;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	/**
	 * Title and text are ignored in this stub; the Umeng SDK's ShareAction puts them in the shared
	 * content.
	 */
	public ShareAction withTitle(String title) {
		return this;
	}

	public ShareAction withText(String text) {
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void share() {
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (platform == null) {
					callback.onError(null, new IllegalArgumentException("no share platform"));
				} else {
					callback.onResult(platform);
				}
			}
		});
	}
}
