/*
 * Lets the user set or clear the chat background for the conversation named by the "toUid" extra.
 * A new image comes from the local image picker or through CameraHelper. A result under request
 * code 523 sends CameraHelper's capture file directly, while a TuCameraFragment capture first goes
 * through the TuSdk turn-and-cut editor. Every new path is sent in a broadcast with state 104.
 * Clearing deletes the stored background file and broadcasts a null path. initData must run first,
 * since it reads toUid and creates the CameraHelper that onClick and handleActivityResult rely on.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.imageutil.CameraHelper;
import com.brivofen.bz.loreley.preferences.AppUtils;

import java.io.File;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.activity.ActivityObserver;
import org.lasque.tusdk.impl.TuAnimType;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutOption;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

/**
 * 设置聊天背景
 */
public class SetChatBackgroundAct extends NoTitleFragAct implements TuCameraFragment.TuCameraFragmentDelegate, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate {
    private RelativeLayout photoLayout;
    private RelativeLayout cameraLayout;
    private TextView recoverDefBgView;
    private CameraHelper cameraHelper;
    /**
     * Used only to find the stored background file to delete when the background is reset.
     */
    private String toUid;
    private final int requestCodeSelectPhoto = 100;
    private final int requestCodeB = 101;

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result code and data intent is passed on as this activity's own result before the
        // switch, whatever the request code.
        setResult(resultCode, data);
        switch (requestCode) {
            // Request code 523 is handled as a camera capture: the path comes from
            // cameraHelper.getCaptureFile, not from data.
            case 523:
                if (resultCode == RESULT_OK) {
                    File cameraFile = cameraHelper.getCaptureFile();
                    // finish does not stop this method, so the broadcast below is still sent.
                    finishWithTransition(TransitionType.FADE2RIGHT, true);
                    sendBackgroundBroadcast(cameraFile.getAbsolutePath());
                }
                break;
            case requestCodeSelectPhoto:
                if (resultCode == RESULT_OK) {
                    finish();
                    // On RESULT_OK, data must be non-null, since the path is read from its
                    // "outFilePath" extra.
                    sendBackgroundBroadcast(data.getStringExtra("outFilePath"));
                }
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        anchorView = getLayoutInflater().inflate(R.layout.lay_act_set_chat_background, null);
        setContentView(anchorView);
        setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back, true, getResources().getString(R.string.setChatBg), null, true, null, -1);
        // If the extra is missing, toUid is null and is passed as-is to getChatBackgroundFile.
        toUid = getIntent().getStringExtra("toUid");
        cameraHelper = new CameraHelper(this);
        initViews();
    }

    @Override
    public void releaseResources() {

    }


    /**
     * This activity is the click listener for all three option rows, so each row's tap ends up in
     * onClick under its own id.
     */
    public void initViews() {
        photoLayout = (RelativeLayout) findViewById(R.id.rlSelectFromPhoto);
        cameraLayout = (RelativeLayout) findViewById(R.id.rlSelectFromCamera);
        recoverDefBgView = (TextView) findViewById(R.id.tvRecoverDefBg);
        photoLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        recoverDefBgView.setOnClickListener(this);
    }

    @Override
    public boolean handleBackPressed() {
        finishWithTransition(TransitionType.FADE2RIGHT, true);
        return true;
    }

    @Override
    public void onTuAlbumDemand(TuCameraFragment fragment) {
    }

    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result) {
        // The camera UI is closed first, then the captured image's path is opened in the editor.
        fragment.hubDismissRightNow();
        fragment.dismissActivityWithAnim();
        editImage(result.imageSqlInfo.path);
    }

    @Override
    public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result) {
        return false;
    }

    @Override
    public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result) {
        // If the editor shows its own result preview, it is left open. Otherwise it is dismissed
        // here. Either way, the path is broadcast and this screen closes.
        if (!fragment.isShowResultPreview()) {
            fragment.hubDismissRightNow();
            fragment.dismissActivityWithAnim();
        }
        sendBackgroundBroadcast(result.imageSqlInfo.path);
        finishWithTransition(TransitionType.FADE2RIGHT, true);
    }

    @Override
    public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment fragment, TuSdkResult result) {
        return false;
    }

    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isClickAllowed())
            return;
        switch (v.getId()) {
            case R.id.rlSelectFromPhoto:
                Intent ittSelect = new Intent(this, LocalImageDirSelectAct.class);
                ittSelect.putExtra("showTitleRight", false);
                ittSelect.putExtra("isPublish", false);
                ittSelect.putExtra("showServerPhotos", false);
                // The picker opens without a title-right button, outside the publish flow, and
                // without server photos. It is started with requestCodeSelectPhoto so its "outFilePath"
                // returns to handleActivityResult.
                startActivityForResult(ittSelect, requestCodeSelectPhoto);
                finishWithTransition(TransitionType.FADE2LEFT, false);
                break;
            case R.id.rlSelectFromCamera:
                cameraHelper.startCapture(this);
                break;
            case R.id.tvRecoverDefBg:
                // Three outcomes: with no stored file, a null path is broadcast and the screen
                // closes. If the file is deleted, the same happens. If deletion fails, a toast is
                // shown and the screen stays open.
                File file = AppUtils.getChatBackgroundFile(this, toUid);
                if (file == null) {
                    sendBackgroundBroadcast(null);
                    finishWithTransition(TransitionType.FADE2RIGHT, true);
                } else if (AppUtils.deleteFile(file.getAbsolutePath())) {
                    sendBackgroundBroadcast(null);
                    finishWithTransition(TransitionType.FADE2RIGHT, true);
                } else {
                    showToast(getResources().getString(R.string.fileOperateError));
                }
                break;
            case R.id.llTitleLeft:
                finishWithTransition(TransitionType.FADE2RIGHT, true);
                break;
        }
    }

    /**
     * The image is decoded into a full bitmap before the editor opens, and
     * BitmapFactory.decodeFile returns null if the path cannot be decoded. The options turn on
     * filters, filter history, online filters and subtitles, and saving to the album.
     */
    public void editImage(String path) {
        TuEditTurnAndCutOption opt = new TuEditTurnAndCutOption();
        opt.setEnableFilters(true);
        opt.setEnableFiltersHistory(true);
        opt.setEnableOnlineFilter(true);
        opt.setDisplayFiltersSubtitles(true);
        opt.setSaveToAlbum(true);
        TuEditTurnAndCutFragment lsqFragment = opt.fragment();

        lsqFragment.setImage(BitmapFactory.decodeFile(path));
        lsqFragment.setDelegate(this);
        // The animation types are set on ActivityObserver.ins before the editor is pushed, so the
        // push uses them.
        ActivityObserver.ins.setAnimPush(TuAnimType.push);
        ActivityObserver.ins.setAnimPop(TuAnimType.empty);
        ActivityObserver.ins.setAnimDismiss(TuAnimType.empty);
        ActivityObserver.ins.setAnimPresent(TuAnimType.push);

        // The edited result comes back through onTuEditTurnAndCutFragmentEdited, because this
        // activity is the fragment's delegate.
        new TuSdkHelperComponent(this).pushModalNavigationActivity(lsqFragment);
    }

    /**
     * filePath is either the new image path or null. Only the reset branch in onClick passes null,
     * so a null Data marks a return to the default background.
     */
    public void sendBackgroundBroadcast(String filePath) {
        Intent sendIntent = new Intent("com.brivofen.bz.loreley.isrv.iml.HttpReceiver");
        Bundle bundle = new Bundle();
        bundle.putInt("HttpReceiver.State", 104);
        bundle.putString("HttpReceiver.Data", filePath);
        sendIntent.putExtras(bundle);
        //发送广播
        sendBroadcast(sendIntent);
    }

}
