/*
 * Queue entry that pairs a download's parameters with the state the task manager tracks for it.
 */
package com.garvidor.didi.util.download;

/**
 * 下载任务
 *
 */
public class DownloadTask {
	
	/** 下载参数 */
	public DownloadParam param;
	/** 当前状态 */
	public DownloadService.DownloadState state = DownloadService.DownloadState.IDLE;
	public int progress = 0;
	public int total = 0;
}
