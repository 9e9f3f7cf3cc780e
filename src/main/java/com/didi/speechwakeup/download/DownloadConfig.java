/*
 * Holds the thread counts that DownloadManager checks, and the maximum that sizes its pool.
 */
package com.didi.speechwakeup.download;

public class DownloadConfig {
    /** 最大任务数 */
    private int maxThreadNum = 10;

    /** 默认下载线程数*/
    private int threadNum = 1;

    public int getMaxThreadNum() {
        return maxThreadNum;
    }

    public int getThreadNum() {
        return threadNum;
    }
}
