/*
 * Shows a paged activity list with pull-to-refresh, plus a bottom music play bar that can be
 * animated away and back. createContentView binds views, resets paging and playback state, and
 * wires the adapter, refresh and scroll listeners. It then calls loadData(true), which asks the
 * API service's latest endpoint for items after lastId. Playback goes through the host
 * MainActivity: the play button calls stopPlayback or downloadAndPlay. updatePlayer,
 * updateProgress and onPlayStop redraw the bar's icon, times and progress as the state changes.
 */
package com.brivofen.loreley.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alexvasilkov.gestures.transition.SimpleViewsTracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.BaseFragment;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.view.StopLoadingImageRecylerView;
import com.brivofen.loreley.act.MainActivity;
import com.brivofen.loreley.adapter.MotionAdapter;
import com.brivofen.loreley.data.MotionData;
import com.brivofen.loreley.data.PlaybackState;

import java.util.ArrayList;
import java.util.List;

public class MotionFragment extends BaseFragment {
    @Bind(R.id.rv_data)
    StopLoadingImageRecylerView rvData;
    @Bind(R.id.iv_empty_view)
    ImageView mIvEmptyView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.tvCurrentTime)
    TextView mTvCurrentTime;
    @Bind(R.id.tvDurationTime)
    TextView mTvDurationTime;
    @Bind(R.id.pbProgress)
    ProgressBar mPbProgress;
    @Bind(R.id.iv_music_bar_play)
    ImageView mIvMusicBarPlay;
    @Bind(R.id.rl_play_bar)
    RelativeLayout mRlPlayBar;
    @Bind(R.id.iv_play_bar)
    ImageView mIvPlayBar;// 隐藏播放器后的小图标
    /**
     * lastId is the cursor sent to latest; createContentView starts it at "0".
     */
    String lastId;
    int page;
    List<MotionData> dataList;
    MotionAdapter adapter;
    boolean loading;
    long lastTime;
    /**
     * playing gates updatePlayer's one-time setup of the bar. It also decides whether the play
     * button stops or starts playback.
     */
    boolean playing;
    String playUrl;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void parseArguments(Bundle bundle) {
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_motion, null);
        ButterKnife.bind(this, rootView);
        setupTitleBar(R.id.titleView, false, null, -1, true, getResources().getString(R.string.tabActivity),
                null, false, null, -1);

        // State is reset on every createContentView, so a recreated view starts again from the first page
        // with playback off.
        lastId = "0";
        page = 0;
        playUrl = "";
        playing = false;
        loading = false;
        dataList = new ArrayList<>();
        // The adapter is given the same list object that dataList holds.
        adapter = new MotionAdapter(dataList, getContext(), new MotionItemListener(this));
        //listen refresh event
        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        rvData.setLayoutManager(new LinearLayoutManager(getContext()));
        rvData.setItemAnimator(new DefaultItemAnimator());
        rvData.setOnPauseListenerParams(ImageLoader.getInstance(), false, true);
        rvData.setAdapter(adapter);
        rvData.addOnScrollListener(new ScrollListener(this));
        // This call passes refresh as true, so the isRefreshing guard in loadData cannot drop the
        // first load.
        loadData(true);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void releaseViews() {
        ButterKnife.unbind(this);
    }

    @Override
    public String getPageName() {
        return "MotionFragment";
    }

    @Override
    @OnClick({R.id.rl_play_bar, R.id.iv_music_bar_play, R.id.iv_play_bar})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_play_bar:// 隐藏播放底部播放条
                hidePlayBar();
                break;
            case R.id.iv_music_bar_play:// 播放底部播放条
                // A tap while playing only clears the flag and calls stopPlayback(true). With
                // playUrl empty, a tap while stopped sends nothing.
                if (playing) {
                    playing = false;
                    ((MainActivity) getActivity()).stopPlayback(true);
                    return;
                }
                if (!TextUtils.isEmpty(playUrl))
                    ((MainActivity) getActivity()).downloadAndPlay(playUrl,
                            "MotionFragment");
                break;
            case R.id.iv_play_bar:// 隐藏播放器后的小图标
                showPlayBar();
                break;
        }
    }

    /**
     * 隐藏播放底部播放条
     */
    private void hidePlayBar() {
        // hidePlayBar and showPlayBar only start an animation on mRlPlayBar. Whatever follows the
        // animation is left to the listener attached to it.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_02r);
        animation.setAnimationListener(new HidePlayBarListener(this));
        mRlPlayBar.startAnimation(animation);
    }

    /**
     * 显示底部播放条并且播放底部播放条的隐藏图标
     */
    private void showPlayBar() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_r20);
        animation.setAnimationListener(new ShowPlayBarListener(this));
        mRlPlayBar.startAnimation(animation);
    }

    /**
     * @param refresh 刷新/加载
     */
    public void loadData(boolean refresh) {
        // A non-refresh load is dropped while mSwipeRefreshLayout is refreshing. No request is sent
        // while loading is true.
        if (mSwipeRefreshLayout.isRefreshing() && !refresh) return;
        if (!loading) {
            // Refreshing is switched on before the request is sent, so later non-refresh calls are
            // dropped until it is switched off.
            mSwipeRefreshLayout.setRefreshing(true);
            ((NoTitleFragAct) getActivity()).getApiService().latest("MotionFragment", lastId, new LoadCallback(this, refresh));
        }
    }

    /**
     * 请求播放
     */
    public void requestPlay(String id, final int position) {
        ((NoTitleFragAct) getActivity()).getApiService().musiclist("MotionFragment",
                id, new PlayCallback(this));
    }

    /**
     * 更新播放进度
     */
    public void updatePlayer(PlaybackState playerStatus) {
        // The first update after a stop sets the bar's max to the track duration and shows the
        // pause icon. Later updates only move the times and the progress.
        if (!playing) {
            mPbProgress.setMax(playerStatus.getDuration());
            mIvMusicBarPlay.setImageResource(R.mipmap.ic_pause_white);
            playing = true;
        }
        mTvCurrentTime.setText(AppUtils.formatTime(playerStatus.getCurrentPosition()));
        mTvDurationTime.setText(AppUtils.formatTime(playerStatus.getDuration()));
        mPbProgress.setProgress(playerStatus.getCurrentPosition());
    }

    /**
     * @param progress 进度
     * @param max      最大
     */
    public void updateProgress(int progress, int max) {
        // A zero max keeps the previous max, so the bar never gets a zero range.
        if (max != 0 && mPbProgress.getMax() != max) {
            mPbProgress.setMax(max);
        }
        // In this mode the right label shows "100%" as the target and the left label shows the
        // percentage done.
        mTvDurationTime.setText("100%");
        // The percentage uses integer division: progress 30 of max 120 gives 30*100/120 = 25%. A
        // max of 0 shows 0% instead of dividing by zero.
        mTvCurrentTime.setText((max == 0 ? 0 : (progress * 100) / max) + "%");
        mPbProgress.setProgress(progress);
    }

    /**
     * 停止播放
     */
    public void onPlayStop() {
        // Resets the bar to its stopped look; the next start sets max and the pause icon again.
        playing = false;
        mIvMusicBarPlay.setImageResource(R.mipmap.ic_play_white);
        mTvCurrentTime.setText("00:00");
        mTvDurationTime.setText("00:00");
        mPbProgress.setProgress(0);
    }

    /**
     * Each code is one above the last: request codes run from 100 to 103 and states from 200 to
     * 203.
     */
    private final int REQUEST_LIST = 100;
    private final int REQUEST_MORE = REQUEST_LIST + 1;
    private final int REQUEST_REFRESH = REQUEST_MORE + 1;
    private final int REQUEST_PLAY = REQUEST_REFRESH + 1;

    private final int STATE_LOADED = 200;
    private final int STATE_EMPTY = STATE_LOADED + 1;
    private final int STATE_PLAYING = STATE_EMPTY + 1;
    private final int STATE_PAUSED = STATE_PLAYING + 1;
    private final SimpleViewsTracker viewsTracker = new ViewsTrackerCallback(this);
    Handler handler = new MotionHandler(this);

}
