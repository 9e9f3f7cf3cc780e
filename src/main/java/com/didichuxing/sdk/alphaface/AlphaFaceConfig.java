package com.didichuxing.sdk.alphaface;

import android.content.Context;

/**
 * Settings of the face SDK: the context it runs in and whether it logs.
 */
public class AlphaFaceConfig {

    private final Context context;
    private final boolean logEnabled;

    public AlphaFaceConfig(Context context, boolean logEnabled) {
        this.context = context;
        this.logEnabled = logEnabled;
    }

    public Context getContext() {
        return context;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }
}
