package com.didi.hummerx.bundle.download;

/**
 * Result of a bundle download: the whole response body, or the failure.
 */
public interface DownloadCallback {
    void onSuccess(byte[] data);

    void onFailure(Exception e);
}
