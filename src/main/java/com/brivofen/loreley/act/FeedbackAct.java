/*
 * Collects feedback text and sends it through apiService.feedback. initData inflates the layout
 * and binds the API service. initViews looks up the input and the complete button by id and starts
 * the button disabled. It also hands the activity to a FeedbackInputWatcher on the input. A tap on
 * tvComplete reaches onClick through the activity itself and submits the trimmed text.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;

public class FeedbackAct extends NoTitleFragAct {

    /**
     * The connection and handler exist from construction, before initData binds the service.
     */
    public FeedbackAct() {
        apiConnection = new FeedbackServiceConnection(this);
        handler = new FeedbackHandler(this);
    }

    /**
     * Both views stay null until initViews runs.
     */
    TextView tvComplete;
    EditText feedbackInput;

    @Override
    public void initData(Bundle savedInstanceState) {

        // 设置内容视图
        anchorView = getLayoutInflater().inflate(R.layout.lay_act_feedback, null);
        setContentView(anchorView);

        setupTitleBarDefault(R.id.titleView,
                true, null, R.mipmap.ic_back,
                true, getResources().getString(R.string.feedback),
                null, false, null, -1);

        bindApiService();

    }

    public void initViews() {
        feedbackInput = (EditText) findViewById(R.id.etFeedback);
        tvComplete = (TextView) findViewById(R.id.tvComplete);
        tvComplete.setOnClickListener(this);
        // Starts disabled, so tapping cannot reach submitFeedback until tvComplete is enabled
        // again.
        tvComplete.setEnabled(false);
        feedbackInput.addTextChangedListener(new FeedbackInputWatcher(FeedbackAct.this));

    }

    @Override
    public void releaseResources() {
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
    public void onClick(View v) {
        if (!AppUtils.isClickAllowed()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tvComplete:
                submitFeedback();
                break;
            case R.id.llTitleLeft:
                finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                break;
        }
    }

    /**
     * Shows loading, then sends the trimmed input with "FeedbackAct" as the tag. feedbackInput
     * must already have been set by initViews.
     */
    public void submitFeedback() {
        showLoading(false);
        apiService.feedback("FeedbackAct", feedbackInput.getText().toString().trim(), new FeedbackResultCallback(FeedbackAct.this));
    }
}
