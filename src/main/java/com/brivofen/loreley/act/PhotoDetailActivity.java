/*
 * Shows one photo with its owner's name, avatar, time, description, tags, like count and likers,
 * and offers like, exchange, chat, follow, report, delete and voice playback. initData reads the
 * launch extras into one of four sources and binds views and services. bindPhotoInfo draws what
 * that source holds and requests the full detail by pid. bindDetailViews draws imageDetail, which
 * most actions read without a null check. Server calls hand a callback holding this activity, and
 * playback events come back through updatePlaybackState, filtered by the label
 * "PhotoDetailActivity".
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.popup.SheetMenuItem;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.HomeGalleryData;
import com.brivofen.loreley.data.ImageDetailData;
import com.brivofen.loreley.data.MotionData;
import com.brivofen.loreley.data.PhotoListData;
import com.brivofen.loreley.data.PlaybackState;
import com.brivofen.loreley.data.UserProfile;
import com.brivofen.loreley.im.extra.OtherUserInfo;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.bz.loreley.view.likeanimation.LikeButtonView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class PhotoDetailActivity extends NoTitleFragAct {

    /**
     * View fields stay package-private because PhotoDetailActivity$$ViewBinder writes them
     * directly; they are null before ButterKnife.bind in initData and again after unbind.
     */
    @Bind(R.id.lbv_like)
    LikeButtonView ivNice;
    @Bind(R.id.tv_nice_count)
    TextView tvNiceCount;
    @Bind(R.id.ll_nice)
    LinearLayout llNice;
    @Bind(R.id.ll_exchange)
    LinearLayout llExchange;
    @Bind(R.id.ll_chat)
    LinearLayout llChat;
    @Bind(R.id.tvCurrentTime)
    TextView tvCurrentTime;
    @Bind(R.id.tvDurationTime)
    TextView tvDurationTime;
    @Bind(R.id.pbProgress)
    ProgressBar pbProgress;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.rl_detail)
    RelativeLayout rlDetail;
    @Bind(R.id.iv_photo)
    ImageView ivPhoto;
    @Bind(R.id.civ_avatar)
    CircleImageView civAvatar;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.ll_nice_record)
    LinearLayout llNiceRecord;
    @Bind(R.id.tv_nice_record)
    TextView tvNiceRecord;
    @Bind(R.id.tv_change_nice_count)
    TextView mTvChangeNiceCount;
    @Bind(R.id.ll_bottom_button)
    LinearLayout mLlBottomButton;
    @Bind(R.id.iv_music_bar_play)
    ImageView mIvMusicBarPlay;
    @Bind(R.id.rl_play_bar)
    RelativeLayout mRlPlayBar;
    @Bind(R.id.iv_play_bar)
    ImageView mIvPlayBar;

    /**
     * Avatar options per gender cache in memory and on disk and fall back to a gender-specific
     * default image when the URL is empty or loading fails; imageOptions serves the main photo and
     * the liker avatars.
     */
    private DisplayImageOptions maleOptions;
    private DisplayImageOptions femaleOptions;
    DisplayImageOptions imageOptions;

    /**
     * initData fills at most one of photoListData, homeGalleryData and motionData, and
     * bindPhotoInfo and bindDetailViews branch on which one is non-null.
     */
    PhotoListData photoListData;
    String audioFilePath;

    /**
     * Read from the "photoIsMine" extra, default false; it decides the title text, which extras
     * are read, the menu entries and which buttons bindPhotoInfo shows.
     */
    boolean isMine;

    private HomeGalleryData homeGalleryData;
    private MotionData motionData;
    /**
     * Starts null and is set either from the "pid" extra or from the source object in
     * bindPhotoInfo; if it is still null there, the activity closes instead of loading the detail.
     */
    String pid = null;

    long likeTimestamp;

    /**
     * Read without null checks by getAudioUrl, bindDetailViews, onClick's chat and like-record
     * cases, and by exchangePhoto, loadOwnerInfo, reportPhoto, toggleFollow, deletePhoto and
     * incrementNiceCount, so those paths assume it has been set.
     */
    ImageDetailData imageDetail;
    /**
     * Null means the owner's profile has not been fetched. While it is null, the title-right tap
     * calls loadOwnerInfo instead of opening the menu, and prepareMenuItems returns early.
     */
    OtherUserInfo otherUserInfo;

    int pendingLikes;

    /**
     * Filled once, by prepareMenuItems, the first time the action sheet is opened. For other
     * users' photos, item 0 is the follow/unfollow entry and is relabelled on every open.
     */
    private ArrayList<SheetMenuItem> menuItems = new ArrayList<>();  //上滑菜单数据

    private final int code101 = 101;
    private final int code102 = 102;
    private final int code201 = 201;
    private final int code202 = 202;
    private final int code301 = 301;
    private final int code302 = 302;
    private final int code400 = 400;
    private final int code401 = 401;
    private final int code500 = 500;
    private final int code501 = 501;
    private final int code600 = 600;
    private final int code601 = 601;
    private final int code700 = 700;
    private final int code701 = 701;
    private final int code800 = 800;
    private final int code801 = 801;
    private final int code802 = 802;

    /**
     * These are the exact tag strings sent to followOrUnfollow and handed to PhotoFollowCallback.
     */
    private final String tagFollow = "follow";
    private final String tagUnfollow = "unfollow";

    /**
     * Creates the service connections, media receiver and handler up front, each given this
     * activity, so they already exist when initData binds the API service and registers the
     * receiver.
     */
    public PhotoDetailActivity() {
        apiConnection = new PhotoServiceConnection(this);
        downConnection = new PhotoDownConnection(this);
        mediaPlayerConnection = new PhotoPlayerConnection(this);
        mediaPlayerReceiver = new PhotoPlayerReceiver(this);
        handler = new PhotoDetailHandler(this);
    }

    /**
     * Back always closes with the FADE2RIGHT transition and returns true to mark the press as
     * consumed.
     */
    @Override
    public boolean handleBackPressed() {
        finishWithTransition(TransitionType.FADE2RIGHT, true);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        anchorView = getLayoutInflater().inflate(R.layout.layout_activity_photo_detail, null);
        this.setContentView(anchorView);

        // 是否要显示删除图片

        isMine = getIntent().getBooleanExtra("photoIsMine", false);
        // Own photos arrive either as a PhotoListData under "detailgetdata" or, when that extra is
        // absent, as a bare pid.
        if (isMine) {
            photoListData = getIntent().getParcelableExtra("detailgetdata");
            if (photoListData == null) {
                pid = getIntent().getStringExtra("pid");
            }
        } else {
            // For other users' photos the "photofrom" extra names the launching screen:
            // HomeFragment gives HomeGalleryData, MotionFragment gives MotionData, and
            // ExchangeRecordActivity gives only a pid. Any other value leaves all of them unset,
            // and bindPhotoInfo will then close the activity.
            if (getIntent().getStringExtra("photofrom").equals("HomeFragment")) {
                homeGalleryData = getIntent().getParcelableExtra("detailgetdata");
            } else if (getIntent().getStringExtra("photofrom").equals("MotionFragment")) {
                motionData = getIntent().getParcelableExtra("detailgetdata");
            } else if (getIntent().getStringExtra("photofrom").equals("ExchangeRecordActivity")) {
                pid = getIntent().getStringExtra("pid");
            }
        }

        setupTitleBarDefault(R.id.titleView,
                true, null,
                R.mipmap.ic_back, true,
                isMine ? getResources().getString(R.string.photoDetail) : getResources().getString(R.string.TaPhoto),
                null, true, null,
                R.mipmap.ic_more);

        //图片加载配置
        femaleOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.mipmap.ic_female_default)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_female_default)  //设置图片加载/解码过程中错误时候显示的图片
                .build();
        maleOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.mipmap.ic_male_default)
                .showImageOnFail(R.mipmap.ic_male_default)
                .build();
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)  //图片将在解码过程中被处理 比如矫正
                .showImageOnLoading(R.mipmap.ic_image_default)  //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_image_default)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_download_failed)  //设置图片加载/解码过程中错误时候显示的图片
                .build();

        // bind view
        ButterKnife.bind(this);

        // bind service
        bindApiService();

        //registerReceiver
        registerMediaPlayerReceiver();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, such as a cancelled picker, are dropped before the
        // request code is checked.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Request code 1000 is the one the exchange tap in onClick starts the picker with. The
            // returned "pid" becomes the second pid of the exchange request.
            case 1000:
                exchangePhoto(data.getStringExtra("pid"));
                break;
            // The "selectedReason" extra is passed to reportPhoto as the spam reason.
            case 1001:
                reportPhoto(data.getStringExtra("selectedReason"));
                break;
        }
    }

    /**
     * Builds the action-sheet items once: two for own photos (delete, quit) and three for others
     * (follow, report, quit). On every call for others' photos, item 0's label is then matched to
     * the current follow state.
     */
    public void prepareMenuItems() {
        if (isMine) {//自己
            if (menuItems.size() == 0) {
                menuItems.add(new SheetMenuItem(R.string.deletePhoto, R.color.c908d9b,
                        R.drawable.selector_arc_5_c_dddddd_solid));
                menuItems.add(new SheetMenuItem(R.string.quit, R.color.c908d9b,
                        R.drawable.selector_arc_5c_cc9bccdc_solid));
            }

        } else {    //别人
            // Without the owner's info the follow label cannot be chosen, so the list is left as
            // it was; on a first call it stays empty.
            if (otherUserInfo == null) return;
            if (menuItems.size() == 0) {
                menuItems.add(new SheetMenuItem(R.string.collectHim, R.color.c908d9b,
                        R.drawable.selector_arc_5_c_dddddd_solid));
                menuItems.add(new SheetMenuItem(R.string.report, R.color.c908d9b,
                        R.drawable.selector_arc_5_c_dddddd_solid));
                menuItems.add(new SheetMenuItem(R.string.quit, R.color.c908d9b,
                        R.drawable.selector_arc_5c_cc9bccdc_solid));
            }

            //判断是否需要更新frist的
            if ("yes".equals(otherUserInfo.getIsFollowed())) {
                // Only an exact "yes" counts as followed; null or any other value gives the follow
                // label. The comparison skips rewriting a label that already matches.
                if (menuItems.get(0).getTextRes() != R.string.uncollectHim)
                    menuItems.get(0).setTextRes(R.string.uncollectHim);
            } else {
                if (menuItems.get(0).getTextRes() != R.string.collectHim)
                    menuItems.get(0).setTextRes(R.string.collectHim);
            }
        }
    }

    /**
     * Stops playback only when the player reports this activity's label as playing, so audio
     * started under another label is not touched.
     */
    @Override
    public void releaseResources() {
        // 停止播放,记得释放
        if (mediaPlayerService.isPlayingId("PhotoDetailActivity")) {
            mediaPlayerService.stopPlayback(false);
        }
    }

    /**
     * Prefers the recorded voice and falls back to the voice URL when the recording is null or
     * empty, since TextUtils.isEmpty covers both. For example, a null recording with a voice URL
     * set returns the voice URL.
     */
    public String getAudioUrl() {
        return TextUtils.isEmpty(imageDetail.getPhoto().getRecordVoice()) ? imageDetail.getPhoto().getVoiceUrl()
                : imageDetail.getPhoto().getRecordVoice();
    }

    /**
     * prepareMenuItems runs before every open, so the follow label matches otherUserInfo at that
     * moment; PhotoMenuListener receives the chosen item.
     */
    public void showMoreMenu() {
        prepareMenuItems();

        this.showActionSheet(null, menuItems,
                R.color.ceceef2,
                new PhotoMenuListener(this),
                null,
                false);
    }

    @Override
    @OnClick({R.id.ll_nice, R.id.ll_exchange, R.id.ll_chat, R.id.tv_nice_record, R.id.rl_play_bar, R.id.iv_music_bar_play,
            R.id.iv_play_bar})
    public void onClick(View view) {
        // AppUtils.isClickAllowed gates every tap below; a rejected tap does nothing.
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            // The title-bar ids are not in the @OnClick list above, but they are handled here too:
            // left closes the screen, right opens the more menu.
            case R.id.llTitleLeft:
                finishWithTransition(TransitionType.FADE2RIGHT, true);
                break;
            case R.id.llTitleRight:
                AppUtils.trackEvent(PhotoDetailActivity.this, "ImageDetailAct_llTitleRight",
                        null, null);
                // The menu needs the owner's follow state, so the first tap fetches the owner's
                // info and only a later tap, with otherUserInfo set, opens the sheet. Nothing
                // happens while apiService is null.
                if (apiService != null) {
                    if (otherUserInfo == null) {
                        loadOwnerInfo();
                    } else {
                        showMoreMenu();
                    }
                }
                break;
            case R.id.ll_nice:
                //检查是否权限被阻断
                final String title = "api/discover/like";
                // A "yes" stored under the endpoint key in spNameUser marks the action as blocked.
                // The toast then shows the stored reason, or "0" when none is stored, and the like
                // animation does not run.
                String flag = PreferenceUtils.getString(this, "spNameUser", title, "no");
                if (flag.equals("yes")) {
                    String reason = PreferenceUtils.getString(this, "spNameUser", title + "/reason", "0");
                    showToast(reason);
                    return;
                }
                startLikeAnimation();
                break;
            case R.id.ll_exchange:
                //检查
                final String title1 = "api/discover/exchange";
                // Same blocking check as the like case, keyed by the exchange endpoint.
                String flag1 = PreferenceUtils.getString(this, "spNameUser", title1, "no");
                if (flag1.equals("yes")) {
                    String reason = PreferenceUtils.getString(this, "spNameUser", title1 + "/reason", "0");
                    showToast(reason);
                    return;
                }
                AppUtils.trackEvent(PhotoDetailActivity.this, "ImageDetailAct_llExchange",
                        null, null);
                Intent imageDirIntent = new Intent(PhotoDetailActivity.this, LocalImageDirSelectAct.class);
                imageDirIntent.putExtra("isPublish", true);
                imageDirIntent.putExtra("showTitleRight", true);
                imageDirIntent.putExtra("showServerPhotos", true);
                // Request code 1000 brings the picked pid back through handleActivityResult into
                // exchangePhoto.
                startActivityForResult(imageDirIntent, 1000);
                finishWithTransition(TransitionType.FADE2LEFT, false);
                break;
            case R.id.ll_chat:
                AppUtils.trackEvent(PhotoDetailActivity.this, "ImageDetailAct_llChatPrivately",
                        null, null);
                Intent intent = new Intent(PhotoDetailActivity.this, ChatMsgListActivity.class);
                // Chat and the like record read imageDetail, so these taps depend on the detail
                // having been loaded.
                intent.putExtra("toUid", imageDetail.getProfile().getUid());
                startActivity(intent);
                finishWithTransition(TransitionType.FADE2LEFT, false);
                break;
            case R.id.tv_nice_record:
                Intent intent1 = new Intent(PhotoDetailActivity.this, LikeListForPicActivity.class);
                intent1.putExtra("pid", imageDetail.getPhoto().getPid());
                startActivity(intent1);
                finishWithTransition(TransitionType.FADE2LEFT, false);
                break;
            case R.id.rl_play_bar:
                showPlayBar();
                break;
            case R.id.iv_music_bar_play:
                AppUtils.trackEvent(PhotoDetailActivity.this, "ImageDetailAct_ivStartOrPause",
                        null, null);
                // The play button has three outcomes. A download of this audio under this label is
                // cancelled and the bar reset; playback under this label is stopped; otherwise a
                // new play starts through playAudio.
                if (downService != null && downService.isDownloading("PhotoDetailActivity", getAudioUrl())) {
                    downService.stopCurrentTask();
                    resetPlayProgress();
                } else {
                    if (mediaPlayerService.isPlayingId("PhotoDetailActivity")) {
                        mediaPlayerService.stopPlayback(true);
                    } else {
                        playAudio(getAudioUrl());
                    }
                }
                break;
            case R.id.iv_play_bar:
                hidePlayBar();
                break;
        }
    }

    /**
     * 显示下方控制栏
     */
    private void showPlayBar() {
        // Only starts the slide-in animation on the bar; what happens after it ends is left to
        // PlayBarShowAnimListener.
        Animation animLeft = AnimationUtils.loadAnimation(this, R.anim.anim_02r);
        animLeft.setAnimationListener(new PlayBarShowAnimListener(this));
        mRlPlayBar.startAnimation(animLeft);
    }

    /**
     * 隐藏下方控制栏
     */
    private void hidePlayBar() {
        // Only starts the slide-out animation; PlayBarHideAnimListener receives its callbacks.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_r20);
        anim.setAnimationListener(new PlayBarHideAnimListener(this));
        mRlPlayBar.startAnimation(anim);
    }

    /**
     * Returns the controls to idle: play icon, 00:00 in both labels and progress 0. The progress
     * bar's max is left unchanged, which the ending states below rely on when they fill the bar.
     */
    public void resetPlayProgress() {
        mIvMusicBarPlay.setImageResource(R.mipmap.ic_play_white);
        tvCurrentTime.setText("00:00");
        tvDurationTime.setText("00:00");
        pbProgress.setProgress(0);
    }

    public void showPauseButton() {
        mIvMusicBarPlay.setImageResource(R.mipmap.ic_pause_white);
    }

    public void updatePlaybackState(PlaybackState playbackState) {
        // Events carrying another label are ignored, and state codes not listed below leave the
        // views unchanged.
        if ("PhotoDetailActivity".equals(playbackState.getLabel())) {
            switch (playbackState.getState()) {

                case 200:
                    showPauseButton();
                    // The max is set, and progress zeroed, only when the reported duration
                    // differs. For example, a first event with duration 30000 sets max 30000, and
                    // later events with the same duration keep the progress already shown.
                    if (pbProgress.getMax() != playbackState.getDuration()) {
                        pbProgress.setMax(playbackState.getDuration());
                        pbProgress.setProgress(0);
                    }
                    tvCurrentTime.setText(AppUtils.formatDuration(playbackState.getCurrentPosition()));
                    tvDurationTime.setText(AppUtils.formatDuration(playbackState.getDuration()));
                    break;
                case 300:
                    tvCurrentTime.setText(AppUtils.formatDuration(playbackState.getCurrentPosition()));
                    // Progress uses the same units as the duration passed to setMax above.
                    pbProgress.setProgress(playbackState.getCurrentPosition());
                    break;
                case 400:
                    // After the reset the bar is filled to its unchanged max and the current time
                    // shows formatDuration(0).
                    resetPlayProgress();
                    mediaPlayerService.stopPlayback(false);
                    tvCurrentTime.setText(AppUtils.formatDuration(0L));
                    pbProgress.setProgress(pbProgress.getMax());
                    break;
                case 500:
                    resetPlayProgress();
                    mediaPlayerService.stopPlayback(false);
                    // resetPlayProgress has just written 00:00 into tvDurationTime, so this copies
                    // that text into tvCurrentTime.
                    tvCurrentTime.setText(tvDurationTime.getText());
                    pbProgress.setProgress(pbProgress.getMax());
                    break;
                case 700:
                    resetPlayProgress();
                    mediaPlayerService.stopPlayback(false);
                    tvCurrentTime.setText(AppUtils.formatDuration(0L));
                    tvDurationTime.setText(AppUtils.formatDuration(0L));
                    pbProgress.setProgress(0);
                    // This runs after resetPlayProgress set the play icon, so the pause icon is
                    // what finally shows.
                    mIvMusicBarPlay.setImageResource(R.mipmap.ic_pause_white);
                    break;
            }
        }
    }

    /**
     * Playback goes through the download service under this activity's label, and
     * PhotoDownListener receives the outcome. onClick uses the same label and URL to find and
     * cancel this download.
     */
    public void playAudio(String url) {
        downService.startDownload(url, "PhotoDetailActivity", new PhotoDownListener(this));
    }

    /**
     * 发送通知给来源页面,是否操作
     */
    public void sendHttpReceiverBroadcast() {
        // Broadcast with state 105 and From set to this activity's name, sent to receivers of the
        // HttpReceiver action.
        Intent broadIntent = new Intent("com.brivofen.bz.loreley.isrv.iml.HttpReceiver");
        Bundle bundle = new Bundle();
        bundle.putInt("HttpReceiver.State", 105);
        bundle.putString("HttpReceiver.From", "PhotoDetailActivity");
        broadIntent.putExtras(bundle);
        sendBroadcast(broadIntent);
    }

    public void sendUserInfoBroadcast(OtherUserInfo otherUserInfo) {
        // Same action with state 102, carrying otherUserInfo as a Parcelable under
        // "HttpReceiver.Data".
        Intent intent = new Intent("com.brivofen.bz.loreley.isrv.iml.HttpReceiver");
        Bundle bundle = new Bundle();
        bundle.putInt("HttpReceiver.State", 102);
        bundle.putString("HttpReceiver.From", "PhotoDetailActivity");
        bundle.putParcelable("HttpReceiver.Data", otherUserInfo);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    /**
     * Draws what the launch source already holds and takes pid from it, then requests the full
     * detail. In the two fallback branches pid keeps whatever initData read, and a null pid closes
     * the activity.
     */
    public void bindPhotoInfo() {
        if (!isMine && homeGalleryData != null) {
            // The home gallery source is shown with its blurred picture URL, while the motion
            // source uses the big one.
            ImageLoader.getInstance().displayImage(homeGalleryData.getPhoto().getPicBlurredUrl(), ivPhoto, imageOptions);
            tvName.setText(homeGalleryData.getProfile().getNickname());
            tvTime.setText(AppUtils.formatTime(homeGalleryData.getPhoto().getTimeStamp(),this));
            // Only "male" and "female" set the avatar and sex icon; any other gender string leaves
            // both as the layout had them. The same rule holds in each branch below.
            if (homeGalleryData.getProfile().getGender().equals("male")) {
                ImageLoader.getInstance().displayImage(homeGalleryData.getProfile().getAvatarUrl(), civAvatar,
                        maleOptions);
                ivSex.setImageResource(R.mipmap.ic_male_small);
            } else if (homeGalleryData.getProfile().getGender().equals("female")) {
                ImageLoader.getInstance().displayImage(homeGalleryData.getProfile().getAvatarUrl(), civAvatar, femaleOptions);
                ivSex.setImageResource(R.mipmap.ic_female_small);
            }
            // A visible photo offers chat; a hidden one offers exchange instead.
            if (homeGalleryData.getPhoto().isVisible()) {
                llExchange.setVisibility(View.GONE);
                llChat.setVisibility(View.VISIBLE);
            } else {
                llExchange.setVisibility(View.VISIBLE);
                llChat.setVisibility(View.GONE);
            }

            pid = homeGalleryData.getPhoto().getPid();
        } else if (!isMine && motionData != null) {
            ImageLoader.getInstance().displayImage(motionData.getPhoto().getPicBigUrl(), ivPhoto, imageOptions);
            tvName.setText(motionData.getProfile().getNickname());
            tvTime.setText(AppUtils.formatTime(motionData.getPhoto().getTimeStamp(),this));
            if (motionData.getProfile().getGender().equals("male")) {
                ImageLoader.getInstance().displayImage(motionData.getProfile().getAvatarUrl(), civAvatar,
                        maleOptions);
                ivSex.setImageResource(R.mipmap.ic_male_small);
            } else if (motionData.getProfile().getGender().equals("female")) {
                ImageLoader.getInstance().displayImage(motionData.getProfile().getAvatarUrl(), civAvatar, femaleOptions);
                ivSex.setImageResource(R.mipmap.ic_female_small);
            }
            llExchange.setVisibility(View.GONE);
            llChat.setVisibility(View.VISIBLE);
            pid = motionData.getPhoto().getPid();
        } else if (isMine && photoListData != null) {
            // bind data
            UserProfile userProfile = ((LoreleyApp) getApplication()).getUserProfile(false);//获取用户个人信息
            ImageLoader.getInstance().displayImage(photoListData.getPicThumbUrl(), ivPhoto, imageOptions);
            tvName.setText(userProfile.getNickname());
            tvTime.setText(AppUtils.formatTime(photoListData.getTimeStamp(),this));
            if (userProfile.getGender().equals("male")) {
                ImageLoader.getInstance().displayImage(userProfile.getAvatarThumbUrl(), civAvatar, maleOptions);
                ivSex.setImageResource(R.mipmap.ic_male_small);
            } else if (userProfile.getGender().equals("female")) {
                ImageLoader.getInstance().displayImage(userProfile.getAvatarThumbUrl(), civAvatar, femaleOptions);
                ivSex.setImageResource(R.mipmap.ic_female_small);
            }
            llExchange.setVisibility(View.GONE);
            llChat.setVisibility(View.GONE);

            pid = photoListData.getPid();
        } else if (isMine) {
            llExchange.setVisibility(View.GONE);
            llChat.setVisibility(View.GONE);
        } else {
            llExchange.setVisibility(View.GONE);
            llChat.setVisibility(View.VISIBLE);
        }

        if (pid != null) {
            loadPhotoDetail(pid);
        } else {
            finishWithTransition(TransitionType.FADE2RIGHT, true);
        }
    }

    /**
     * Shows the loading state, then requests the detail under this activity's label;
     * PhotoDetailCallback receives the response.
     */
    public void loadPhotoDetail(String pid) {
        // load detail
        showLoading(false);
        getApiService().photoDetail("PhotoDetailActivity", pid,
                new PhotoDetailCallback(this));
    }

    final void bindDetailViews() {
        //bind title and data
        if (homeGalleryData == null && motionData == null && photoListData == null) {
            ImageLoader.getInstance().displayImage(imageDetail.getPhoto().getPicBigUrl(), ivPhoto, imageOptions);
            if (imageDetail.getProfile().getGender().equals("male")) {
                ImageLoader.getInstance().displayImage(imageDetail.getProfile().getAvatarUrl(), civAvatar, maleOptions);
                ivSex.setImageResource(R.mipmap.ic_male_small);
            } else if (imageDetail.getProfile().getGender().equals("female")) {
                ImageLoader.getInstance().displayImage(imageDetail.getProfile().getAvatarUrl(), civAvatar, femaleOptions);
                ivSex.setImageResource(R.mipmap.ic_female_small);
            }

            tvName.setText(imageDetail.getProfile().getNickname());
            tvTime.setText(AppUtils.formatTime(imageDetail.getPhoto().getTimeStamp(),this));
        }
        // 用定位图标替换 "[location]"
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_location_gray);
        // ImageSpan draws the drawable within its bounds, and a drawable starts with empty bounds,
        // so without this line the location icon would not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // Worked example: description "Hi" and city "Paris" give "Hi [location] Paris". The blue
        // span covers 14 to 19, that is "Paris", and the icon replaces 3 to 13, that is
        // "[location]".
        SpannableString spannableString = new SpannableString(imageDetail.getPhoto().getDescription() + " [location] " +
                imageDetail.getPhoto().getCity());

        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.cc7c6cd));
        spannableString.setSpan(blueSpan, (imageDetail.getPhoto().getDescription() + " [location] ").length(),
                (imageDetail.getPhoto().getDescription() + " [location] " + imageDetail.getPhoto().getCity()).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // INCLUSIVE_EXCLUSIVE makes text typed at the span's start join the icon span.
        spannableString.setSpan(imageSpan, (imageDetail.getPhoto().getDescription() + " ").length(),
                (imageDetail.getPhoto().getDescription() + " [location]").length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDescription.setText(spannableString);

        // The voice tag is wrapped in a coloured font tag with no trailing space, and every other
        // tag gets one. For example, ["a", voice, "b"] builds "a <font
        // color='#eebd44'>voice</font>b ", which Html.fromHtml then renders.
        String tag = "";
        String voice = getResources().getString(R.string.voice);
        for (String temp : imageDetail.getPhoto().getTags()) {
            if (temp.equals(voice)) {
                tag += "<font color='#eebd44'>" + temp + "</font>";
            } else {
                tag += temp + " ";
            }
        }

        // Written as a plain integer, because startLikeAnimation parses this label back to add
        // one.
        tvNiceCount.setText(imageDetail.getPhoto().getTotalLikeCount() + "");
        tvTag.setText(Html.fromHtml(tag));
        mTvChangeNiceCount.setText(String.format(getResources().getString(R.string.change_nice_count),
                imageDetail.getPhoto().getTotalLikeCount(), imageDetail.getPhoto().getTotalExchangeCount()));

        // With zero likes the like-record link is hidden; no code here shows it again.
        if (imageDetail.getPhoto().getTotalLikeCount() == 0)
            tvNiceRecord.setVisibility(View.GONE);

        CircleImageView ciAdd;
        // One CircleImageView is appended per liker avatar, and existing children are not removed.
        for (String avatar : imageDetail.getLikes()) {
            ciAdd = new CircleImageView(this);
            llNiceRecord.addView(ciAdd);
            // addView with no params gives the child LinearLayout default params, which is why it
            // must come before getLayoutParams. Called earlier, the cast would get null.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ciAdd.getLayoutParams();
            // Each avatar is a square of one twelfth of the screen width, with 5 px on its right;
            // on a 1080 px wide screen that is 90 by 90 px.
            layoutParams.height = getResources().getDisplayMetrics().widthPixels / 12;
            layoutParams.width = getResources().getDisplayMetrics().widthPixels / 12;
            layoutParams.setMargins(0, 0, 5, 0);
            ciAdd.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(avatar, ciAdd, imageOptions);
        }
    }

    /**
     * Updates the heart, the shown count and the model count at once; no request is sent in this
     * method, only the delayed observable below is started.
     */
    private void startLikeAnimation() {
        ivNice.likeAnimationStart();
        tvNiceCount.setText((Integer.parseInt(tvNiceCount.getText().toString()) + 1) + "");
        incrementNiceCount();

        // The tap time is kept in likeTimestamp. Each tap's value reaches the observer 2000 ms
        // later, on the UI thread through handler.
        likeTimestamp = System.currentTimeMillis();
        // Each tap creates its own observable, so rapid taps give separate delayed emissions,
        // while likeTimestamp keeps only the latest tap's time.
        Observable.create(new PhotoCountSubscribe(this))
                .delay(2000L, TimeUnit.MILLISECONDS, Schedulers.from(new PhotoMainExecutor(this)))
                .subscribe(new PhotoCountObserver(this));
    }

    /**
     * type goes to the server as a string, for example 1 becomes "1". Nothing is sent while
     * apiService is null.
     */
    public void sendLike(String pid, final int type) {
        if (apiService != null) {
            getApiService().like("PhotoDetailActivity", pid, type + "",
                    new PhotoLikeCallback(this));
        }
    }

    /**
     * The viewed photo's pid is sent first and the pid picked in the exchange flow second.
     */
    public void exchangePhoto(String pid) {
        if (apiService != null) {
            showLoading(false);
            getApiService().exchange("PhotoDetailActivity",
                    imageDetail.getPhoto().getPid(), pid, new PhotoExchangeCallback(this));
        }
    }

    /**
     * Fetches the owner's profile by imageDetail's uid; PhotoUserInfoCallback receives it.
     */
    public void loadOwnerInfo() {
        if (apiService != null) {
            showLoading(false);
            apiService.other("other", imageDetail.getProfile().getUid(), new PhotoUserInfoCallback(this));
        }
    }

    /**
     * Reports the viewed photo with the fixed type "photo", the chosen reason and an empty final
     * argument.
     */
    public void reportPhoto(String reason) {
        if (apiService != null) {
            showLoading(false);
            apiService.spam("spam", "photo", imageDetail.getPhoto().getPid(),
                    reason, "", new PhotoReportCallback(this));
        }
    }

    /**
     * Precondition: otherUserInfo must be non-null. The blocking check runs before the loading
     * state is shown, so a blocked follow only shows its toast.
     */
    public void toggleFollow() {
        if (apiService != null) {
            //检查是否权限被阻断
            final String title = "api/profile/follow";
            String flag = PreferenceUtils.getString(this, "spNameUser", title, "no");
            if (flag.equals("yes")) {
                String reason = PreferenceUtils.getString(this, "spNameUser", title + "/reason", "0");
                showToast(reason);
                return;
            }
            showLoading(false);

            String tag;
            //判断是否已关注
            if ("yes".equals(otherUserInfo.getIsFollowed())) {
                tag = tagUnfollow;
            } else {
                tag = tagFollow;
            }

            // The same tag goes to the server and to PhotoFollowCallback, so the response is
            // handled knowing which of the two actions was sent.
            apiService.followOrUnfollow("followOrUnfollow", imageDetail.getProfile().getUid(), tag,
                    new PhotoFollowCallback(this, tag));
        }
    }

    public void deletePhoto() {
        if (apiService != null) {
            showLoading(false);
            // Deletes the viewed photo by its pid; PhotoDeleteCallback receives the result.
            apiService.photoDelete("photodelete",
                    imageDetail.getPhoto().getPid(), new PhotoDeleteCallback(this));
        }
    }

    /**
     * Adds one to the model's like total and redraws change_nice_count with it and the unchanged
     * exchange total. For example, 4 likes and 2 exchanges become 5 and 2. tvNiceCount is updated
     * separately by startLikeAnimation.
     */
    public void incrementNiceCount() {
        imageDetail.getPhoto().setTotalLikeCount(imageDetail.getPhoto().getTotalLikeCount() + 1);
        mTvChangeNiceCount.setText(String.format(getResources().getString(R.string.change_nice_count),
                imageDetail.getPhoto().getTotalLikeCount(), imageDetail.getPhoto().getTotalExchangeCount()));
    }
}
