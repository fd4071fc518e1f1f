/*
 * Lets a user register with an email address and password. initData inflates the layout, sets up
 * the title bar and binds the API service. Each edit in any of the three input fields re-runs
 * onTextChange, which shows the verification icon for a valid email and enables the complete
 * button only when the form is ready. Pressing it calls registerByMail, which shows loading and
 * sends the trimmed email and password through the API service. The constructor installs the
 * service connection and handler before any lifecycle call runs.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;

public class MailRegisterActivity extends NoTitleFragAct
{

    private final int requestCodeOne = 100;
    private final int requestCodeTwo = 101;
    private final int requestCodeThree = 102;
    private final int requestCodeFour = 103;
    /**
     * Filled by the generated binder and set back to null by ButterKnife.unbind in
     * releaseResources.
     */
    @Bind(R.id.iv_verification)
    ImageView ivVerification;
    @Bind(R.id.et_mail)
    EditText etMail;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @Bind(R.id.btn_complete)
    Button btnComplete;

    @Override
    public void initData(Bundle savedInstanceState)
    {
        anchorView = getLayoutInflater().inflate(R.layout.layout_activity_mail_register,
                null);
        setContentView(anchorView);
        setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back, true,
                getResources().getString(R.string.register), null, false, null,
                -1);
        bindApiService();

    }

    @Override
    public void releaseResources()
    {
        // After this the bound fields are null, so a later onTextChange would fail when it reads
        // them.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean handleBackPressed()
    {
        finishWithTransition(TransitionType.FADE2RIGHT, true);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent)
    {
        return false;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    /**
     * The event's parameters are not used; it reads all three fields directly, so the outcome does
     * not depend on which field changed.
     */
    @OnTextChanged({R.id.et_mail, R.id.et_pwd, R.id.et_confirm_pwd})
    public void onTextChange(CharSequence text, int start, int before, int count)
    {
        if(AppUtils.isEmail(etMail.getText()
                .toString()
                .trim()))
        {
            ivVerification.setVisibility(View.VISIBLE);
        } else
        {
            ivVerification.setVisibility(View.GONE);
        }
        // Passwords are compared after trimming: " abc" and "abc " both become "abc" and match,
        // while "abc" and "abd" keep the button disabled. Empty passwords never qualify, even when
        // both are empty.
        if(AppUtils.isEmail(etMail.getText()
                .toString()
                .trim()) && !TextUtils.isEmpty(etPwd.getText()
                .toString()
                .trim()) && !TextUtils.isEmpty(etConfirmPwd.getText()
                .toString()
                .trim()) && etPwd.getText()
                .toString()
                .trim()
                .equals(etConfirmPwd.getText()
                        .toString()
                        .trim()))
        {
            btnComplete.setEnabled(true);
            btnComplete.setBackgroundResource(R.drawable.selector_arc_5_c_eebd44_solid);
            btnComplete.setTextColor(getResources().getColor(R.color.cWhite));
        } else
        {
            // Disabling the button also swaps its background and text color, so its look always
            // tracks the enabled state.
            btnComplete.setEnabled(false);
            btnComplete.setBackgroundResource(R.drawable.shape_arc_5_c_dee0e4_solid);
            btnComplete.setTextColor(getResources().getColor(R.color.c7d7a89));
        }
    }

    @OnClick({R.id.btn_complete, R.id.llTitleLeft})
    @Override
    public void onClick(View view)
    {
        // Every click first passes the shared AppUtils.isClickAllowed check and returns early when
        // it is refused.
        if(!AppUtils.isClickAllowed())
            return;
        switch(view.getId())
        {
            case R.id.btn_complete:
                registerByMail();
                break;
            case R.id.llTitleLeft:
                finishWithTransition(TransitionType.FADE2RIGHT, true);
                break;
        }
    }

    /**
     * Only the email and the first password are sent; the confirm field matters only for enabling
     * the button in onTextChange.
     */
    public void registerByMail()
    {
        showLoading(false);
        getApiService().mailRegister("MailRegisterActivity", etMail.getText()
                .toString()
                .trim(), etPwd.getText()
                .toString()
                .trim(), new MailRegisterRequestCallback(this));

    }

    /**
     * apiConnection and handler are set at construction, so both already exist when initData runs.
     */
    public MailRegisterActivity()
    {
        apiConnection = new MailRegisterServiceConnection(this);
        handler = new MailRegisterHandler(this);
    }
}
