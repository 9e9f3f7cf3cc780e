/*
 * Creates the IM context and adds link handling. When both the context and the URL are non-null,
 * the URL opens in the app web view and true is returned; otherwise the result is false.
 */
package com.didichuxing.driver.sdk.im;

import android.content.Context;

import com.didi.beatles.im.access.IMContext;
import com.garvidor.didi.util.WebUtils;

final class IMContextFactory {

    static IMContext create() {
        return new AppIMContext() {
            @Override
            public boolean handLink(Context context, String url) {
                if (context != null && url != null) {
                    WebUtils.openWebView(context, url, false);
                    return true;
                }
                return false;
            }
        };
    }

}
