package com.didi.function.base.download;

/**
 * Result of a {@link Downloader} download, delivered on the download thread.
 */
public interface DownloadCallback {

    void onSuccess(byte[] bytes);

    /** Percent done, 0..100, when the size is known. */
    void onProgress(int progress);

    void onFailure();
}
