/*
 * Shows the splash screen and then opens MainActivity if the stored "isLogined" flag is set, or
 * LauncherActivity otherwise. initData picks a delay, enables encrypted analytics upload,
 * refreshes the online config and calls prepareLaunch. prepareLaunch stores the status bar height,
 * initialises the application and posts message 100 to the handler. launchNext backs off while the
 * app is in the background by clearing ready, so the next onResume runs prepareLaunch again.
 */
package com.brivofen.loreley.act;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends NoTitleFragAct {

	/**
	 * Set in initData and cleared by launchNext when the app is backgrounded; while it is false,
	 * onResume restarts the launch.
	 */
	private boolean ready;

	int delayMillis;
	long startTime;

	private final int requestCodeOne = 100;
	private final int requestCodeTwo = 101;
	private final int requestCodeThree = 102;
	private final int requestCodeFour = 103;

	public SplashActivity() {
		handler = new SplashHandler(this);
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!ready) {
			prepareLaunch();
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		anchorView = getLayoutInflater().inflate(R.layout.layout_activity_splash, null);
		setContentView(anchorView);

		// Logged-in users wait 1500 ms and everyone else 2500 ms.
		if (PreferenceUtils.getBoolean(SplashActivity.this, "spNameUser", "isLogined", false)) {
			delayMillis = 1500;
		} else {
			delayMillis = 2500;
		}
		// 友盟数据上传加密
		AnalyticsConfig.enableEncrypt(true);
		// 友盟在线参数更新
		MobclickAgent.updateOnlineConfig(this);
		ready = true;
		startTime = System.currentTimeMillis();
		prepareLaunch();
	}

	@Override
	@TargetApi(21)
	public void onBackPressed() {
		super.onBackPressed();
		finishAfterTransition();
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public boolean handleBackPressed() {
		// Dropping pending handler messages here keeps a queued launch from opening the next
		// screen after back is pressed.
		handler.removeCallbacksAndMessages(null);
		finishWithTransition(TransitionType.FADE2RIGHT, true);
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent) {
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	public void launchNext() {
		// 应用不在前台时等待 onResume 再次启动
		if (isAppBackground(this)) {
			ready = false;
			return;
		}
		if (PreferenceUtils.getBoolean(SplashActivity.this, "spNameUser", "isLogined", false)) {
			startActivity(new Intent(this, MainActivity.class));
			finishWithTransition(TransitionType.ALPHA, true);
		} else {
			startActivity(new Intent(this, LauncherActivity.class));
			finishWithTransition(TransitionType.ALPHA, true);
		}
	}

	private void prepareLaunch() {
		// 获取状态栏高度
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// A missing resource id stores 0. An id that resolves to 0 px falls back to 26 dp
		// converted to pixels. Otherwise the system value is used.
		int statusBarHeight = resourceId > 0 ? (getResources().getDimensionPixelSize(resourceId) != 0 ? getResources().getDimensionPixelSize(resourceId) : AppUtils.dpToPx(SplashActivity.this, 26.0F)) : 0;
		PreferenceUtils.putInt(this, "spNameAppSettings", "status_bar_height", statusBarHeight);// 状态栏高度

		((LoreleyApp) getApplication()).initialize();

		// The handler receives message 100 after the height is saved and the app is initialised.
		handler.obtainMessage(100).sendToTarget();
	}
}
