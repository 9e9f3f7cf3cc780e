package com.didi.onekeyshare.callback;

import com.didi.onekeyshare.entity.SharePlatform;

/**
 * Share callbacks, and the holder of the callback waiting for an answer from another app (WeChat).
 */
public final class ShareCallbacks {

    /**
     * Result of one share as a handler sees it.
     */
    public interface ShareCallback {
        void onComplete(SharePlatform platform);

        void onError(SharePlatform platform);

        void onCancel(SharePlatform platform);
    }

    /**
     * The host's view of a share: start, then success or fail, then complete.
     */
    public interface ShareListener {
        void onShareStart();

        void onShareComplete(SharePlatform sharePlatform);

        void onShareSuccess(SharePlatform sharePlatform);

        void onShareFail(SharePlatform sharePlatform);
    }

    private static final ShareCallbacks INSTANCE = new ShareCallbacks();
    private ShareCallback shareCallback;

    private ShareCallbacks() {
    }

    public static ShareCallbacks getInstance() {
        return INSTANCE;
    }

    public synchronized void setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

    /**
     * Hands out the waiting callback once and forgets it.
     */
    public synchronized ShareCallback takeShareCallback() {
        ShareCallback callback = shareCallback;
        shareCallback = null;
        return callback;
    }
}
