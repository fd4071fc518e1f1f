/*
 * Runs the download screen for an app upgrade. initData reads UpgradeData from the intent and
 * finishes when it or its URL is missing, then binds the views and the download service.
 * startDownload needs both the service and the data. A later intent with new data starts the
 * download again through handleIntent. showDownloadProgress writes the percent to the screen and
 * to an ongoing notification. While the background-download label reads backgroundDown, a tap goes
 * home and back asks for confirmation; with any other label, a tap installs the downloaded file.
 */
package com.brivofen.loreley.act;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.UpgradeData;
import com.brivofen.bz.loreley.preferences.AppUtils;

import java.io.File;

public class DownAct extends NoTitleFragAct {
	@Bind(R.id.tvTitle)
    TextView tvTitle;
	@Bind(R.id.tvPercent)
    TextView tvPercent;
	@Bind(R.id.tvDownInBackground)
    TextView tvDownInBackground;
	UpgradeData upgradeData;
	/**
	 * Used as the channel id, as the notification tag and as the tag given to the download call.
	 */
	private final String notificationTag = "DownAct";
	/**
	 * Set once handleIntent receives new upgrade data.
	 */
	boolean upgradeReceived = false;
	/**
	 * Together with notificationTag, identifies the single notification that notify updates and
	 * cancelNotification removes.
	 */
	private final int notificationId = 9999;

	public DownAct(){
		handler = new DownHandler(this);
		downConnection = new DownServiceConnection(this);
	}
	
	@Override
	public void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		anchorView = this.getLayoutInflater().inflate(R.layout.layout_down_act, null);
		this.setContentView(anchorView);
		// A tap outside the window does not close it, so the screen stays until a button or the
		// back key is used.
		this.setFinishOnTouchOutside(false);
		this.upgradeData = this.getIntent().getParcelableExtra("upgradeData");
		if(this.upgradeData == null || TextUtils.isEmpty(this.upgradeData.getDownloadUrl())){
			finish();
		}
		ButterKnife.bind(this);
		this.bindDownService();
	}
	
	@Override
	public void releaseResources() {
		// The download is cancelled and its notification removed only when the service is bound.
		if(downService != null){
			downService.cancelDownload();
			this.cancelNotification();
		}
	}
	
	/**
	 * This starts the download. It needs both the bound service and data with a
	 * URL.
	 */
	public void startDownload(){
		if(downService != null && this.upgradeData != null)
			downService.download(this.upgradeData.getDownloadUrl(), notificationTag, new DownActListener(this));
	}

	@Override
	public boolean handleBackPressed() {
		// While the label reads backgroundDown, back opens a two-button dialog instead of closing
		// the screen.
		if(this.tvDownInBackground.getText().toString().equals(this.getResources().getString(R.string.backgroundDown))){
			this.showTwoBtnDialog(
					this.getResources().getString(R.string.notice), 
					this.getResources().getString(R.string.stopOrContinueDown), 
					this.getResources().getString(R.string.sure), 
					this.getResources().getString(R.string.quit), 
					new DownStopDialogClickListener(this));
		}else{
			this.finishWithTransition(TransitionType.FADE2RIGHT, true);
		}
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent) {
		// Returns true whether or not the intent carried data. Only non-null data replaces
		// upgradeData and restarts the download.
		UpgradeData data = intent.getParcelableExtra("upgradeData");
		if(data != null){
			upgradeReceived = true;
			upgradeData = data;
			this.startDownload();
		}
		return true;
	}

	public void goHome(){
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		this.startActivity(intent);
		this.finishWithTransition(TransitionType.FADE2RIGHT,false);
	}
	
	@OnClick(R.id.tvDownInBackground)
	@Override
    public void onClick(View v) {
		// With the backgroundDown label, a tap only sends the user to the home screen through
		// goHome.
		if(this.tvDownInBackground.getText().toString().equals(this.getResources().getString(R.string.backgroundDown))){
			this.goHome();
		}else{
			// Looks for the downloaded file by the URL, where DownSrv wrote it, and installs it
			// only if found.
			File temp = AppUtils.getDownloadFile(this,upgradeData.getDownloadUrl());
			if(temp != null)
				AppUtils.installApk(this,temp.getAbsolutePath());
		}
    }
	
	//自定义通知栏下载进度
	@SuppressWarnings("deprecation")
	public void showDownloadProgress(int max, int progress){
        // Tapping the notification reopens DownAct. FLAG_IMMUTABLE is required for PendingIntents
        // from API 31, and FLAG_UPDATE_CURRENT reuses a matching existing one.
        NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        Intent it = new Intent(this, DownAct.class);
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final RemoteViews remote = new RemoteViews(this.getPackageName(), R.layout.layout_notification_upgrade);
        remote.setTextViewText(R.id.tvVersionName, upgradeData.getVersionName());
        // Example: progress 512 of max 2048 gives "25.0". Float division means max 0 yields
        // Infinity or NaN instead of throwing.
        String value = String.format("%.1f", progress * 100.0F / max);
        tvPercent.setText(value);
        remote.setTextViewText(R.id.tvPercent,value);
        remote.setProgressBar(R.id.pbProgress, max, progress, false);
        // From API 26 a notification is shown only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does nothing, so repeating this call on
            // each update leaves the one channel in place.
            manager.createNotificationChannel(new NotificationChannel(notificationTag,
                    this.getResources().getString(R.string.upgrade), NotificationManager.IMPORTANCE_LOW));
        }
        Notification mNotification = new NotificationCompat.Builder(this, notificationTag).setSmallIcon(R.mipmap.ico_notification_small)
        		.setTicker(this.getResources().getString(R.string.upgrade)).setWhen(System.currentTimeMillis()).build();
        mNotification.contentIntent = mPendingIntent;
        // Ongoing keeps the user from swiping the notification away. Insistent makes its sound
        // repeat until the notification is cancelled or the shade is opened.
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        mNotification.flags |= Notification.FLAG_INSISTENT;
        mNotification.contentView = remote;
        // The same tag and id replace the previous notification, so each update redraws one entry
        // instead of adding another.
        manager.notify(notificationTag, notificationId, mNotification);
	}
	
	public void cancelNotification(){
		NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// Uses the same tag and id as notify, which removes exactly that notification.
		manager.cancel(notificationTag,notificationId);
	}
	
}
