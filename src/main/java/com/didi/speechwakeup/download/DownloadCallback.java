package com.didi.speechwakeup.download;

/**
 * Download lifecycle events. The manager wraps this in a DispatchingCallback.
 */
public interface DownloadCallback {
    void onStart();
    /** The connection to the server is being opened. */
    void onConnecting();
    void onProgress(long current, long count, int percent);
    void onFileSizeKnown(long fileSize, boolean isSupportRange);
    void onError(DownloadException e);
    void onCancel();
    void onPause();
    void onSuccess();
    void onFinish();
}
