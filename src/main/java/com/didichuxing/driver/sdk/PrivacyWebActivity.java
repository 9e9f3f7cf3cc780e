/*
 * Shows the privacy policy page in a JavaScript-enabled WebView that fits content to the screen.
 * The top back button and the hardware Back key both step back through WebView history and only
 * leave the page when there is none. Links with the openbrowse scheme are handed to an outside
 * app, while every other link loads in the same WebView.
 */
package com.didichuxing.driver.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didichuxing.driver.sdk.util.StringUtils;

public class PrivacyWebActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_sdk_activity_privacy_web);

        findViewById(R.id.layout_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks WebView history first and finishes only when there is nothing to go back
                // to.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        webView = (WebView) findViewById(R.id.web_page);
        WebSettings settings = webView.getSettings();
        //是否可以和JS交互
        settings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        settings.setSupportZoom(true);          //支持缩放
        settings.setBuiltInZoomControls(true);  //设置显示缩放按钮
        settings.setUseWideViewPort(true);      //调整图片至适合webview的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);         //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        // The client is attached right after loadUrl; its link handling covers navigations started
        // from the loaded page.
        webView.loadUrl("https://pages.example/policy-agreement/index.html?mode=2&bc_appid=YOUR_APP_ID&bc_scene=hk_privacy_auth&lang=zh-HK");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("openbrowse://")) {

                    String schemeUrl = null;
                    // No '=' or a trailing '=' leaves nothing to open, so the link is consumed and
                    // ignored.
                    int index = url.indexOf("=");
                    if (index != url.length() - 1 && index != -1)
                        schemeUrl = url.substring(index + 1);
                    else
                        return true;

                    if (StringUtils.isEmpty(schemeUrl))
                        return true;
                    try {
                        Uri uri = Uri.parse(schemeUrl);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other URL loads in this same WebView; returning true in every case means
                    // the WebView never navigates on its own.
                    webView.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when there is history; otherwise default handling finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
