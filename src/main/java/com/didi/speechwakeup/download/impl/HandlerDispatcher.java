package com.didi.speechwakeup.download.impl;

import android.os.Handler;

import com.didi.speechwakeup.download.core.DownloadDispatcher;

/**
 * Runs callbacks on the handler's thread (the main thread in DownloadManager).
 */
public class HandlerDispatcher implements DownloadDispatcher {
    private final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void dispatch(Runnable runnable) {
        handler.post(runnable);
    }
}
