package com.didi.speechwakeup.download.impl;

import com.didi.speechwakeup.download.DownloadCallback;
import com.didi.speechwakeup.download.DownloadConfig;
import com.didi.speechwakeup.download.DownloadException;
import com.didi.speechwakeup.download.DownloadRequest;
import com.didi.speechwakeup.download.DownloadTaskInfo;
import com.didi.speechwakeup.download.core.Downloader;
import com.didi.speechwakeup.download.storage.DownloadStorage;
import com.didi.speechwakeup.utils.WakeUpLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

/**
 * Fetches the request's url into its file on the executor with a plain GET.
 */
public class DownloadTask implements Downloader, Runnable {
    private final DownloadRequest request;
    private final DownloadCallback callback;
    private final ExecutorService executor;
    private final DownloadStorage storage;
    private final String tag;
    private final DownloadConfig config;
    private final DownloaderListener listener;
    private final DownloadTaskInfo info;
    private volatile boolean running;
    private volatile boolean canceled;

    public DownloadTask(DownloadRequest request, DownloadCallback callback, ExecutorService executor,
                        DownloadStorage storage, String tag, DownloadConfig config, DownloaderListener listener) {
        this.request = request;
        this.callback = callback;
        this.executor = executor;
        this.storage = storage;
        this.tag = tag;
        this.config = config;
        this.listener = listener;
        this.info = new DownloadTaskInfo(request.getUrl(), tag, request.getFile());
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        running = true;
        callback.onStart();
        executor.execute(this);
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            File file = request.getFile();
            if (request.getUrl() == null || file == null) {
                throw new DownloadException(1, "url or file missing");
            }
            callback.onConnecting();
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new DownloadException(code, "http " + code);
            }
            long total = conn.getContentLength();
            info.setTotalBytes(total);
            callback.onFileSizeKnown(total, "bytes".equals(conn.getHeaderField("Accept-Ranges")));
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                if (canceled) {
                    callback.onCancel();
                    return;
                }
                out.write(buf, 0, n);
                done += n;
                info.setDownloadedBytes(done);
                callback.onProgress(done, total, total > 0 ? (int) (done * 100 / total) : 0);
            }
            out.flush();
            storage.save(tag, info, true);
            callback.onSuccess();
        } catch (DownloadException e) {
            callback.onError(e);
        } catch (Exception e) {
            WakeUpLogger.logE("download failed " + e);
            callback.onError(new DownloadException(0, e));
        } finally {
            close(in);
            close(out);
            if (conn != null) {
                conn.disconnect();
            }
            running = false;
            callback.onFinish();
            listener.onDestroyed(tag, this);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
