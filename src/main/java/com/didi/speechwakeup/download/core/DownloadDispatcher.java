package com.didi.speechwakeup.download.core;

/**
 * Decides on which thread download callbacks run.
 */
public interface DownloadDispatcher {
    void dispatch(Runnable runnable);
}
