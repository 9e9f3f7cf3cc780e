package com.didi.speechwakeup.download.impl;

import com.didi.speechwakeup.download.DownloadCallback;
import com.didi.speechwakeup.download.DownloadException;
import com.didi.speechwakeup.download.core.DownloadDispatcher;

/**
 * Hands every event of a download to the caller's callback through the dispatcher.
 */
public class DispatchingCallback implements DownloadCallback {
    private final DownloadDispatcher dispatcher;
    private final DownloadCallback callback;

    public DispatchingCallback(DownloadDispatcher dispatcher, DownloadCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    private void post(Runnable r) {
        if (callback != null) {
            dispatcher.dispatch(r);
        }
    }

    @Override
    public void onStart() {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
    }

    @Override
    public void onConnecting() {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onConnecting();
            }
        });
    }

    @Override
    public void onProgress(final long current, final long count, final int percent) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(current, count, percent);
            }
        });
    }

    @Override
    public void onFileSizeKnown(final long fileSize, final boolean isSupportRange) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFileSizeKnown(fileSize, isSupportRange);
            }
        });
    }

    @Override
    public void onError(final DownloadException e) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    @Override
    public void onCancel() {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onCancel();
            }
        });
    }

    @Override
    public void onPause() {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onPause();
            }
        });
    }

    @Override
    public void onSuccess() {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    @Override
    public void onFinish() {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }
}
