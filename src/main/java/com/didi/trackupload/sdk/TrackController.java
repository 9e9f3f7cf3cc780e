package com.didi.trackupload.sdk;

import android.content.Context;

/**
 * Entry of track upload: the host initialises it once with its parameters.
 */
public class TrackController {

    /**
     * What the host gives at init.
     */
    public static class InitParams {
        private final UserInfoProvider userInfoProvider;

        public InitParams(UserInfoProvider userInfoProvider) {
            this.userInfoProvider = userInfoProvider;
        }

        public UserInfoProvider getUserInfoProvider() {
            return userInfoProvider;
        }
    }

    private static final TrackController INSTANCE = new TrackController();
    private Context context;
    private InitParams initParams;

    private TrackController() {
    }

    public static TrackController getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, InitParams params) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.initParams = params;
    }

    /**
     * null until init.
     */
    public InitParams getInitParams() {
        return initParams;
    }

    public Context getContext() {
        return context;
    }
}
