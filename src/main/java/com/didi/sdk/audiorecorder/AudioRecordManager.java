package com.didi.sdk.audiorecorder;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.didi.sdk.audiorecorder.core.AmrRecorder;
import com.didi.sdk.audiorecorder.core.AudioUploaderImpl;
import com.didi.sdk.audiorecorder.core.LocalRecordStore;
import com.didi.sdk.audiorecorder.core.Recorder;
import com.didi.sdk.audiorecorder.model.AudioRecord2;
import com.didi.sdk.audiorecorder.utils.AudioLogger;
import com.didichuxing.foundation.registry.ComponentLoader;

/**
 * Facade of the recorder: records AMR segments with AmrRecorder, keeps every finished segment in
 * the LocalRecordStore and hands it to the uploader. Settings come from the RecorderConfig the host
 * registered.
 */
public class AudioRecordManager implements Recorder, Recorder.RecorderListener {

    private static AudioRecordManager instance;

    private RecorderConfig config;
    private Recorder recorder;
    private LocalRecordStore store;
    private AudioUploaderImpl uploader;
    private HandlerThread uploadThread;
    private Recorder.RecorderListener listener;
    private String segmentFile;
    private long segmentStart;

    private AudioRecordManager() {
    }

    public static synchronized AudioRecordManager getInstance() {
        if (instance == null) {
            instance = new AudioRecordManager();
        }
        return instance;
    }

    public synchronized AudioRecordManager init(Context context) {
        if (recorder != null) {
            return this;
        }
        config = ComponentLoader.load(RecorderConfig.class).get();
        if (config == null) {
            throw new IllegalStateException("No RecorderConfig registered");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        store = new LocalRecordStore(app, config);
        uploadThread = new HandlerThread("audio-upload");
        uploadThread.start();
        uploader = new AudioUploaderImpl(app, config, store, new Handler(uploadThread.getLooper()));
        AmrRecorder amr = new AmrRecorder(app, config);
        amr.setListener(this);
        recorder = amr;
        // Segments left from an earlier run are uploaded again.
        for (AudioRecord2 record : store.getRecords()) {
            uploader.upload(record);
        }
        return this;
    }

    @Override
    public void setListener(Recorder.RecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        recorder.start();
    }

    @Override
    public void stop() {
        recorder.stop();
    }

    @Override
    public void pause() {
        recorder.pause();
    }

    @Override
    public void resume() {
        recorder.resume();
    }

    @Override
    public boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }

    public synchronized void release() {
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
        if (uploadThread != null) {
            uploadThread.quitSafely();
        }
        recorder = null;
        uploadThread = null;
    }

    @Override
    public void onStart(String fileName) {
        beginSegment(fileName);
        if (listener != null) listener.onStart(fileName);
    }

    @Override
    public void onResume(String fileName) {
        beginSegment(fileName);
        if (listener != null) listener.onResume(fileName);
    }

    @Override
    public void onTick(int duration) {
        if (listener != null) listener.onTick(duration);
    }

    @Override
    public void onPause() {
        endSegment();
        if (listener != null) listener.onPause();
    }

    @Override
    public void onStop() {
        endSegment();
        if (listener != null) listener.onStop();
    }

    private void beginSegment(String fileName) {
        segmentFile = fileName;
        segmentStart = System.currentTimeMillis();
    }

    private void endSegment() {
        if (segmentFile == null) {
            return;
        }
        AudioRecord2 record = new AudioRecord2(segmentFile, segmentStart, System.currentTimeMillis(),
                config.getBusinessId(), config.getUserId(), config.getCurrentOrderId());
        segmentFile = null;
        AudioLogger.log("segment finished " + record);
        store.addRecord(record);
        uploader.upload(record);
    }
}
