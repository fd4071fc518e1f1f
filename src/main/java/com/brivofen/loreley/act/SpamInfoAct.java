/*
 * Shows a list of report reasons that the user can pick from. loadReasons shows the loading view
 * and asks the API service for the "showreason" data, with SpamInfoRequestCallback receiving the
 * reply. initListView binds the shared reasons list to a plain one-line ArrayAdapter. Item taps go
 * to SpamInfoItemClickListener. Both the title-bar back item and the system back key close the
 * screen with the FADE2RIGHT transition.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SpamInfoAct extends NoTitleFragAct {
    private String TAG = "WebsAct";
    ListView listView;
    /**
     * ArrayAdapter keeps this same list object, so entries added to it later appear only after the
     * adapter is notified or rebuilt.
     */
    List<String> reasons = new ArrayList<>();

    public SpamInfoAct() {
        apiConnection = new SpamInfoServiceConnection(this);
        handler = new SpamInfoHandler(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        anchorView = getLayoutInflater().inflate(R.layout.layout_act_spam, null);
        setContentView(anchorView);
        setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back, true, getResources().getString(R.string.report), null, false, null, -1);
        bindApiService();
    }

    @Override
    public void releaseResources() {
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

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.llTitleLeft:
                finishWithTransition(TransitionType.FADE2RIGHT, true);
                break;
        }
    }

    public void initListView() {
        listView = ((ListView) findViewById(R.id.listView));
        // The adapter is created afresh on each call, so calling it again after reasons change
        // shows the current entries.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, reasons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SpamInfoItemClickListener(this));
    }

    private final int requestCodeOne = 100;
    private final int requestCodeTwo = 101;

    /**
     * Uses the apiService field directly, so bindApiService from initData must have connected it
     * first.
     */
    public void loadReasons() {
        showLoading(false);
        apiService.showReason("showreason", new SpamInfoRequestCallback(this));
    }
}
