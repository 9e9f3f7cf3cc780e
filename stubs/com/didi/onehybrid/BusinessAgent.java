// Stand-in for the OneHybrid web-container engine: the app's hook deciding which pages may use the JS bridge.
package com.didi.onehybrid;

import android.content.Context;

public abstract class BusinessAgent {

    protected final Context context;

    public BusinessAgent(Context context) {
        this.context = context;
    }

    public boolean isAllowedUrl(Context context, String url) {
        return true;
    }
}
