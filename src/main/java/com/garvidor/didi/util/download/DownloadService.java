/*
 * Runs one HTTP download at a time on the IntentService worker thread, resuming into a ".tmp" file
 * and reporting each stage through local broadcasts. onStartCommand runs first for every intent
 * and sets the volatile state that the copy loop in onHandleIntent checks, so a stop or delete
 * request takes effect between chunks of the running download. The temp path chosen for a URL is
 * kept in a preference store keyed by that URL until the download completes or is deleted, which
 * lets a later start resume the same file.
 */
package com.garvidor.didi.util.download;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garvidor.didi.config.PrefStore;
import com.garvidor.didi.gsui.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * 下载服务
 *
 */
public class DownloadService extends IntentService {
	
	/** 服务各种状态 */
	public enum DownloadState {
		IDLE, RUNNING, STOP, DELETE
	}
	
	/** 下载任务消息：进度 */
	public static final int TASK_PROGRESS = 0x01;
	/** 下载任务消息：完成 */
	public static final int TASK_DONE = 0x02;
	/** 下载任务消息：停止*/
	public static final int TASK_STOP = 0x03;
	/** 下载任务消息：失败*/
	public static final int TASK_ERROR = 0x04;
	/** 下载任务消息：删除*/
	public static final int TASK_DELETE = 0x05;
	
	/** 下载进度广播Action */
	public static final String DOWNLOAD_PROGRESS_ACTION = "download_progress_action";
	/** 消息类型 */
	public static final String MSG_TYPE = "msg_type";
	/** 下载地址 */
	public static final String DOWN_URL = "down_url";
	/** 当前进度 */
	public static final String EXTRA_TASK_PROGRESS = "task_progress";
	/** 总长度 */
	public static final String TASK_TOTAL = "task_total";
	/** 失败信息 */
	public static final String ERROR_MSG = "err_msg";
	
	/** 当前状态 */
	private volatile DownloadState state = DownloadState.IDLE;
	/** 最后一个start id */
	private static int lastStartId = -1;
	/** 当前是否有下载任务在运行 */
	private boolean downloading = false;
	
