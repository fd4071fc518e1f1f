/*
 * Password login screen: the complete button is enabled only while both the trimmed username and
 * the trimmed password are non-empty. Submitting shows a loading state and calls the API service's
 * login with a PwdLoginCallback. Other taps open SMS login (started for a result), forgot
 * password, or registration from the title bar's right side. The constructor sets the base class's
 * apiConnection and handler. initData binds the API service and releaseResources unbinds it, so
 * submitLogin depends on initData having run.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;

/**
 *密码登录
 *
 */
public class PwdLoginActivity extends NoTitleFragAct {
    /**
     * requestSmsLogin and requestCodeB are both 100, so a result under either value lands in the
     * requestSmsLogin case.
     */
    private final int requestSmsLogin = 100;
    private final int requestCodeB = 100;
    private final int requestCodeC = 101;
    private final int requestCodeD = 102;
    private final int requestCodeE = 103;

    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.ll_username)
    LinearLayout llUsername;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.ll_pwd)
    LinearLayout llPwd;
    @Bind(R.id.btn_complete)
    Button btnComplete;
    @Bind(R.id.btn_sms_login)
    Button btnSmsLogin;
    @Bind(R.id.tvForgetPwd)
    TextView tvForgetPwd;

    /**
     * These are assigned in the constructor, so they are already set when onCreate runs.
     */
    public PwdLoginActivity() {
        apiConnection = new PwdLoginServiceConnection(this);
        handler = new PwdLoginHandler(this);
    }

    @Override
    public boolean handleIntent(Intent intent) {
        // Nothing is read from the starting intent.
        return false;
    }

    /**
     * 处理通过startActivityForResult()的方式打开Activity返回的结果
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case requestSmsLogin:
                // Any result other than RESULT_OK leaves this screen open.
                if (resultCode == RESULT_OK)
                    finish();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        anchorView = getLayoutInflater().inflate(R.layout.layout_activity_password_login, null);
        setContentView(anchorView);
        // The title shows the login string, and the right side shows the register string. A tap on
        // that right area (llTitleRight) opens registration in onClick.
        setupTitleBarDefault(R.id.titleView, false, null, -1, true, getResources().getString(R.string.login), null, true, getResources().getString(R.string.register), -1);
        // This binding pairs with unbindServices in releaseResources.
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
    @OnClick({R.id.btn_complete, R.id.btn_sms_login, R.id.tvForgetPwd, R.id.llTitleRight})
    public void onClick(View v) {
        // AppUtils.isClickAllowed gates every click. When it returns false, the click is dropped with no
        // effect.
        if (!AppUtils.isClickAllowed())
            return;
        switch (v.getId()) {
            case R.id.btn_sms_login:
                // Started for a result with requestSmsLogin so that a RESULT_OK from the SMS login
                // screen reaches handleActivityResult.
                startActivityForResult(new Intent(this, SmsLoginActivity.class), requestSmsLogin);
                finishWithTransition(TransitionType.FADE2LEFT, false);
                break;
            case R.id.tvForgetPwd:
                openForgetPassword();
                break;
            case R.id.btn_complete:
                submitLogin();
                break;
            // Registration is started without a result, and this screen finishes behind it.
            case R.id.llTitleRight:
                startActivity(new Intent(this, SmsRegisterActivity.class));
                finishWithTransition(TransitionType.FADE2LEFT, true);
                break;
        }
    }


    @OnTextChanged({R.id.et_username, R.id.et_pwd})
    public void OnTextChanged(CharSequence text, int start, int before, int count) {
        // Both fields are trimmed before the check. For example, username "  " with password "abc"
        // disables the button, because the username trims to empty.
        if (TextUtils.isEmpty(etPwd.getText().toString().trim()) || TextUtils.isEmpty(etUsername.getText().toString().trim())) {
            btnComplete.setBackgroundResource(R.drawable.shape_arc_5_c_dee0e4_solid);
            btnComplete.setTextColor(getResources().getColor(R.color.c7d7a89));
            // Disabling also swaps in the grey background and text colour, so the look matches
            // whether the button can be tapped.
            btnComplete.setEnabled(false);
        } else {
            btnComplete.setBackgroundResource(R.drawable.selector_arc_5_c_eebd44_solid);
            btnComplete.setTextColor(getResources().getColor(R.color.cWhite));
            btnComplete.setEnabled(true);
        }
    }

    public void submitLogin() {
        // The loading state is shown before the request goes out.
        showLoading(false);
        // The sent values are trimmed in the same way as the check that enabled the button, so a
        // password with leading or trailing spaces is sent without them.
        getApiService().login("PwdLoginActivity", etUsername.getText().toString().trim(), etPwd.getText().toString().trim(), "password", "", new PwdLoginCallback(this));
    }
}
