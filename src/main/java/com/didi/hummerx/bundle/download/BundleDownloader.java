/*
 * Queues each download on a fixed pool of five threads, where each task starts an asynchronous
 * HTTP fetch that reports to the given callback.
 */
package com.didi.hummerx.bundle.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bundle 下载器
 */
public class BundleDownloader {

    ExecutorService executor = Executors.newFixedThreadPool(5);

    public BundleDownloader() {
    }

    public void download(String url, DownloadCallback callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                HttpFetcher.fetch(url, callback);
            }
        });
    }
}
