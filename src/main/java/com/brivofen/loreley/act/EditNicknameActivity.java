/*
 * Lets the user change the nickname. The save action in the title bar is enabled only while the
 * field differs from the stored nickname. Tapping it sends the trimmed text through
 * apiService.profileSet. The constructor supplies the service connection and handler, initData
 * inflates the layout and binds the API service, and releaseResources unbinds it.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;

public class EditNicknameActivity extends NoTitleFragAct {
    @Bind(R.id.tvTitleRight)
    TextView tvTitleRight;
    @Bind(R.id.et_nickname)
    EditText etNickName;
    @Bind(R.id.llTitleRight)
    LinearLayout llTitleRight;

    public EditNicknameActivity() {
        apiConnection = new EditNicknameServiceConnection(this);
        handler = new EditNicknameHandler(this);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // 设置内容视图
        anchorView = getLayoutInflater().inflate(R.layout.layout_activity_edit_nickname, null);
        setContentView(anchorView);
        // Unlike the other screens here, the title bar is given the save string on its right side,
        // which llTitleRight then triggers.
        setupTitleBarDefault(R.id.titleView,
                true, null, R.mipmap.ic_back,
                true, getResources().getString(R.string.modifyNickname),
                null, true, getResources().getString(R.string.save), -1);

        bindApiService();
    }

    public void saveNickname() {
        showLoading(false);
        // The trimmed text goes in the third string slot with the second and fourth left empty,
        // matching how EditInfoActivity fills one slot per change.
        apiService.profileSet("EditNicknameActivity", "", etNickName.getText().toString().trim(), "", new EditNicknameSaveCallback(
                EditNicknameActivity.this));

    }

    @Override
    public void releaseResources() {
        unbindServices();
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

    @OnClick({
            R.id.llTitleLeft,
            R.id.llTitleRight
    })
    @Override
    public void onClick(View v) {
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.llTitleRight:
                // The save click does nothing until the api service is available.
                if (apiService != null) {
                    saveNickname();
                }
                break;
            case R.id.llTitleLeft:
                finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                break;
            default:
                break;
        }
    }

    @OnTextChanged({R.id.et_nickname})
    public void onTextChanged() {
        // Runs on every text change. It compares the raw field text with the "nickname" stored in
        // "spNameUser" preferences by exact, case-sensitive equality. An equal value disables save
        // and greys the title text; any difference enables it again.
        String spNickname = PreferenceUtils.getString(EditNicknameActivity.this, "spNameUser", "nickname",
                "");
        if(etNickName.getText().toString().equals(spNickname)) {
            llTitleRight.setEnabled(false);
            tvTitleRight.setTextColor(getResources().getColor(R.color.cc7c6cd));
        } else {
            llTitleRight.setEnabled(true);
            tvTitleRight.setTextColor(getResources().getColor(R.color.c908d9b));
        }
    }

}
