/*
 * Singleton entry point that turns each download request into a DownloadTask keyed by a hashed
 * tag, and keeps that task in a map until it reports itself destroyed. init must run first: it
 * builds the shared fixed thread pool, the storage, and a dispatcher that routes callbacks through
 * a main-looper Handler. startDownload wraps the caller's callback in a DispatchingCallback,
 * registers the task and starts it. onDestroyed removes the map entry on the main thread.
 */
package com.didi.speechwakeup.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.speechwakeup.download.core.Downloader;
import com.didi.speechwakeup.download.core.DownloadDispatcher;
import com.didi.speechwakeup.download.impl.DispatchingCallback;
import com.didi.speechwakeup.download.impl.DownloadTask;
import com.didi.speechwakeup.download.impl.HandlerDispatcher;
import com.didi.speechwakeup.download.storage.DownloadStorage;
import com.didi.speechwakeup.utils.WakeUpLogger;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager implements Downloader.DownloaderListener {
    private static DownloadManager instance;
    private ExecutorService executor;
    private DownloadConfig config;
    private DownloadDispatcher dispatcher;
    private DownloadStorage storage;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Map<String, Downloader> tasks = new LinkedHashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        init(context, new DownloadConfig());
    }

    /**
     * Rejects a config whose default thread count exceeds the pool size. The pool gets
     * getMaxThreadNum threads, which is 10 with the default config.
     */
    public void init(Context context, DownloadConfig config) {
        if (config.getThreadNum() > config.getMaxThreadNum()) {
            throw new IllegalArgumentException("thread num must < max thread num");
        }

        this.config = config;
        storage = DownloadStorage.getInstance(context);
        executor = Executors.newFixedThreadPool(config.getMaxThreadNum());
        dispatcher = new HandlerDispatcher(mainHandler);
    }

    @Override
    public void onDestroyed(final String tag, final Downloader downloader) {
        // Removal is posted to the main looper instead of running on the caller's thread, so the
        // entry disappears only after this callback has returned.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (tasks.containsKey(tag)) {
                    tasks.remove(tag);
                }
            }
        });
    }

    public void startDownload(DownloadRequest request, String tag, DownloadCallback customCallback) {
        tag = hashTag(tag);
        if (!canStart(tag)) {
            return;
        }

        DispatchingCallback callback = new DispatchingCallback(dispatcher, customCallback);
        Downloader task = new DownloadTask(request, callback, executor, storage, tag, config, this);
        tasks.put(tag, task);
        task.start();
    }

    /**
     * Returns true when the map holds no task for the tag. A registered task that is still running
     * is logged and skipped, while one that has stopped running but was never removed throws.
     */
    private boolean canStart(String tag) {
        if (tasks.containsKey(tag)) {
            Downloader downloader = tasks.get(tag);
            if (downloader != null) {
                if (!downloader.isRunning()) {
                    throw new IllegalStateException("Downloader instance with same tag has not been destroyed!");
                } else {
                    WakeUpLogger.logW("Task has been started!");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Tags are reduced to their String hashCode in decimal, so two different tags with equal hash
     * codes are treated as the same task.
     */
    private static String hashTag(String tag) {
        if (tag == null) {
            throw new NullPointerException("Tag can't be null!");
        }
        return String.valueOf(tag.hashCode());
    }
}
