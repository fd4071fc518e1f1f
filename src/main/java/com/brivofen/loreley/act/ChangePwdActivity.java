/*
 * Lets the user change their password from three edit fields, a complete button and a
 * forget-password link, all declared with Butterknife @Bind. The constructor creates the service
 * connections and handler kept by the base class, and initData inflates the layout, sets the title
 * bar and binds the API service. onTextChanged keeps the complete button enabled only while all
 * three fields are non-blank and the new and confirm entries match after trimming. Pressing
 * complete shows a loading state and sends the trimmed old and new passwords through
 * apiService.newPassword, with ChangePwdRequestCallback receiving this activity for the reply.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;

/**
 * Description: 修改密码
 */
public class ChangePwdActivity extends NoTitleFragAct {
    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @Bind(R.id.btn_complete)
    Button btnComplete;
    @Bind(R.id.tvForgetPwd)
    TextView tvForgetPwd;

    /**
     * The connections and handler are created here so they already exist when initData calls
     * bindApiService.
     */
    public ChangePwdActivity() {
        apiConnection = new ChangePwdServiceConnection(this);
        imConnection = new ChangePwdImServiceConnection(this);
        handler = new ChangePwdHandler(this);
    }

    @Override
    public void initData(Bundle bundle) {
        anchorView = getLayoutInflater().inflate(R.layout.layout_activity_change_pwd, null);
        setContentView(anchorView);
        setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back, true, getResources().getString(R.string.changePwd), null, false, null, -1);

        bindApiService();
    }

    @Override
    public void releaseResources() {
        // Undoes initData's service binding and drops the view references set by the binder.
        unbindServices();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean handleBackPressed() {
        finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    @OnClick({R.id.llTitleLeft, R.id.btn_complete, R.id.tvForgetPwd})
    public void onClick(View v) {
        // A refused click does nothing, even the back action in the title bar.
        if (!AppUtils.isClickAllowed()) {
            return;
        }

        switch (v.getId()) {
            case R.id.llTitleLeft:
                finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                break;
            case R.id.btn_complete:
                changePassword();
                break;
            case R.id.tvForgetPwd:
                openForgetPassword();
                break;
        }
    }

    @OnTextChanged({R.id.et_old_pwd, R.id.et_confirm_pwd, R.id.et_new_pwd})
    public void onTextChanged() {
        // Example: old "abc", new " x1 " and confirm "x1" enable the button, because trimming
        // makes new and confirm equal; a field holding only spaces counts as empty and disables
        // it.
        if (!TextUtils.isEmpty(etOldPwd.getText().toString().trim())
                && !TextUtils.isEmpty(etConfirmPwd.getText().toString().trim()) &&
                !TextUtils.isEmpty(etNewPwd.getText().toString().trim())
                && etNewPwd.getText().toString().trim().equals(etConfirmPwd.getText().toString().trim())) {
            // The enabled and disabled states each set background, text colour and enabled flag
            // together, so the look always matches whether the button accepts clicks.
            btnComplete.setBackgroundResource(R.drawable.selector_arc_5_c_eebd44_solid);
            btnComplete.setTextColor(getResources().getColor(R.color.cWhite));
            btnComplete.setEnabled(true);
        } else {
            btnComplete.setBackgroundResource(R.drawable.shape_arc_5_c_dee0e4_solid);
            btnComplete.setTextColor(getResources().getColor(R.color.c7d7a89));
            btnComplete.setEnabled(false);
        }
    }

    public void changePassword() {
        // Only the old and new passwords are sent; the confirm field is checked solely by
        // onTextChanged before the button can be pressed.
        showLoading(false);
        apiService.newPassword("ChangePwdActivity",
                etOldPwd.getText().toString().trim(),
                etNewPwd.getText().toString().trim(),
                new ChangePwdRequestCallback(this));
    }
}
