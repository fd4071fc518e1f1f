/*
 * Lets the user describe a captured photo, pick tags and a music style, then upload it and share
 * it to the checked platforms. initData shows the image from the outFilePath extra and starts
 * location. The tag and style rows open PhotoTagListActivity and MusicStyleActivity, whose results
 * fill tagSelect, tagPath and musicStyle. publishPhoto checks the stored audit flag and the style,
 * copies the four share checkboxes into pending flags and calls uploadPhoto. The share methods
 * then use those flags one at a time, clearing each as it is used, and close the screen when none
 * is left.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class PublishActivity extends NoTitleFragAct {

    @Bind(R.id.et_description)
    EditText etDescription;
    @Bind(R.id.iv_photo)
    ImageView ivPhoto;
    @Bind(R.id.rl_add_tag)
    RelativeLayout rlAddTag;
    @Bind(R.id.rl_music_style)
    RelativeLayout rlMusicStyle;
    @Bind(R.id.btn_publish)
    Button btnPublish;
    @Bind(R.id.tv_music_type)
    TextView mTvMusicType;
    @Bind(R.id.tv_tag)
    TextView mTvTag;

    @Bind(R.id.cbQQ)
    CheckBox cbQQ;
    @Bind(R.id.cbQzone)
    CheckBox cbQzone;
    @Bind(R.id.cbWechat)
    CheckBox cbWechat;
    @Bind(R.id.cbWechatCircle)
    CheckBox cbWechatCircle;

    private String filePath;

    String locationText;
    private String musicStyle;
    private DisplayImageOptions imageOptions;

    private String tagSelect;
    private String tagPath;

    private boolean pendingQQShare;
    private boolean pendingWechatShare;
    private boolean pendingQzoneShare;
    private boolean pendingWechatCircleShare;

    public PublishActivity() {
        apiConnection = new PublishServiceConnection(this);
        handler = new PublishHandler(this);
        handler = new PublishResultHandler(this);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1000 and 1001 match the ones onClick passes to startActivityForResult for
        // the tag and style screens.
        switch (requestCode) {
            case 1000:
                // The tag result is taken whenever data is present, whatever the result code.
                // PhotoTagListActivity sends RESULT_OK with both extras when its complete button
                // is tapped.
                if (data != null) {
                    tagSelect = data.getStringExtra("tagSelect");
                    tagPath = data.getStringExtra("tagPath");
                    mTvTag.setText(tagSelect);
                }
                break;
            case 1001:
                if (resultCode == RESULT_OK) {
                    // musicStyle is the value sent on upload and must be non-empty to publish; the
                    // separate display name only fills mTvMusicType.
                    musicStyle = data.getStringExtra("musicStyle");
                    mTvMusicType.setText(data.getStringExtra("musicStyleName"));
                }
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        anchorView = getLayoutInflater().inflate(R.layout.layout_activity_publish, null);
        setContentView(anchorView);
        ButterKnife.bind(this);

        bindApiService();
        // Both start empty, so an upload without chosen tags sends an empty tagPath.
        tagSelect = "";
        tagPath = "";

        setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back, true, getResources().getString(R.string.publish), null, false, null, -1);

        // Stays N/A, and is sent that way on upload, unless it is set before publishing.
        locationText = "N/A";
        imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .showImageOnLoading(R.mipmap.ic_image_default)
            .showImageForEmptyUri(R.mipmap.ic_image_default)
            .showImageOnFail(R.mipmap.ic_download_failed)
            .build();

        filePath = getIntent().getStringExtra("outFilePath");
        ImageLoader.getInstance().displayImage("file://" + filePath, ivPhoto, imageOptions);

        ((LoreleyApp) getApplication()).startLocation(new PublishLocationListener(this));
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public boolean handleBackPressed() {
        // Returns true after starting the exit transition, marking the back press as handled.
        finishWithTransition(TransitionType.FADE2RIGHT, true);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    @OnClick({R.id.rl_add_tag, R.id.rl_music_style, R.id.btn_publish})
    public void onClick(View v) {
        if (!com.brivofen.bz.loreley.preferences.AppUtils.isClickAllowed())
            return;

        switch (v.getId()) {
            case R.id.llTitleLeft:
                finishWithTransition(TransitionType.FADE2RIGHT, true);
                break;
            case R.id.rl_add_tag:
                Intent tagIntent = new Intent(PublishActivity.this, PhotoTagListActivity.class);
                tagIntent.putExtra("tagSelect", tagSelect);
                startActivityForResult(tagIntent, 1000);
                break;
            case R.id.rl_music_style:
                Intent styleIntent = new Intent(PublishActivity.this, MusicStyleActivity.class);
                startActivityForResult(styleIntent, 1001);
                break;
            case R.id.btn_publish:
                AppUtils.trackEvent(this, "PublishAct_tvPublish", null, null);
                publishPhoto();
                break;
        }
    }

    /**
     * 检测上传权限后发布照片
     */
    private void publishPhoto() {
        // The flag is stored under key api/upload/photo in the spNameUser preferences and defaults
        // to no. Only the exact string yes blocks the upload, and then the reason stored under the
        // reason key is shown.
        String audit = PreferenceUtils.getString(this, "spNameUser", "api/upload/photo", "no");
        if (audit.equals("yes")) {
            showToast(
                PreferenceUtils.getString(PublishActivity.this, "spNameUser", "api/upload/photo/reason", "no"));
            return;
        }
        // A missing music style stops here, before any share flag is changed or a request is sent.
        if (TextUtils.isEmpty(musicStyle)) {
            showToast(getResources().getString(R.string.musicstyleblank));
            return;
        }
        // The checkbox states are copied at publish time, so the share chain later follows what
        // was checked when publish was tapped.
        if (cbQQ.isChecked()) {
            pendingQQShare = true;
        } else {
            pendingQQShare = false;
        }

        if (cbQzone.isChecked()) {
            pendingQzoneShare = true;
        } else {
            pendingQzoneShare = false;
        }

        if (cbWechat.isChecked()) {
            pendingWechatShare = true;
        } else {
            pendingWechatShare = false;
        }

        if (cbWechatCircle.isChecked()) {
            pendingWechatCircleShare = true;
        } else {
            pendingWechatCircleShare = false;
        }
        // The upload carries the trimmed description and the pipe-joined tagPath. Its outcome
        // reaches this screen through PublishUploadCallback.
        showLoading(false);
        String tag = "PublishActivity";
        getApiService().uploadPhoto(tag, filePath, locationText, musicStyle, etDescription.getText()
            .toString().trim(), tagPath, new PublishUploadCallback(this));
    }

    /**
     *  分享QZone
     */
    public void shareToQzone(String pid, String photoUrl) {

        // Each flag is cleared before sharing, so a repeated call moves on to the next target
        // instead of sharing twice. The order is QZONE, then QQ, WEIXIN and WEIXIN_CIRCLE, then
        // finish.
        if (pendingQzoneShare) {
            pendingQzoneShare = false;
            com.brivofen.bz.loreley.preferences.AppUtils.share(this, pid, photoUrl, true, SHARE_MEDIA.QZONE, new ShareNextListener(this, pid, photoUrl));
        } else {
            // Example: with only QQ and WeChat Circle checked, this goes to shareToNextPlatform,
            // which shares to QQ. When that returns, WEIXIN is skipped and WEIXIN_CIRCLE is
            // shared.
            shareToNextPlatform(pid, photoUrl);
        }
    }

    /**
     *  分享微信朋友圈
     */
    public void shareToNextPlatform(String pid, String photoUrl) {

        // QQ and WEIXIN come back here through ShareNextListener. With no pending share, the
        // screen closes here, which ends the chain.
        if (pendingQQShare) {
            pendingQQShare = false;
            com.brivofen.bz.loreley.preferences.AppUtils.share(this, pid, photoUrl, true, SHARE_MEDIA.QQ, new ShareNextListener(this, pid, photoUrl));
        } else if (pendingWechatShare) {
            pendingWechatShare = false;
            com.brivofen.bz.loreley.preferences.AppUtils.share(this, pid, photoUrl, true, SHARE_MEDIA.WEIXIN, new ShareNextListener(this, pid, photoUrl));
        } else if (pendingWechatCircleShare) {
            pendingWechatCircleShare = false;
            // The last platform gets ShareFinishListener rather than ShareNextListener, since no
            // platform follows it.
            com.brivofen.bz.loreley.preferences.AppUtils.share(this, pid, photoUrl, true, SHARE_MEDIA.WEIXIN_CIRCLE, new ShareFinishListener(this));
        } else {
            // Reached when no share was checked, or when the chain returns with every flag
            // cleared.
            finishWithTransition(TransitionType.FADE2RIGHT, true);
        }
    }

}
