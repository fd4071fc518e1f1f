/*
 * SMS-code login screen where the user enters a phone number and a captcha, asks for a code to be
 * sent, then submits the login. Every edit of either field runs onTextChange, which enables or
 * greys out the send and complete buttons based on the two field checks and on captchaTimer's
 * ticking state. requestCaptcha and submitLogin read the trimmed field texts and pass them to the
 * API service with callbacks built around this activity. The constructor installs the service
 * connection and handler, initData binds the API service, and releaseResources unbinds the
 * services.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.request.CaptchaTimer;

public class SmsLoginActivity extends NoTitleFragAct {

    @Bind(R.id.et_phone)
    EditText etPhone;// 手机号码

    @Bind(R.id.et_captcha)
    EditText etCaptcha;//验证码

    @Bind(R.id.btn_send_captcha)
    Button btnSendCaptcha;//发送验证码按钮

    @Bind(R.id.btn_complete)
    Button btnComplete;//完成按钮

    @Bind(R.id.tv_not_receive)
    TextView tvNotReceive;//收不到验证码

    @Bind(R.id.iv_verification)
    ImageView ivVerification;

    private final int requestCodeA = 100;
    private final int requestCodeB = 101;
    private final int requestCodeC = 102;
    private final int requestCodeD = 103;

    private final int requestCodeE = 200;
    private final int requestCodeF = 201;
    private final int requestCodeG = 202;
    private final int requestCodeH = 203;

    CaptchaTimer captchaTimer;

    public SmsLoginActivity() {
        this.apiConnection = new SmsLoginServiceConnection(this);
        this.handler = new SmsLoginHandler(this);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        this.anchorView = this.getLayoutInflater().inflate(R.layout.layout_activity_sms_login,null);
        this.setContentView(this.anchorView);
        this.setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back,
                true,  this.getResources().getString(R.string.loginBySmsCode), null, false, null, -1);
        this.bindApiService();
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    public void releaseResources() {
        this.unbindServices();
    }

    @Override
    public boolean handleBackPressed() {
        // Back press and the title-bar case in onClick both finish with the same fade-to-right
        // transition.
        this.finishWithTransition(TransitionType.FADE2RIGHT, true);
        return true;
    }

    @OnClick({R.id.tv_not_receive,R.id.btn_send_captcha,R.id.btn_complete})
    @Override
    public void onClick(View v) {
        // The if has no braces, so the whole switch is skipped when AppUtils.isClickAllowed
        // rejects the click.
        if (AppUtils.isClickAllowed())
            switch (v.getId()){
                case R.id.llTitleLeft:
                    this.finishWithTransition(TransitionType.FADE2RIGHT, true);
                    break;
                case R.id.btn_send_captcha://获取验证码
                    requestCaptcha();
                    break;
                case R.id.btn_complete://完成
                    submitLogin();
                    break;
            }
    }

    /**
     * Sends the trimmed phone text with the "smslogin" type and does no format check here; the
     * send button is enabled only when onTextChange has accepted the phone and the timer is not
     * ticking.
     */
    public void requestCaptcha() {
        getApiService().sendCode("SmsLoginActivity",etPhone.getText().toString().trim(),"smslogin", new SmsLoginCodeCallback(this));
    }

    @OnTextChanged({R.id.et_phone,R.id.et_captcha})
    public void onTextChange(CharSequence s, int start, int before, int count){
        if(AppUtils.isPhoneNumber(etPhone.getText().toString().trim()) && AppUtils.isCaptcha(etCaptcha.getText().toString().trim())){
            // With both fields valid, completing is always enabled, but sending still follows the
            // timer, so typing a captcha does not re-enable sending during a countdown.
            btnComplete.setEnabled(true);
            btnComplete.setBackgroundResource(R.drawable.selector_arc_5_c_eebd44_solid);
            btnComplete.setTextColor(getResources().getColor(R.color.cWhite));
            if(!captchaTimer.getTicking()){//验证码没有被点击
                btnSendCaptcha.setEnabled(true);
                btnSendCaptcha.setBackgroundResource(R.drawable.selector_arc_5_c_8bc1d4_solid);
                btnSendCaptcha.setTextColor(getResources().getColor(R.color.cWhite));
                ivVerification.setVisibility(View.VISIBLE);
            }else { //验证码被点击
                btnSendCaptcha.setEnabled(false);
                btnSendCaptcha.setBackgroundResource(R.drawable.shape_arc_5_c_dee0e4_solid);
                btnSendCaptcha.setTextColor(getResources().getColor(R.color.c7d7a89));
                ivVerification.setVisibility(View.GONE);
            }

        }else if(AppUtils.isPhoneNumber(etPhone.getText().toString().trim())){
            // Phone valid but captcha not: sending follows the timer as in the first branch, while
            // completing stays disabled.
            if(!captchaTimer.getTicking()){
                btnSendCaptcha.setEnabled(true);
                btnSendCaptcha.setBackgroundResource(R.drawable.selector_arc_5_c_8bc1d4_solid);
                btnSendCaptcha.setTextColor(getResources().getColor(R.color.cWhite));
                ivVerification.setVisibility(View.VISIBLE);
            }else{
                btnSendCaptcha.setEnabled(false);
                btnSendCaptcha.setBackgroundResource(R.drawable.shape_arc_5_c_dee0e4_solid);
                btnSendCaptcha.setTextColor(getResources().getColor(R.color.c7d7a89));
                ivVerification.setVisibility(View.GONE);
            }
            btnComplete.setEnabled(false);
            btnComplete.setBackgroundResource(R.drawable.shape_arc_5_c_dee0e4_solid);
            btnComplete.setTextColor(getResources().getColor(R.color.c7d7a89));
        }else{
            // An invalid phone greys out both buttons and hides the verification image whatever
            // the timer state, even if the captcha text is valid.
            btnSendCaptcha.setEnabled(false);
            btnSendCaptcha.setBackgroundResource(R.drawable.shape_arc_5_c_dee0e4_solid);
            btnSendCaptcha.setTextColor(getResources().getColor(R.color.c7d7a89));
            ivVerification.setVisibility(View.GONE);
            btnComplete.setEnabled(false);
            btnComplete.setBackgroundResource(R.drawable.shape_arc_5_c_dee0e4_solid);
            btnComplete.setTextColor(getResources().getColor(R.color.c7d7a89));
        }
    }

    public void submitLogin(){
        // Shows loading first, then logs in with the trimmed phone, an empty string in the third
        // position, the "smscode" type and the trimmed captcha; the result arrives in
        // SmsLoginCallback.
        this.showLoading(false);
        this.getApiService().login("SmsLoginActivity",etPhone.getText().toString().trim(),"","smscode",etCaptcha.getText().toString().trim(), new SmsLoginCallback(this));
    }


}
