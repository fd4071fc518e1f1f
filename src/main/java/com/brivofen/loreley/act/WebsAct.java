/*
 * Shows a web page in an MWebView under a title bar. initData reads the titleCenter and loadUrl
 * extras, sets the title, registers an ActivityHolder as a JavaScript interface and loads the
 * address. Back presses step back through the page history before closing the screen with a
 * fade-to-right transition, and the left title button closes it directly.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.holder.ActivityHolder;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.view.MWebView;

public class WebsAct extends NoTitleFragAct {
    private String tag = "WebsAct";
    private String titleCenter;
    private String loadUrl;
    private MWebView webView;

    public WebsAct() {
        // The handler is assigned in the constructor, so it exists before any lifecycle callback
        // runs.
        handler = new WebsHandler(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        anchorView = getLayoutInflater().inflate(R.layout.lay_act_webs, null);
        setContentView(anchorView);
        titleCenter = getIntent().getStringExtra("titleCenter");
        loadUrl = getIntent().getStringExtra("loadUrl");

        //设置头部及返回栏目
        setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back, true, titleCenter, null, false, null, -1);

        webView = (MWebView) findViewById(R.id.mWebView);
        // Registered before loadUrl, so scripts on the first page can already reach the interface.
        webView.addJavascriptInterface(new ActivityHolder(this), "TinghuaJSBridge");
        // With no loadUrl extra the view stays blank, but the screen still opens.
        if (loadUrl != null) {
            webView.loadUrl(loadUrl);
        }
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public boolean handleBackPressed() {
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishWithTransition(TransitionType.FADE2RIGHT, true);
        }
        // Always returns true, so every back press is consumed here.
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
        // Clicks are dropped whenever AppUtils.isClickAllowed() returns false.
        if (!AppUtils.isClickAllowed()) return;
        switch (v.getId()) {
            case R.id.llTitleLeft://返回按钮
                finishWithTransition(TransitionType.FADE2RIGHT, true);
                break;
        }
    }
}
