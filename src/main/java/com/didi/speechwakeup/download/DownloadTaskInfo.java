/*
 * Mutable record of one download's progress: its source URL, tag, destination file, bytes
 * downloaded so far, total size and a finished flag, updated through setters.
 */
package com.didi.speechwakeup.download;

import java.io.File;

public class DownloadTaskInfo {

    private boolean finished;
    private String url;
    private String tag;
    private File file;
    private long downloadedBytes;
    private long totalBytes;

    public DownloadTaskInfo() {
    }

    /**
     * The byte counters start at zero and finished starts at false until the setters run.
     */
    public DownloadTaskInfo(String url, String tag, File file) {
        this.url = url;
        this.tag = tag;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

}
