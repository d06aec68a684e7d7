/*
 * Hosts a WebView that shows the page passed in the intent. Web and file links load inside the
 * view, and other schemes go to the system. Back first steps through the WebView history, and the
 * view is destroyed together with the activity.
 */
package com.torvolia.unionpay.activity.me;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;

/**
 * 网页页面：加载 extras 里的 "url"，toolbar 显示 "title"；返回键先在网页历史里后退
 */
public class RuleActivity extends BaseActivity {
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        setToolBarTitle(getIntent().getStringExtra("title"));
        mWebView = (WebView) findViewById(R.id.rule_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 网页链接留在本页打开，tel:、支付等其他协议交给系统
                if (url.startsWith("http") || url.startsWith("file")) {
                    // Returning false lets the WebView load the page itself; "https" also matches
                    // the "http" prefix.
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // True marks the URL as handled even when no app could open it and the exception
                // was only printed, so the WebView never tries to load that scheme.
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no url extra nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only after the WebView has no earlier page to return to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