	public DownloadService() {
		// IntentService uses this name for its worker thread; the current time makes the name
		// differ between service instances.
		super("" + System.currentTimeMillis());
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every incoming intent, including stop and delete, passes through here before the worker
		// thread sees it, so the state change reaches a copy loop that is already running.
		String action = intent.getAction();
		// stop or delete
		if (action.equalsIgnoreCase(DownloadTaskManager.ACTION_STOP_TASK)) {
			state = DownloadState.STOP;
		} else if (action.equalsIgnoreCase(DownloadTaskManager.ACTION_DEL_TASK)) {
			state = DownloadState.DELETE;
		} else {
			// An add request that arrives while a download is running is dropped here: it is never
			// queued, so its onHandleIntent never runs.
			if (downloading) return START_NOT_STICKY;
			state = DownloadState.RUNNING;
		}
		lastStartId = startId;
		// Stop and delete intents are queued as well, but when their turn comes the state is
		// normally no longer RUNNING, so onHandleIntent returns at once.
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onHandleIntent(Intent intent) {
		// Only an add request that set the state to RUNNING does any work.
		if (state != DownloadState.RUNNING) return;

		DownloadParam param = (DownloadParam) intent.getSerializableExtra(DownloadTaskManager.DOWNLOAD_PARAM);
		String strUrl = param.getUrl();
		HttpGet request = new HttpGet(strUrl);
		HttpParams httpParams = new BasicHttpParams();
		DefaultHttpClient client = new DefaultHttpClient(httpParams);
		InputStream is = null;
		RandomAccessFile raf = null;

		// A path saved earlier for this URL wins, so a stopped or failed download reuses its own
		// .tmp file. Resolving afresh would see that this file exists and pick a numbered name
		// instead.
		String strPath = getSavedPath(this, strUrl);
		if (TextUtils.isEmpty(strPath)) strPath = resolveTempPath(strUrl, param.getPath());
		if (TextUtils.isEmpty(strPath)) {
			sendError(strUrl, getString(R.string.save_file_path_failed));
			return;
		}
		// The path is stored before any bytes arrive, so the mapping survives an error and the
		// next attempt resumes.
		savePath(strUrl, strPath);

		long totalBytes = 0;
		File fi = new File(strPath);
		if (fi.exists()) totalBytes = fi.length();
		// Resume from the bytes already on disk. For example, a 1000-byte temp file asks for
		// "bytes=1000-", and a new file asks for "bytes=0-".
		request.addHeader("Range", "bytes=" + totalBytes + "-");
		downloading = true;

		try {
			HttpResponse resp = client.execute(request);
			int code = resp.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK || code == HttpStatus.SC_PARTIAL_CONTENT) {
				// A 200 reply carries the whole body, so writing starts again from the beginning.
				if (code == HttpStatus.SC_OK) totalBytes = 0;
				HttpEntity entity = resp.getEntity();
				// Example: 1000 bytes on disk and a 206 reply of 4000 bytes give filesize 5000.
				// After a 200 reply the offset is 0 and filesize is the body length.
				final long filesize = entity.getContentLength() + totalBytes;

				// Chunks of up to 40 KB are read and written one at a time.
				byte[] bbuf = new byte[40 * 1024];
				int downloadByte = 0;
				raf = new RandomAccessFile(strPath, "rw");
				// Writing starts at the resume offset, or at 0 after a 200 reply, overwriting any
				// older content from there on.
				raf.seek(totalBytes);
				is = entity.getContent();
				while ((downloadByte = is.read(bbuf)) > 0) {
					// Progress is broadcast before each chunk is written, carrying the running
					// byte count and the expected size.
					if (state == DownloadState.RUNNING) {
						totalBytes += downloadByte;
						sendProgress(strUrl, totalBytes, filesize);
						raf.write(bbuf, 0, downloadByte);
					} else if (state == DownloadState.STOP) {
						// On stop the chunk already read is still written and reported. The temp
						// file then holds every byte received, and a later Range request continues
						// from its length.
						sendProgress(strUrl, totalBytes + downloadByte, filesize);
						raf.write(bbuf, 0, downloadByte);
						break;
					} else {
						// DELETE, or any other state, leaves without writing the chunk; the file
						// is removed below.
						break;
					}
				}
			} else {
				// Any status other than 200 or 206 is reported as a failure, and the saved path is
				// kept.
				sendError(strUrl, getString(R.string.file_io_failed));
				downloading = false;
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Network or file errors also keep the saved path, so the partial temp file can be
			// resumed.
			sendError(strUrl, getString(R.string.file_io_failed));
			downloading = false;
			return;
		} finally {
			// Closing in finally releases the file handle on every exit, including the early
			// returns above.
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The state read here is the one that ended the loop, or RUNNING if the stream simply ran
		// out.
		if (state == DownloadState.STOP) {
			sendStopped(strUrl);
		} else if (state == DownloadState.RUNNING) {
			// The mapping is cleared before renaming, so the next start of this URL resolves a
			// fresh path.
			clearPath(this, strUrl);
			// Both saved and resolved paths end in ".tmp", so cutting at its last occurrence gives
			// the final name. For example, "app_1.apk.tmp" becomes "app_1.apk".
			String strFilePath = strPath.substring(0, strPath.lastIndexOf(".tmp"));
			File finalFile = new File(strFilePath);
			fi.renameTo(finalFile);
			sendComplete(strUrl);
		} else if (state == DownloadState.DELETE) {
			fi.delete();
			sendDeleted(strUrl);
			clearPath(this, strUrl);
		} else {
			clearPath(this, strUrl);
		}
		downloading = false;
	}
	
	/**
	 * 发送进度消息
	 * @param strUrl
	 * @param total
	 * @param now
	 */
	public void sendProgress(String strUrl, long total, long now) {
		// Despite the parameter names, onHandleIntent passes the byte count so far as the first
		// argument and the expected size as the second. They are stored under EXTRA_TASK_PROGRESS
		// and TASK_TOTAL respectively.
		Intent intent = new Intent(DOWNLOAD_PROGRESS_ACTION);
		intent.putExtra(MSG_TYPE, TASK_PROGRESS);
		intent.putExtra(DOWN_URL, strUrl);
		intent.putExtra(EXTRA_TASK_PROGRESS, total);
		intent.putExtra(TASK_TOTAL, now);
        // A local broadcast reaches only receivers registered within this app's process.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
		localBroadcastManager.sendBroadcast(intent);
	}
	
	/**
	 * 发送完成消息
	 * @param strUrl
	 */
	public void sendComplete(String strUrl) {
		// Completion, stop, error and delete messages share one action and the MSG_TYPE key; only
		// the type value and the extras differ.
		Intent intent = new Intent(DOWNLOAD_PROGRESS_ACTION);
		intent.putExtra(MSG_TYPE, TASK_DONE);
		intent.putExtra(DOWN_URL, strUrl);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
		localBroadcastManager.sendBroadcast(intent);
	}
	
	/**
	 * 发送停止消息
	 * @param strUrl
	 */
	public void sendStopped(String strUrl) {
		Intent intent = new Intent(DOWNLOAD_PROGRESS_ACTION);
		intent.putExtra(MSG_TYPE, TASK_STOP);
		intent.putExtra(DOWN_URL, strUrl);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
		localBroadcastManager.sendBroadcast(intent);
	}
	
	/**
	 * 发送失败消息
	 * @param strUrl
	 * @param strErrorMsg
	 */
	public void sendError(String strUrl, String strErrorMsg) {
		Intent intent = new Intent(DOWNLOAD_PROGRESS_ACTION);
		intent.putExtra(MSG_TYPE, TASK_ERROR);
		intent.putExtra(DOWN_URL, strUrl);
		intent.putExtra(ERROR_MSG, strErrorMsg);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
		localBroadcastManager.sendBroadcast(intent);
	}
	
	/**
	 * 发送删除消息
	 * @param strUrl
	 */
	public void sendDeleted(String strUrl) {
		Intent intent = new Intent(DOWNLOAD_PROGRESS_ACTION);
		intent.putExtra(MSG_TYPE, TASK_DELETE);
		intent.putExtra(DOWN_URL, strUrl);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
		localBroadcastManager.sendBroadcast(intent);
	}
	
	/**
	 * 保存地址
	 * @param strUrl
	 * @param path
	 */
	private void savePath(String strUrl, String path) {
		// Maps the URL to its temp path in the "down" preference store, replacing any earlier
		// value.
		DownloadHelper.getInstance(this).putString(strUrl, path);
	}
	
	/**
	 * 清空替换地址
	 * @param context
	 * @param strUrl
	 */
	public static void clearPath(Context context, String strUrl) {
		// After removal, getSavedPath returns null for this URL, so its next download resolves a
		// new path.
		DownloadHelper.getInstance(context).remove(strUrl);
	}
	
	/**
	 * 获得保存的替换地址
	 * @param context
	 * @param strUrl
	 */
	public static String getSavedPath(Context context, String strUrl) {
		// Returns null when no path is stored for the URL.
		return DownloadHelper.getInstance(context).getString(strUrl, null);
	}
	
	/**
	 * 解析保存路径
	 * @param strUrl
	 * @param strPath
	 * @return
	 */
	private String resolveTempPath(String strUrl, String strPath) {
		// Returns null when the URL or the directory is empty, or when the directory cannot be
		// created.
		if (TextUtils.isEmpty(strUrl)) return null;
		if (TextUtils.isEmpty(strPath)) return null;
		File f = new File(strPath);
		if (!f.exists()) {
			boolean ret = f.mkdirs();
			if (!ret) return null;
		}
		String strFileName = null;
		int index = strUrl.lastIndexOf("/");
		if (index <= 0 || index >= strUrl.length() - 2) return null;
		strFileName = strUrl.substring(index + 1);
		if (TextUtils.isEmpty(strFileName)) return null;
		// A trailing separator is trimmed so the joined path contains only one; a lone "/" is kept
		// as it is.
		if (strPath.endsWith(File.separator) && strPath.length() > 1) {
			strPath = strPath.substring(0, strPath.length() - 1);
		}
		String strTempFile = strPath + File.separator + strFileName + ".tmp";
		File ftemp = new File(strTempFile);
		File freal = new File(strPath + File.separator + strFileName);
		if (!ftemp.exists() && !freal.exists()) return strTempFile;
		
		String strBaseName = getBaseName(strFileName);
		String strEx = getFileExtension(strFileName);
		// A name that is taken and has no dot, or has an empty base or extension such as ".apk",
		// cannot be numbered, so resolution fails.
		if (TextUtils.isEmpty(strBaseName) || TextUtils.isEmpty(strEx)) return null;
		
		// Numbered candidates follow as "app_1.apk.tmp", "app_2.apk.tmp" and so on up to 9999,
		// skipping any number whose temp or final file already exists.
		for (int i = 1; i < 10000; i++) {
			strTempFile = strPath + File.separator + strBaseName + "_" + i + "." + strEx + ".tmp";
			ftemp = new File(strTempFile);
			freal = new File(strPath + File.separator + strBaseName + "_" + i + "." + strEx);
			if (!ftemp.exists() && !freal.exists()) return strTempFile;
		}
		
		// 所有编号都已占用时使用原始临时文件
		return strPath + File.separator + strFileName + ".tmp";
	}
	
	/**
	 * 只取有后缀的文件名前半部分
	 * @param strPath
	 * @return
	 */
	public String getBaseName(String strPath) {
		// Splits at the last dot, so "a.b.apk" gives "a.b"; a name with no dot gives null.
		if (TextUtils.isEmpty(strPath)) return null;
		int index = strPath.lastIndexOf(".");
		if (index < 0) return null;
		return strPath.substring(0, index);
	}
	
	/**
	 * 获得文件后缀名
	 * @param strPath
	 * @return
	 */
	public String getFileExtension(String strPath) {
		if (TextUtils.isEmpty(strPath)) return null;
		int index = strPath.lastIndexOf(".");
		// A name ending in a dot, such as "app.", has no extension and gives null.
		if (index < 0 || index >= strPath.length() - 1) return null;
		return strPath.substring(index + 1);
	}

	/**
	 * 下载信息帮助类
	 *
	 */
	public static class DownloadHelper extends PrefStore {
		private final String type = "down";
		private DownloadHelper(Context context) {
		}

		private static DownloadHelper instance;

		/**
		 * Lazily creates one shared instance; synchronized so that two threads cannot each create
		 * one.
		 */
		public static synchronized DownloadHelper getInstance(Context context) {
			if (instance == null) {
				instance = new DownloadHelper(context);
			}
			return instance;
		}

		@Override
		protected String getPreferencesName() {
			// Supplies "down" as the name of the preference store that holds the URL-to-path
			// entries.
			return type;
		}
	}

	public static class ProgressReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

		}

	}
}
