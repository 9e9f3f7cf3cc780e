/*
 * Records microphone audio into AMR-NB files under a directory fixed at construction, naming each
 * file by the millisecond it starts. startRecording creates a fresh MediaRecorder and hands it to
 * configureAndStart; finishRecording stops and resets it through resetAndGetPath, then releases it
 * and clears the field. The synchronized methods share the recorder, fileName and outputFile
 * fields, so finishRecording returns the path named by the latest configureAndStart.
 */
package com.didi.sdk.onealarm.audio;

import android.media.MediaRecorder;

import com.didi.sdk.onealarm.utils.OneAlarmLog;

import java.io.File;

/**
 * 录音工具类
 */
public class AudioRecorder {
	private String dirPath;
	private String fileName;
	private MediaRecorder recorder;

	/**
	 * Set on each configure attempt before prepare, so it names the file even when prepare or
	 * start fails, and it stays set after finishRecording.
	 */
	private File outputFile;

	public File getOutputFile() {
		return outputFile;
	}

	public AudioRecorder(String dirPath) {
		this.dirPath = dirPath;
		File dirFile = new File(dirPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		if (!dirFile.isDirectory()) {
			OneAlarmLog.log("file path is not a directory");
			return;
		}


	}
	private void ensureDirectory() {
		File dirFile = new File(dirPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		if (!dirFile.isDirectory()) {
			OneAlarmLog.log("file path is not a directory");
			return;
		}
	}

	public synchronized void startRecording() {
		recorder = new MediaRecorder();


		configureAndStart();
	}

	public synchronized String finishRecording() {
		String path = resetAndGetPath();
		try {
			recorder.release();
		}catch (Exception e) {
			e.printStackTrace();
		}

        recorder = null;
		return path;
	}

	public synchronized void configureAndStart() {
		try {
			ensureDirectory();
			// A start at millisecond 123456 writes 123456.amr; two starts in the same millisecond
			// get the same name.
			fileName = System.currentTimeMillis() + ".amr";
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setAudioEncodingBitRate(65536);
			// MediaRecorder needs the source set before the format and the format before the
			// encoder; reordering these calls makes it throw.
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			outputFile = new File(dirPath, fileName);
			recorder.setOutputFile(outputFile.getAbsolutePath());
			recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

				@Override
				public void onError(MediaRecorder mediaRecorder, int what, int extra) {
					OneAlarmLog.log("录音错误" + what + " " + extra);
				}
			});
			try {
				recorder.prepare();
			} catch (Exception e) {
				OneAlarmLog.log("录音准备失败");
				return;
			}
			try {
				recorder.start();
			} catch (Exception e) {
				e.printStackTrace();
				OneAlarmLog.log("录音启动失败");
			}
		} catch (Exception e) {
			OneAlarmLog.log("未知错误");
			e.printStackTrace();
		}
	}

	public synchronized String resetAndGetPath() {
		try{
			// stop throws when the recorder never started or recorded nothing; such errors are
			// ignored so reset and the path still follow.
			recorder.stop();
		}catch (Exception e) {
		}

		try {
			recorder.reset();   // You can reuse the object by going back to setAudioSource() step
		}catch (Exception e) {
		}

		if (fileName == null) {
			return null;
		}
		return new File(dirPath, fileName).getAbsolutePath();
	}
}
