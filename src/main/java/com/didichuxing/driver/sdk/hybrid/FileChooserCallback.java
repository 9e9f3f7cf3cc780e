/*
 * Hands a web page's file-input request to a chooser supplied by the caller, together with helpers
 * that build the chooser intent.
 */
package com.didichuxing.driver.sdk.hybrid;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public interface FileChooserCallback {
    void showChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserBase chooserBase);
}
