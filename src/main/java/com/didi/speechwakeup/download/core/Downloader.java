package com.didi.speechwakeup.download.core;

/**
 * One download; it tells its DownloaderListener when it is done with, so the manager can drop it.
 */
public interface Downloader {

    interface DownloaderListener {
        void onDestroyed(String tag, Downloader downloader);
    }

    boolean isRunning();

    void start();

    void cancel();
}
