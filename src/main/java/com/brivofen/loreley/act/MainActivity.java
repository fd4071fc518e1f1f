package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.bz.loreley.view.BadgeView;
import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.frag.HomeFragment;
import com.brivofen.loreley.frag.MeFragment;
import com.brivofen.loreley.frag.MotionFragment;
import com.brivofen.loreley.frag.MsgFragment;
import com.brivofen.loreley.im.extra.OtherUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页: 首页/动态/消息/我的 四个tab, 未读消息角标
 */
public class MainActivity extends NoTitleFragAct {

    @Bind(R.id.rbHome)
    RadioButton rbHome;
    BadgeView badgeView;// 消息tab的未读角标
    String myUid;
    /** 会话对方的用户信息, 消息tab与MainUserListCallback共用 */
    public List<OtherUserInfo> userInfoList;
    /** 等待拉取用户信息的uid */
    List<String> otherUidList;
    public HomeFragment homeFragment;
    public MotionFragment motionFragment;
    public MsgFragment msgFragment;
    public MeFragment meFragment;
    MainTabManager tabManager;

    /**
     * Services bind in a chain (API, media player, download, IM); the tabs are built only when
     * the last one is connected, so every fragment finds the API service bound.
     */
    public MainActivity() {
        apiConnection = new MainApiServiceConnection(this);
        mediaPlayerConnection = new MainMediaServiceConnection(this);
        downConnection = new MainDownloadServiceConnection(this);
        imConnection = new MainImServiceConnection(this);
        httpReceiver = new MainHttpReceiver(this);
        imReceiver = new MainImReceiver(this);
        mediaPlayerReceiver = new MainMediaPlayerReceiver(this);
        handler = new MainHandler(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Saved fragments are not restored: they would load before the services are bound.
        super.onCreate(null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        anchorView = getLayoutInflater().inflate(R.layout.layout_activity_main, null);
        setContentView(anchorView);
        ButterKnife.bind(this);

        badgeView = new BadgeView(this);
        badgeView.setTargetView(findViewById(R.id.vMsgBadge));
        badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);

        myUid = PreferenceUtils.getString(this, "spNameUser", "my_uid", "");
        userInfoList = MessageDbHelper.getInstance(getApplicationContext()).getOtherUserInfos(
                MessageDbHelper.TimeRange.TIME_ALL, 0, MessageDbHelper.SortDirection.DOWN_DESC);
        otherUidList = new ArrayList<String>();
        tabManager = new MainTabManager(getSupportFragmentManager(), R.id.flMainContent);

        registerHttpReceiver();
        registerImReceiver();
        registerMediaPlayerReceiver();
        bindApiService();
    }

    @Override
    public void releaseResources() {
        ButterKnife.unbind(this);
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rbMsg:// 点击消息tab时重新统计未读数
                refreshBadge();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the four tab buttons; only the button that became checked switches the tab.
     */
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        switch (button.getId()) {
            case R.id.rbHome:
                if (homeFragment == null) homeFragment = new HomeFragment();
                tabManager.show("HomeFragment", homeFragment);
                break;
            case R.id.rbMotion:
                if (motionFragment == null) motionFragment = new MotionFragment();
                tabManager.show("MotionFragment", motionFragment);
                break;
            case R.id.rbMsg:
                if (msgFragment == null) msgFragment = new MsgFragment();
                tabManager.show("MsgFragment", msgFragment);
                break;
            case R.id.rbMe:
                if (meFragment == null) meFragment = new MeFragment();
                tabManager.show("MeFragment", meFragment);
                break;
        }
    }

    /**
     * 刷新未读角标, 计数在MainDbLoadThread中进行
     */
    public void refreshBadge() {
        new MainDbLoadThread(this).start();
    }

    /**
     * 刷新角标和消息列表, 并拉取会话中缺少的用户信息
     */
    public void refreshAll(String reason) {
        Log.i("MainActivity", "refreshAll: " + reason);
        refreshBadge();
        if (msgFragment != null) {
            msgFragment.refresh();
        }
        // Every conversation partner without a stored profile is asked from the server at once.
        List<ImTextDb> conversations = MessageDbHelper.getInstance(getApplicationContext())
                .getConversations(MessageDbHelper.SortDirection.DOWN_DESC);
        for (ImTextDb message : conversations) {
            String uid = message.getOtherUid(myUid);
            int i = 0;
            for (; i < userInfoList.size(); i++) {
                if (userInfoList.get(i).getUid().equals(uid)) break;
            }
            if (i == userInfoList.size() && !otherUidList.contains(uid)) {
                otherUidList.add(uid);
            }
        }
        if (otherUidList.size() > 0 && apiService != null) {
            String ids = TextUtils.join(",", otherUidList);
            apiService.other("MainActivity", ids, new MainUserListCallback(this, ids));
        }
    }

    /**
     * A new or updated chat message: badge, message list and partner info are refreshed.
     */
    public void onNewMessage(ImTextDb message) {
        refreshAll(message.getMsgFrom());
    }

    /**
     * 下载音频, 完成后由MainDownloadListener交给播放服务播放
     * @param url 音频地址
     * @param id  播放来源 (HomeFragment/MotionFragment)
     */
    public void downloadAndPlay(String url, String id) {
        if (downService != null) {
            downService.startDownload(url, id, new MainDownloadListener(this));
        }
    }

    /**
     * 停止当前播放
     */
    public void stopPlayback(boolean notify) {
        if (mediaPlayerService != null) {
            mediaPlayerService.stopPlayback(notify);
        }
    }

    /**暂停不必要的音频播放*/
    public void stopPlaybackIfNeeded() {
        if (getMediaPlayerService() != null && getMediaPlayerService().isPlayingId(null)) {
            getMediaPlayerService().stopPlayback(true);
        }
    }

    /**
     * 语言切换后丢弃所有tab页, 以新语言重设tab文字, 重新显示当前tab
     */
    public void clearFragments() {
        Fragment[] fragments = {homeFragment, motionFragment, msgFragment, meFragment};
        tabManager.removeAll(fragments);
        homeFragment = null;
        motionFragment = null;
        msgFragment = null;
        meFragment = null;
        int[] tabIds = {R.id.rbHome, R.id.rbMotion, R.id.rbMsg, R.id.rbMe};
        int[] tabLabels = {R.string.tabHome, R.string.tabActivity, R.string.tabMessage, R.string.tabMe};
        for (int i = 0; i < tabIds.length; i++) {
            CompoundButton tab = (CompoundButton) findViewById(tabIds[i]);
            tab.setText(tabLabels[i]);
            if (tab.isChecked()) {
                onCheckedChanged(tab, true);
            }
        }
    }
}
