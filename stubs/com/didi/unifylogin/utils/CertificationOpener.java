// Stand-in for the unify-login SDK's real-name certification page (com.didi.unifylogin.utils.CertificationOpener):
// opens the certification URL in a browser.
package com.didi.unifylogin.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CertificationOpener {

    private CertificationOpener() {
    }

    public static void open(Activity activity, String url, String token, String country, String cell) {
        if (activity == null || url == null) {
            return;
        }
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("token", token == null ? "" : token)
                .appendQueryParameter("country", country == null ? "" : country)
                .appendQueryParameter("cell", cell == null ? "" : cell)
                .build();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            LoginLog.write("CertificationOpener", "no browser: " + e.getMessage());
        }
    }
}
