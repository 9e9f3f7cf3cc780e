// Stand-in for the unify-login SDK's web page opener (com.didi.unifylogin.utils.WebLauncher): opens the
// page in a browser.
package com.didi.unifylogin.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class WebLauncher {

    private WebLauncher() {
    }

    public static void open(Activity activity, String url, String title, String extra, boolean showTitle) {
        if (activity == null || url == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LoginLog.write("WebLauncher", "no browser: " + e.getMessage());
        }
    }
}
