// Stand-in for the com.didi.payment.base.net SDK (not in the tree): progress and end of a download.
package com.didi.payment.base.net;

public interface DownloadCallback {
    void onProgress(int progress);

    void onSuccess();

    void onFailure();
}
