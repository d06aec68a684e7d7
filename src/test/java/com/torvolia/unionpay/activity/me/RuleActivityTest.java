/*
 * Opens RuleActivity the way IntentUtils.gotoRuleActivity does from a bare host activity. It then
 * checks that the given title lands in the toolbar and the given address in the WebView, with
 * JavaScript turned on.
 */
package com.torvolia.unionpay.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/**
 * 网页页面：IntentUtils 打开时 toolbar 显示给定标题，WebView 加载给定地址
 */
@RunWith(RobolectricTestRunner.class)
public class RuleActivityTest {

    @Test
    public void showsTheTitleAndLoadsTheUrl() {
        String url = "http://127.0.0.1:8080/clouderp-sys-web/htmls/helpCenter/protocol.html";
        // A plain Activity is enough as host, because only the intent it would start is needed;
        // that intent is then used to build RuleActivity directly.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoRuleActivity(host, url, "用户协议");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        RuleActivity activity = Robolectric.buildActivity(RuleActivity.class, started).setup().get();

        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        WebView webView = (WebView) activity.findViewById(R.id.rule_webview);
        // The shadow records the last URL handed to the WebView, so the assertion holds without
        // any page being fetched.
        assertEquals(url, Shadows.shadowOf(webView).getLastLoadedUrl());
        assertEquals(true, webView.getSettings().getJavaScriptEnabled());
    }
}
