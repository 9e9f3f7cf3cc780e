/*
 * Decides whether the app may record audio. On KitKat or later, when either the device runs below
 * M or the app targets below M, it reads the RECORD_AUDIO app-op mode; otherwise, including
 * devices below KitKat, it checks the runtime RECORD_AUDIO permission. Only if that query throws
 * does it probe by starting an AudioRecord with the static capture settings and reading from it.
 */
package com.didi.sdk.onealarm.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Build;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

public class AudioPermissionUtils {

	private static Logger logger = LoggerFactory.getLogger("AudioPermissionCheckUtils");

	public static int audioSource = MediaRecorder.AudioSource.MIC;
	// 录制采样率
	public static int sampleRate = 44100;
	// 录音的通道
	public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
	// 录制格式
	public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	// 缓存区大小
	public static int bufferSize = 0;

	/**
	 * 判断是否有录音的权限
	 */
	public static boolean hasRecordPermission(Context context) {
		boolean hasPermission = true ;
		try {
			AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			// Example: a device on M running an app that targets below M takes the app-op branch;
			// a device on M with target M or higher takes the runtime check.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M))) {
				String opPublicName = AppOpsManager.OPSTR_RECORD_AUDIO;
				int mode = appOpsManager.checkOpNoThrow(opPublicName, Binder.getCallingUid(), context.getPackageName());
				logger.debug("AppOpsManager allow:" + mode);
				return mode == AppOpsManager.MODE_ALLOWED;
			} else {
				return androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
			}
		} catch (Exception e) {
			// 无法查询权限时，尝试实际录音来判断
			bufferSize = 0;
			bufferSize = AudioRecord.getMinBufferSize(sampleRate,
					channelConfig, audioFormat);
			AudioRecord audioRecord = new AudioRecord(audioSource,
					sampleRate, channelConfig, audioFormat, bufferSize);
			try {
				audioRecord.startRecording();
			} catch (IllegalStateException ignored) {
				ignored.printStackTrace();
			}
			if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING
					|| audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
				// STOPPED right after startRecording means capture did not begin, so flipping the
				// initial true returns false.
				if(audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED ){
					hasPermission = ! hasPermission;
					return hasPermission;
				}else{
					byte[] bytes = new byte[1024];
					int readSize = audioRecord.read(bytes, 0, bytes.length);
					// A read of zero or fewer bytes counts as no permission.
					if (readSize == AudioRecord.ERROR_INVALID_OPERATION || readSize <= 0) {
						hasPermission = ! hasPermission;
						return hasPermission;
					}
					// Only a successful read releases the recorder and falls through to return
					// true.
					audioRecord.stop();
					audioRecord.release();
				}
			} else {
				hasPermission = ! hasPermission;
				return hasPermission;
			}
		}

		return hasPermission;
	}


}
