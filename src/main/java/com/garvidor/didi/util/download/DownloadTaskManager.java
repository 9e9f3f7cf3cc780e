/*
 * Queues download tasks and hands them to DownloadService one at a time, then advances the queue
 * as the service broadcasts results. startNextTask moves the head of the pending queue into
 * currentTask and sends an add intent. The progress receiver clears currentTask on each
 * completion, stop, error or delete message and calls startNextTask again. Stopped and failed
 * tasks are kept in finishedTasks, while completed and deleted ones are dropped.
 */
package com.garvidor.didi.util.download;

import android.content.Context;
import android.content.Intent;

import com.didichuxing.driver.sdk.log.Logger;

import java.util.Vector;

/**
 * 下载管理
 *
 */
public class DownloadTaskManager {
	
	/** 下载参数 */
	protected static final String DOWNLOAD_PARAM = "down_param";
	/** 添加任务消息Action */
	protected static final String ACTION_ADD_TASK = "add_task";
	/** 停止任务消息Action */
	protected static final String ACTION_STOP_TASK = "stop_task";
	/** 删除任务消息 Action */
	protected static final String ACTION_DEL_TASK = "del_task";
	
	/** 等待中任务队列 */
	private Vector<DownloadTask> pendingTasks = new Vector<DownloadTask>();
	/** 已停止的任务队列 */
	Vector<DownloadTask> finishedTasks = new Vector<DownloadTask>();
	/** 当前执行的任务 */
	volatile DownloadTask currentTask;
	
	/** 上下文 */
	private Context context;

	/**
	 * 下载监听，目前不支持多个监听重复
	 */
	public interface DownloadListener {
		/** 进度监听 */
		public void onProgress(String strUrl, long total, long now);
		/** 下载完成 */
		public void onComplete(String strUrl);
		/** 下载停止 */
		public void onStopped(String strUrl);
		/** 下载失败 */
		public void onError(String strUrl, String strErrorMsg);
		/** 下载删除 */
		public void onDeleted(String strUrl);
	}
	
	/**
	 * Only one listener is held; the receiver skips every callback while it is null.
	 */
	DownloadListener listener;

	/** 开始下一个任务 */
	final void startNextTask() {
		// Does nothing while a task is running, so only one task is handed to the service at a
		// time.
		if (currentTask == null && !pendingTasks.isEmpty()) {
			currentTask = pendingTasks.remove(0);
			currentTask.state = DownloadService.DownloadState.RUNNING;
			Intent i = new Intent(context, DownloadService.class);
			i.setAction(ACTION_ADD_TASK);
			i.putExtra(DOWNLOAD_PARAM, currentTask.param);
			context.startService(i);
		}
	}
	
	/**
	 * 下载进度监听
	 *
	 */
	static class DownloadProgressReceiver extends DownloadService.ProgressReceiver {

		DownloadTaskManager taskManager;
		
		DownloadProgressReceiver(DownloadTaskManager taskManager) {
			this.taskManager = taskManager;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String strAction = intent.getAction();
			if (!strAction.equalsIgnoreCase(DownloadService.DOWNLOAD_PROGRESS_ACTION)) {
				return;
			}
			// Missing or unknown types default to 0 and match no branch.
			int msgType = intent.getIntExtra(DownloadService.MSG_TYPE, 0);
			if (msgType == DownloadService.TASK_PROGRESS) {
				if (taskManager.listener != null) {
					String strUrl = intent.getStringExtra(DownloadService.DOWN_URL);
					long total = intent.getLongExtra(DownloadService.EXTRA_TASK_PROGRESS, 0);
					long now = intent.getLongExtra(DownloadService.TASK_TOTAL, 0);
					// The values change places here: the listener's total parameter receives the
					// TASK_TOTAL value, which is the expected size, and its now parameter receives
					// the bytes written so far.
					taskManager.listener.onProgress(strUrl, now, total);
				}
			} else if (msgType == DownloadService.TASK_DONE) {
				if (taskManager.listener != null) {
					Logger.getInstance().e("DownloadListener onComplete ---> DONE");
					String strUrl = intent.getStringExtra(DownloadService.DOWN_URL);
					taskManager.listener.onComplete(strUrl);
				}
				// Clearing currentTask is what allows startNextTask to send the next queued task.
				taskManager.currentTask.state = DownloadService.DownloadState.DELETE;
				taskManager.currentTask = null;
				taskManager.startNextTask();
			} else if (msgType == DownloadService.TASK_STOP) {
				if (taskManager.listener != null) {
					String strUrl = intent.getStringExtra(DownloadService.DOWN_URL);
					taskManager.listener.onStopped(strUrl);
				}
				taskManager.currentTask.state = DownloadService.DownloadState.STOP;
				taskManager.finishedTasks.add(taskManager.currentTask);
				taskManager.currentTask = null;
				taskManager.startNextTask();
			} else if (msgType == DownloadService.TASK_ERROR) {
				if (taskManager.listener != null) {
					String strUrl = intent.getStringExtra(DownloadService.DOWN_URL);
					String strErrorMsg = intent.getStringExtra(DownloadService.ERROR_MSG);
					taskManager.listener.onError(strUrl, strErrorMsg);
				}
				// An error is tracked like a stop, so the task lands in finishedTasks with the
				// state STOP.
				taskManager.currentTask.state = DownloadService.DownloadState.STOP;
				taskManager.finishedTasks.add(taskManager.currentTask);
				taskManager.currentTask = null;
				taskManager.startNextTask();
			} else if (msgType == DownloadService.TASK_DELETE) {
				if (taskManager.listener != null) {
					String strUrl = intent.getStringExtra(DownloadService.DOWN_URL);
					taskManager.listener.onDeleted(strUrl);
				}
				taskManager.currentTask.state = DownloadService.DownloadState.DELETE;
				taskManager.currentTask = null;
				taskManager.startNextTask();
			}
		}
		
	}
}
