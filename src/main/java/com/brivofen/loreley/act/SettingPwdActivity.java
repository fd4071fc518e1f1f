/*
 * Collects a password and submits it through mobileRegister together with the phone number and
 * captcha passed in the starting intent. initData binds the views, colors the protocol notice,
 * reads the extras and binds the API service, and the next button leads to submitPassword. That
 * method registers with a password, registers without one when both fields are empty, or stops on
 * a length error or a mismatch dialog.
 */
package com.brivofen.loreley.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;

/**
 * 输入密码界面
 *
 */
public class SettingPwdActivity extends NoTitleFragAct {

    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.tvProtocol)
    TextView tvProtocol;
    private String phoneNum, captcha;
    /**
     * Inclusive bounds: 6 to 16 characters are accepted in each field.
     */
    private final int minPwdLength = 6;
    private final int maxPwdLength = 16;

    public SettingPwdActivity() {
        handler = new SettingPwdHandler(this);
        apiConnection = new SettingPwdServiceConnection(this);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        anchorView = getLayoutInflater().inflate(R.layout.layout_activity_setting_pwd, null);
        setContentView(anchorView);

        // Binding must come after setContentView and before colorProtocolText, which writes to
        // tvProtocol.
        ButterKnife.bind(this);
        setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back, true, getResources().getString(R.string.inputPwdTitle),
                null, false, null, -1);

        colorProtocolText();
        // Extras phone_num and captcha go to mobileRegister unchanged; an extra that is absent
        // arrives as null.
        phoneNum = this.getIntent().getStringExtra("phone_num");
        captcha = this.getIntent().getStringExtra("captcha");

        bindApiService();
    }

    /**
     * 用户协议文字着色
     */
    public void colorProtocolText() {
        String userProtocolTips = getResources().getString(R.string.userProtocolTips);
        String userProtocol = getResources().getString(R.string.userProtocol);
        StringBuilder sbContent = new StringBuilder();
        sbContent.append(userProtocolTips).append(userProtocol);

        // The spans cover [0, tips length) and [tips length, total); a 10-character notice and a
        // 4-character link give 0–10 and 10–14, so the two colors meet without overlap.
        SpannableStringBuilder builder = new SpannableStringBuilder(sbContent.toString());
        int color = getResources().getColor(R.color.c908d9b);
        applyColorSpan(builder, 0, userProtocolTips.length(), color);
        color = getResources().getColor(R.color.c585861);
        applyColorSpan(builder, userProtocolTips.length(), sbContent.length(), color);

        tvProtocol.setText(builder);
    }

    public void applyColorSpan(SpannableStringBuilder builder, int strStart, int strEnd, int color ){
        // INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but not at its end.
        builder.setSpan(new ForegroundColorSpan(color), strStart, strEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void releaseResources() {
        unbindServices();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean handleBackPressed() {
        finishWithTransition(TransitionType.FADE2RIGHT, true);
        return true;
    }

    @Override
    public boolean handleIntent(Intent newIntent) {
        return false;
    }

    @Override
    @OnClick({R.id.btn_next, R.id.llTitleLeft, R.id.tvProtocol})
    public void onClick(View view){
        if (AppUtils.isClickAllowed()) {
            switch (view.getId()) {
                case R.id.btn_next:
                    submitPassword();
                    break;
                case R.id.llTitleLeft:
                    finishWithTransition(TransitionType.FADE2RIGHT, true);
                    break;
                case R.id.tvProtocol:
                    // Opens the agreement page in WebsAct, titled with the userProtocol string,
                    // and closes this screen.
                    Intent eulaIntent = new Intent(this,WebsAct.class);
                    eulaIntent.putExtra("loadUrl", "https://www.player-app.example/info/eula");
                    eulaIntent.putExtra("titleCenter", getResources().getString(R.string.userProtocol));
                    startActivity(eulaIntent);
                    finishWithTransition(TransitionType.FADE2LEFT, false);
                    break;
            }
        }
    }

    /**
     * 提交用户设置的密码
     */
    public void submitPassword(){
        // The defaults are what gets sent when no password is entered: an empty password and isSet
        // "0".
        String password = "";
        String isSet = "0";
        String pwd = etPwd.getText().toString();
        String confirmPwd = etConfirmPwd.getText().toString();
        // When both fields are empty every check is skipped and registration goes ahead with the
        // defaults above.
        if(!TextUtils.isEmpty(pwd) || !TextUtils.isEmpty(confirmPwd)){
            // Both fields are length-checked, so "abcdef" with an empty confirmation fails on the
            // confirmation's length 0 before any equality test.
            if(pwd.length() > maxPwdLength || pwd.length() < minPwdLength ||
                    confirmPwd.length() > maxPwdLength || confirmPwd.length() < minPwdLength) {
                showToast(getResources().getString(R.string.pwdLengthError));
                return;
            }
            else if(pwd.equals(confirmPwd)) {
                // Matching passwords set isSet to "1" and send pwd.
                isSet = "1";
                password = pwd;
            }else {// 两次密码不一致
                // The soft keyboard is hidden before the mismatch dialog. Nothing is sent; the
                // confirm button only closes it, "later" submits without a password.
                AppUtils.hideSoftInput(this, etPwd);
                AppUtils.hideSoftInput(this, etConfirmPwd);
                showTwoBtnDialog(getResources().getString(R.string.notice), getResources().getString(R.string.pwdConfirmError),
                        getResources().getString(R.string.sure), getResources().getString(R.string.setPwdLater), new SettingPwdResetClickListener(this));
                return;
            }
        }
        // Reached only when both fields are empty, or both are equal and within the length bounds.
        showLoading(false);
        // SettingPwdCallback handles the reply; the tag names this class.
        apiService.mobileRegister("SettingPwdActivity", phoneNum, captcha, isSet, password, new SettingPwdCallback(this));
    }
}
