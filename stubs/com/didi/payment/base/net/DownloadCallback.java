// Stand-in for the com.didi.payment.base.net SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.net;

public interface DownloadCallback {
    void onSuccess(byte[] bytes);
    void onProgress(int progress);
    void onFailure();
    void onStarted();
    void onConnected(long downloadId, boolean started);
    void onConnecting();
    void onCompleted();
    void onFailed(com.didi.speechwakeup.download.DownloadException exception);
    void onDownloadPaused();
    void onDownloadCanceled();
    void onSuccess();
}
