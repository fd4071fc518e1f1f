/*
 * Configures everything in its one constructor, so a view created in code must also pass a context
 * and attributes.
 */
package com.brivofen.bz.loreley.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用内网页
 * 
 * A WebView with JavaScript and DOM storage on, whose links open inside the view itself.
 */
public class MWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Without any WebViewClient a tapped link would leave the app for a browser, while a
        // default client keeps loading inside this view.
        setWebViewClient(new WebViewClient());
    }
}
