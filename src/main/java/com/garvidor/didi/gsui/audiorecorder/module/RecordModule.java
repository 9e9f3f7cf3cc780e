/*
 * Wraps the shared audio record manager, forwarding start, pause, resume and stop to it and
 * relaying its callbacks to one external listener. Along the way it keeps the last tick's elapsed
 * value and sums the sizes of finished recording segments, so getFileSize covers the whole
 * recording. It also stops recording once the app has stayed in the background long enough.
 */
package com.garvidor.didi.gsui.audiorecorder.module;

import android.text.TextUtils;

import com.didi.sdk.audiorecorder.AudioRecordManager;
import com.didi.sdk.audiorecorder.core.Recorder;
import com.garvidor.didi.gsui.audiorecorder.BaseAudioRecordHelper;
import com.garvidor.didi.gsui.audiorecorder.util.AppForegroundUtil;

import java.io.File;

public class RecordModule extends BaseAudioRecordHelper implements Recorder.RecorderListener, RecordControl {
    private AudioRecordManager recorder;
    private Recorder.RecorderListener listener;
    private int elapsed;
    /**
     * Bytes of segments already closed by a pause; the live segment is read from disk separately.
     */
    private long savedLength;
    private String filePath;
    private int backgroundDuration;

    public RecordModule() {
        recorder = AudioRecordManager.getInstance().init(getAppContext());
        recorder.setListener(this);
    }

    @Override
    public void release() {
        recorder.release();
    }

    @Override
    public int getElapsed() {
        return elapsed;
    }

    @Override
    public long getFileSize() {
        return savedLength + readCurrentFileSize();
    }

    @Override
    public void start() {
        logInfo("RecordModule -> startRecord");
        recorder.start();
    }

    @Override
    public void stop() {
        logInfo("RecordModule -> stopRecord");
        recorder.stop();
    }

    @Override
    public void resume() {
        logInfo("RecordModule -> resumeRecord");
        recorder.resume();
    }

    @Override
    public void pause() {
        logInfo("RecordModule -> pauseRecord");
        recorder.pause();
    }

    @Override
    public void setListener(Recorder.RecorderListener l) {
        listener = l;
    }

    @Override
    public boolean isRecording() {
        return recorder.isRecording();
    }

    @Override
    public void onStart(String file) {
        logInfo("RecordModule -> onStart: " + file);
        // A new recording begins, so earlier segment totals are discarded before the listener is
        // told.
        savedLength = 0;
        filePath = file;
        if (listener != null) listener.onStart(file);
    }

    @Override
    public void onResume(String file) {
        logInfo("RecordModule -> onResume: " + file);
        filePath = file;
        if (listener != null) listener.onResume(file);
    }

    @Override
    public void onPause() {
        logInfo("RecordModule -> onPause");
        saveSegment();
        if (listener != null) listener.onPause();
    }

    @Override
    public void onStop() {
        logInfo("RecordModule -> onStop");
        // The last segment is added before the listener runs, so a listener calling getFileSize
        // still sees the full size; the counters reset only afterwards.
        saveSegment();
        if (listener != null) listener.onStop();
        elapsed = 0;
        savedLength = 0;
        backgroundDuration = 0;
    }

    private void saveSegment() {
        savedLength += readCurrentFileSize();
        // Clearing the path stops the closed segment from being counted again by
        // readCurrentFileSize.
        filePath = null;
    }

    private long readCurrentFileSize() {
        long size = 0;
        String path = filePath;
        if (TextUtils.isEmpty(path)) return size;

        File f = new File(path);
        if (!f.exists() || !f.isFile()) return size;

        return f.length();
    }

    @Override
    public void onTick(int elapsed) {
        this.elapsed = elapsed;
        if (listener != null) listener.onTick(elapsed);

        // 每5秒检查一次，应用在后台累计10分钟后停止录音
        if (elapsed / 1000 % 5 != 0) return;
        if (AppForegroundUtil.isAppInForeground()) {
            backgroundDuration = 0;
            return;
        }
        backgroundDuration += 5 * 1000;
        if (backgroundDuration < 10 * 60 * 1000) return;
        logInfo("RecordModule -> onTimeTick: mAppInBackgroundDuration reach max");

        // 后台状态长时间维持录音状态，应该结束
        stop();
    }
}
