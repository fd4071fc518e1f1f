/*
 * Runs the first registration step: the user enters a phone number and a captcha, asks for the SMS
 * code, then moves on to password setup or switches to mail registration. Every text change in
 * either field re-checks both inputs and the captcha timer to set the state of both buttons.
 * sendCaptcha sends the request through the bound API service. Results from the password and mail
 * screens come back through handleActivityResult. On RESULT_OK this screen closes, and it always
 * forwards the child's result to its own caller.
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

public class SmsRegisterActivity extends NoTitleFragAct {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_captcha)
    EditText etCaptcha;
    @Bind(R.id.btn_send_captcha)
    Button btnSendCaptcha;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.iv_verification)
    ImageView ivVerification;
    @Bind(R.id.tv_mail_register)
    TextView tvMailRegister;
    /**
     * Request codes for the two child screens; handleActivityResult switches on them.
     */
    private final int requestSettingPwd = 100;
    private final int requestMailRegister = 101;
    private final int CODE_100 = 100;
    private final int CODE_101 = 101;
    private final int CODE_102 = 102;
    private final int CODE_103 = 103;
    CaptchaTimer captchaTimer;

    /**
     * The connection and handler are created here, before initData calls bindApiService, so the
     * service callbacks already have somewhere to go.
     */
    public SmsRegisterActivity() {
        apiConnection = new SmsRegisterServiceConnection(this);
        handler = new SmsRegisterHandler(this);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // This runs before the switch, so any child result, including a cancel, becomes this
        // screen's result.
        setResult(resultCode, data);
        switch (requestCode) {
            case requestSettingPwd:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case requestMailRegister:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        anchorView = getLayoutInflater().inflate(R.layout.layout_activity_sms_register, null);
        setContentView(anchorView);
        setupTitleBarDefault(R.id.titleView, false, null, -1, true, getResources().getString(R.string.registerAccount), null, true, getResources().getString(R.string.login), -1);
        bindApiService();
    }

    @Override
    public void releaseResources() {
        unbindServices();
    }

    @Override
    public boolean handleBackPressed() {
        finishWithTransition(TransitionType.FADE2RIGHT, true);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @OnClick({R.id.btn_send_captcha, R.id.btn_next, R.id.tv_mail_register})
    @Override
    public void onClick(View v) {
        // Returns early without action whenever AppUtils.isClickAllowed refuses the click.
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.llTitleRight://登录界面
                startActivity(new Intent(this, PwdLoginActivity.class));
                finishWithTransition(TransitionType.FADE2LEFT, true);
                break;
            case R.id.btn_send_captcha://发送验证码
                sendCaptcha();
                break;
            case R.id.btn_next://下一步
                // The phone and captcha go out untrimmed under the keys "phone_num" and "captcha".
                // The child's result returns here under requestSettingPwd.
                Intent intent = new Intent(this, SettingPwdActivity.class);
                intent.putExtra("phone_num", etPhone.getText().toString());
                intent.putExtra("captcha", etCaptcha.getText().toString());
                startActivityForResult(intent, requestSettingPwd);
                finishWithTransition(TransitionType.FADE2LEFT, false);
                break;
            case R.id.tv_mail_register:
                startActivityForResult(new Intent(this, MailRegisterActivity.class), requestMailRegister);
                finishWithTransition(TransitionType.FADE2LEFT, false);
                break;
        }
    }

    /**
     * Both inputs are trimmed and validated on every change. Example: a valid phone with a captcha
     * that fails isCaptcha, and the timer not ticking, gives an enabled send button with the
     * verification image visible and a disabled next button. captchaTimer is read whenever the
     * phone is valid, so it must be assigned before then.
     */
    @OnTextChanged({R.id.et_phone, R.id.et_captcha})
    public void onTextChange(CharSequence charSequence, int start, int before, int count) {
        // Both valid: next is enabled, and the send button still depends on the timer.
        if (AppUtils.isPhoneNumber(etPhone.getText().toString().trim()) && AppUtils.isCaptcha(etCaptcha.getText().toString().trim())) {
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.selector_arc_5_c_eebd44_solid);
            btnNext.setTextColor(getResources().getColor(R.color.cWhite));
            if (!captchaTimer.getTicking()) {
                btnSendCaptcha.setEnabled(true);
                btnSendCaptcha.setBackgroundResource(R.drawable.selector_arc_5_c_8bc1d4_solid);
                btnSendCaptcha.setTextColor(getResources().getColor(R.color.cWhite));
                ivVerification.setVisibility(View.VISIBLE);
            } else {
                btnSendCaptcha.setEnabled(false);
                btnSendCaptcha.setBackgroundResource(R.drawable.shape_arc_5_c_dee0e4_solid);
                btnSendCaptcha.setTextColor(getResources().getColor(R.color.c7d7a89));
                ivVerification.setVisibility(View.GONE);
            }
        } else {
            // Phone valid but captcha not: send follows the timer and next stays disabled.
            if (AppUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
                if (!captchaTimer.getTicking()) {
                    btnSendCaptcha.setEnabled(true);
                    btnSendCaptcha.setBackgroundResource(R.drawable.selector_arc_5_c_8bc1d4_solid);
                    btnSendCaptcha.setTextColor(getResources().getColor(R.color.cWhite));
                    ivVerification.setVisibility(View.VISIBLE);
                } else {
                    btnSendCaptcha.setEnabled(false);
                    btnSendCaptcha.setBackgroundResource(R.drawable.shape_arc_5_c_dee0e4_solid);
                    btnSendCaptcha.setTextColor(getResources().getColor(R.color.c7d7a89));
                    ivVerification.setVisibility(View.GONE);
                }
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.drawable.shape_arc_5_c_dee0e4_solid);
                btnNext.setTextColor(getResources().getColor(R.color.c7d7a89));
            } else {
                // Phone invalid: both buttons are disabled and the verification image is hidden,
                // whatever the captcha holds.
                btnSendCaptcha.setEnabled(false);
                btnSendCaptcha.setBackgroundResource(R.drawable.shape_arc_5_c_dee0e4_solid);
                btnSendCaptcha.setTextColor(getResources().getColor(R.color.c7d7a89));
                ivVerification.setVisibility(View.GONE);
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.drawable.shape_arc_5_c_dee0e4_solid);
                btnNext.setTextColor(getResources().getColor(R.color.c7d7a89));
            }
        }
    }

    /**
     * Unlike the "next" path, the phone is trimmed here. The tag "SmsRegisterActivity" and the
     * type "regnewuser" go along with it, and the response goes to SmsRegisterRequestCallback.
     */
    public void sendCaptcha() {
        getApiService().sendCode("SmsRegisterActivity", etPhone.getText().toString().trim(), "regnewuser", new SmsRegisterRequestCallback(this));
    }
}
