/*
 * Entry point for launches through a URI scheme. It reads the parts of the intent's URI, then
 * finishes every activity recorded in ActivityStack. Next it starts either the splash screen or
 * MainActivity, depending on the stored login flag. Finally it finishes itself, so the user lands
 * only on the chosen screen.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.brivofen.app.loreley.base.ActivityStack;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;

/**
 * 处理scheme启动appAct
 */
public class SchemeAct extends NoTitleFragAct {

    private final String tag = "SchemeAct";

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        if (uri != null) {
            String host = uri.getHost();
            String dataString = intent.getDataString();
            String id = uri.getQueryParameter("d");
            String path = uri.getPath();
            String path1 = uri.getEncodedPath();
            String queryString = uri.getQuery();
        }

        // Walks from the last entry to the first. The cast requires every entry to be a
        // NoTitleFragAct, or it throws ClassCastException.
        if (ActivityStack.getActivities().size() > 0) {
            for (int i = ActivityStack.getActivities().size() - 1; i >= 0; i--)
                ((NoTitleFragAct) ActivityStack.getActivities().get(i)).finish();
        }
        // A missing or false "isLogined" flag in spNameUser routes to the splash screen. A true
        // flag routes to MainActivity.
        boolean isLogined = PreferenceUtils.getBoolean(this, "spNameUser", "isLogined", false);
        if (!isLogined) {
            Intent ittSplash = new Intent(this, SplashActivity.class);
            startActivity(ittSplash);
        } else {
            Intent ittHome = new Intent(this, MainActivity.class);
            startActivity(ittHome);
        }
        // This activity finishes right after starting the next screen, so it never stays visible.
        finish();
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
    public void onClick(View view) {

    }
}
