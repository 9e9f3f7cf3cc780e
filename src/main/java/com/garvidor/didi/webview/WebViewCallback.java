/*
 * Events that CommonWebViewEx forwards from its clients to the hosting screen; the result of
 * shouldOverrideUrlLoading decides whether the view loads the url itself.
 */
package com.garvidor.didi.webview;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Custom interface declaration
 *
 */
public interface WebViewCallback {

    void onPageStarted(View view, String url, Bitmap favicon);

    void onPageFinished(View view, String url);

    boolean shouldOverrideUrlLoading(View view, String url);

    void onProgressChanged(int newProgress);

    void changeTitle(View view, String title);

    void onReceiveError(View view, int errorCode, String description, String failingUrl);

    void onPageGoBack();
}
