// Stand-in for the map engine's download queue (maker SDK, not in the tree): one worker thread runs posted work and
// loads requested urls through the TaskListener, handing the data to the DataCallback.
package com.didi.map.core.callback;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue {
    private final ThreadPoolExecutor worker =
            new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private volatile DataCallback dataCallback;
    private volatile TaskListener taskListener;

    public TaskQueue() {
        worker.allowCoreThreadTimeOut(true);
    }

    public void setDataCallback(DataCallback callback) { this.dataCallback = callback; }

    public void setTaskListener(TaskListener listener) { this.taskListener = listener; }

    public void post(Runnable task) {
        if (task != null) worker.execute(task);
    }

    /** Loads url in the background; the callback gets the data, or the bare message when nothing came. */
    public void request(final String url) {
        if (url == null) return;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                TaskListener listener = taskListener;
                byte[] data = listener == null ? null : listener.download(url);
                DataCallback callback = dataCallback;
                if (callback == null) return;
                if (data != null && data.length > 0) callback.onMessageWithData(url, data);
                else callback.onMessage(url);
            }
        });
    }

    /** Drops the work not yet started. */
    public void clear() { worker.getQueue().clear(); }
}
