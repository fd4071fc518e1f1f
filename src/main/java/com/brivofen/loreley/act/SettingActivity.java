/*
 * Drives the settings screen: initData inflates the layout, sets up the title bar, binds the API
 * service and restores the TuSdk toggle from user preferences. onClick then sends each row to
 * another activity, to a local action (cache cleaning, version check) or to a logout confirmation
 * dialog. Service calls go through apiService with helper callback objects. Results from the
 * language and edit-info screens come back through handleActivityResult, which can pass a result
 * code on to this activity's caller, and releaseResources undoes the service and view binding.
 */
package com.brivofen.loreley.act;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;

/**
 *设置界面
 */
public class SettingActivity extends NoTitleFragAct {

    @Bind(R.id.rl_edit_info)
    RelativeLayout rlEditInfo;
    @Bind(R.id.rl_change_pwd)
    RelativeLayout rlChangePwd;
    @Bind(R.id.rl_language)
    RelativeLayout rlLanguage;
    @Bind(R.id.rl_clean_cache)
    RelativeLayout rlCleanCache;
    @Bind(R.id.rlCheckVersion)
    RelativeLayout rlCheckVersion;
    @Bind(R.id.rl_about_app)
    RelativeLayout rlAboutApp;
    @Bind(R.id.rl_how_to_play)
    RelativeLayout rlHowToPlay;
    @Bind(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @Bind(R.id.btn_logout)
    Button btnLogout;
    /**
     * 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms; the long literal 1000l makes the whole product
     * long.
     */
    private final long twoDayMillis = 1000l * 60 * 60 * 24 * 2;// 2天毫秒
    @Bind(R.id.rlJsBridge)
    RelativeLayout rlJsBridge;

    private ToggleButton openTuSdkToggle;

    /**
     * Handler, API and IM connections are set in the constructor, so they exist before any
     * lifecycle callback of this activity runs.
     */
    public SettingActivity() {
        handler = new SettingHandler(this);
        apiConnection = new SettingServiceConnection(this);
        imConnection = new SettingImServiceConnection(this);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two request codes below are handled; any other request code or result is
        // ignored.
        switch (requestCode){
            case requestCodeLanguage:
                // For the language screen, result 528002 is passed on unchanged and this activity
                // closes as well; any other result leaves it open.
                if(resultCode == 528002){
                    setResult(resultCode);
                    finish();
                }
                break;
            case requestCodeEditInfo:
                // A RESULT_OK from edit-info is reported upward as 528003 without closing this
                // screen.
                if(resultCode == RESULT_OK)
                    setResult(528003);
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        anchorView = getLayoutInflater().inflate(R.layout.layout_activity_setting, null);
        setContentView(anchorView);

        setupTitleBarDefault(R.id.titleView, true,null, R.mipmap.ic_back, true, (getResources().getString(R.string.setting))
                    ,null, false,null,-1);

        // checkVersion tests apiService for null before using it, so a tap made before the service
        // is available does nothing.
        bindApiService();

        openTuSdkToggle = (ToggleButton) findViewById(R.id.tbOpenTuSdk);
        // Reads key openTuSdk from the spNameUser preferences, false when never stored; setChecked
        // runs before the listener is attached, so restoring the saved state does not fire it.
        openTuSdkToggle.setChecked(PreferenceUtils.getBoolean(this, "spNameUser", "openTuSdk", false));
        // 开启TuSdk
        openTuSdkToggle.setOnCheckedChangeListener(new SettingTuSdkCheckListener(this));

    }

    @Override
    public void releaseResources() {
        // Services are unbound first, then ButterKnife.unbind clears the view fields through the
        // generated binder.
        unbindServices();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean handleBackPressed() {
        // Back press and the title-bar back area both finish with FADE2RIGHT; returning true
        // reports the press as handled.
        finishWithTransition(TransitionType.FADE2RIGHT, true);
        return true;
    }

    @Override
    public boolean handleIntent(Intent newIntent) {
        return false;
    }

    /**
     * Request codes given to startActivityForResult and matched in handleActivityResult; they must
     * stay distinct, or one screen's result would land in the other's branch.
     */
    private final int requestCodeLanguage = 100, requestCodeEditInfo = 101;
    private final int resultCodeLanguage = 100, resultCodeEditInfo = 101;
    private final int requestCodeOther = 110;
    private final int requestCodeVersion = 200, resultCodeVersion = 201;

    @Override
    @OnClick({R.id.rl_edit_info, R.id.rl_change_pwd, R.id.rl_language, R.id.rl_clean_cache,
            R.id.rlCheckVersion, R.id.rl_about_app, R.id.rl_how_to_play, R.id.rl_feedback,
            R.id.llTitleLeft, R.id.btn_logout, R.id.rlJsBridge, R.id.rlOpenTuSdk})
    public void onClick(View view) {
        // A click that AppUtils.isClickAllowed rejects is dropped entirely, including logout and
        // title-bar back.
        if (AppUtils.isClickAllowed()) {
            switch (view.getId()) {
                case R.id.rl_edit_info:
                    // Navigation cases start the target screen and then finish this one with
                    // FADE2LEFT, the mirror of the FADE2RIGHT used when going back.
                    startActivityForResult(new Intent(SettingActivity.this,
                            EditInfoActivity.class),requestCodeEditInfo);
                    finishWithTransition(TransitionType.FADE2LEFT, false);
                    break;
                case R.id.rl_change_pwd:
                    startActivity(new Intent(SettingActivity.this,
                            ChangePwdActivity.class));
                    finishWithTransition(TransitionType.FADE2LEFT, false);
                    break;
                case R.id.rl_language:
                    startActivityForResult(new Intent(SettingActivity.this,
                            SetLanguageAct.class),requestCodeLanguage);
                    finishWithTransition(TransitionType.FADE2LEFT, false);
                    break;
                // Cache cleaning and the version check keep this screen open.
                case R.id.rl_clean_cache:
                    cleanCache();
                    break;
                case R.id.rlCheckVersion:
                    checkVersion();
                    break;
                case R.id.rl_about_app:
                    startActivity(new Intent(SettingActivity.this,
                            AboutAppAct.class));
                    finishWithTransition(TransitionType.FADE2LEFT, false);
                    break;
                case R.id.rl_how_to_play:
                    Intent playIntent = new Intent(SettingActivity.this,WebsAct.class);
                    playIntent.putExtra("loadUrl","https://www.player-app.example/info/introduce");
                    playIntent.putExtra("titleCenter", getResources().getString(R.string.playInfo));
                    startActivity(playIntent);
                    finishWithTransition(TransitionType.FADE2LEFT, false);

                    break;
                case R.id.rl_feedback:
                    startActivity(new Intent(SettingActivity.this,
                            FeedbackAct.class));
                    finishWithTransition(TransitionType.FADE2LEFT, false);
                    break;
                case R.id.rlJsBridge:
                    Intent intent = new Intent(SettingActivity.this, WebsAct.class);
                    intent.putExtra("titleCenter", "JsBridge");
                    intent.putExtra("loadUrl","https://h5.player-app.example/test/bridge");
                    startActivity(intent);
                    finishWithTransition(TransitionType.FADE2LEFT, false);
                    break;
                case R.id.btn_logout:
                    // Logout is not performed here; SettingLogoutDialogClickListener receives the
                    // dialog's button choice.
                    showTwoBtnDialog(getResources().getString(R.string.notice),
                            getResources().getString(R.string.sureToLogout),
                            getResources().getString(R.string.sure),
                            getResources().getString(R.string.quit),
                            new SettingLogoutDialogClickListener(this));
                    break;
                // The TuSdk row is listed in @OnClick but has no case, so its click passes through
                // the switch with no effect; the toggle's own listener reacts to its changes.
                case R.id.llTitleLeft:
                    finishWithTransition(TransitionType.FADE2RIGHT, true);
                    break;
            }
        }
    }

    public void cleanCache() {
        // The loading indicator is shown before CacheCleanTask starts, so it is already up when
        // the task begins.
        showLoading(false);
        new CacheCleanTask(SettingActivity.this).start();
    }

    /**
     * Only debug users get the dialog; for anyone else this does nothing. On confirm
     * SettingClearDataDialogClickListener clears other users' stored info and restarts at MainActivity.
     */
    public void confirmClearData() {
        if(AppUtils.isDebugUser(SettingActivity.this)){
            showTwoBtnDialog("提示", "是否删除数据库 debug or pointedUids", "是", "否",
                new SettingClearDataDialogClickListener(this));
        }
    }

    /**
     * 退出登录通知后台
     */
    public void logout() {
        showLoading(false);
        // Sends the logout request tagged loginOut; SettingCallback receives the response.
        apiService.logout("loginOut", new SettingCallback(this));
    }



    public void checkVersion() {
        // With no service yet the tap is ignored and no loading indicator appears.
        if(apiService!=null){
            showLoading(false);
            // The check is tagged with this class's name and answered through
            // SettingUpgradeCallback.
            apiService.checkAppVersion("SettingActivity", new SettingUpgradeCallback(this));
        }
    }


}
