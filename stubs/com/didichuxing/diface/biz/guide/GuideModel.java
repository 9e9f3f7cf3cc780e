// Stand-in for the DiFace face-verification SDK: the guide screen's model (holds the app context for its requests).
package com.didichuxing.diface.biz.guide;

import android.content.Context;

public class GuideModel {

    private final Context context;

    public GuideModel(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
