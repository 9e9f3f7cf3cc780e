/*
 * Records microphone audio to AMR-NB files through MediaRecorder and reports progress to a
 * listener. start, pause, resume and stop are synchronized and go through startRecording and
 * stopRecording, which flip the recording flag and post a message to a main-looper handler. That
 * handler runs a once-a-second tick loop and calls the listener on the main thread. pause only
 * resets the MediaRecorder so resume can configure it again, while stop also releases it and
 * clears the field, so the next start or resume builds a new one. Each start or resume writes to a
 * fresh timestamp-named file in the directory chosen by the constructor.
 */
package com.didi.sdk.audiorecorder.core;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.didi.sdk.audiorecorder.RecorderConfig;
import com.didi.sdk.audiorecorder.utils.AudioLogger;

import java.io.File;

public class AmrRecorder implements Recorder {

    private MediaRecorder recorder;
    /**
     * Holds the value carried by the last tick message. It grows by 1000 per tick, so after three
     * ticks it is 3000, and only a start or stop message sets it back to zero.
     */
    private int elapsedSeconds;
    private File outputFile;
    private boolean recording;
    private String directory;
    private String fileName;
    private RecorderListener listener;
    /**
     * Message codes are 1 started, 2 resumed, 3 paused, 4 stopped and 5 tick; running on the main
     * looper keeps elapsedSeconds and the listener callbacks on one thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 2:
                    if (msg.what == 1) {
                        elapsedSeconds = 0;
                    }
                    // Drops any pending tick before scheduling a new one, so repeated start or
                    // resume messages never run two tick chains at once.
                    removeMessages(5);
                    // The next tick carries elapsedSeconds + 1000 in arg1, so after a fresh start
                    // it carries 1000 and arrives one second later.
                    sendMessageDelayed(obtainMessage(5, elapsedSeconds + 1000, 0), 1000);
                    if (listener != null) {
                        if (msg.what == 1) {
                            listener.onStart(outputFile.getAbsolutePath());
                        } else {
                            listener.onResume(outputFile.getAbsolutePath());
                        }
                    }
                    break;
                case 3:
                case 4:
                    // Cancelling the pending tick freezes the counter; a pause keeps its value so
                    // a later resume continues from it.
                    removeMessages(5);
                    if (msg.what == 4) {
                        elapsedSeconds = 0;
                    }
                    if (listener != null) {
                        if (msg.what == 4) {
                            listener.onStop();
                        } else {
                            listener.onPause();
                        }
                    }
                    break;
                case 5:
                    {
                        // Each tick takes the value it carries and schedules the next one, so the
                        // chain runs until a pause or stop removes message 5.
                        elapsedSeconds = msg.arg1;
                        sendMessageDelayed(obtainMessage(5, elapsedSeconds + 1000, 0), 1000);
                        if (listener != null) {
                            listener.onTick(elapsedSeconds);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Uses the configured cache path when set. Otherwise it picks an app-specific external
     * directory on Android Q and later, the shared external storage root before Q, or internal
     * storage when external storage is not mounted.
     */
    public AmrRecorder(Context context, RecorderConfig config) throws IllegalArgumentException {
        directory = config.getCachePath();
        if (TextUtils.isEmpty(directory)) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    directory = context.getExternalFilesDir(Environment.DIRECTORY_DCIM) + "/didichuxing/files/audio/";
                } else {
                    directory = Environment.getExternalStorageDirectory() + "/didichuxing/files/audio/";
                }
            } else {
                directory = context.getFilesDir() + "/audio/";
            }
        }
    }

    /**
     * Creates the directory and any missing parents before the output file is set; an existing
     * directory is left as it is.
     */
    private static void ensureDirectory(String directory) throws IllegalArgumentException {
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public synchronized void start() {
        // A second start while recording is ignored. Otherwise any leftover recorder, such as one
        // kept after a pause, is released so the new recording begins on a fresh instance.
        if (recording) {
            return;
        }
        if (recorder != null) {
            recorder.release();
        }
        recorder = new MediaRecorder();
        startRecording(true);
    }

    @Override
    public synchronized void resume() {
        // Unlike start, this reuses the recorder kept by pause, or creates one if stop cleared it.
        startRecording(false);
    }

    private void startRecording(boolean isNewRecord) {
        if (recording) {
            return;
        }
        try {
            if (recorder == null) {
                recorder = new MediaRecorder();
            }
            // Source, then format, then encoder follows MediaRecorder's required setup order. The
            // whole setup is repeated on every call because reset() after a pause clears all
            // settings.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 16 * 4 * 1024 requests 65536 bits per second.
            recorder.setAudioEncodingBitRate(16 * 4 * 1024);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            ensureDirectory(directory);
            // The name comes from the current time in milliseconds, so each start or resume writes
            // a new file instead of appending to the previous one.
            fileName = System.currentTimeMillis() + ".amr";
            outputFile = new File(directory, fileName);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    AudioLogger.log("录音错误" + what + " " + extra);
                }
            });
            try {
                recorder.prepare();
            } catch (Exception e) {
                AudioLogger.log("录音准备失败");
                // A failed prepare leaves recording false and posts no message, so the listener
                // gets no callback.
                return;
            }
            try {
                recorder.start();
                // The flag is set only after start() succeeds, so a failed start leaves
                // isRecording false and posts no listener message.
                recording = true;
                handler.sendMessage(handler.obtainMessage(isNewRecord ? 1 : 2, outputFile));
            } catch (Exception e) {
                e.printStackTrace();
                AudioLogger.log("录音启动失败");
            }
        } catch (Exception e) {
            AudioLogger.log("未知错误");
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void stop() {
        // Stopping without a recorder does nothing, so the recorder is not released twice.
        if (recorder == null) {
            return;
        }
        // This runs even when paused, so a paused recording still reports onStop and zeroes the
        // counter; any error from stopping the already reset recorder is ignored.
        stopRecording(true);
        try {
            recorder.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the field makes a repeated stop return early and makes the next start or resume
        // create a new MediaRecorder.
        recorder = null;
    }

    @Override
    public synchronized void pause() {
        if (recording) {
            stopRecording(false);
        }
    }

    @Override
    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    /**
     * isStop chooses message 4 (stop, counter reset) or message 3 (pause, counter kept).
     */
    private void stopRecording(boolean isStop) {
        try {
            recorder.stop();
        } catch (Exception ignore) {}
        try {
            // reset() returns the recorder to its unconfigured state, which is why startRecording
            // sets every option again.
            recorder.reset();
        } catch (Exception e) {
            AudioLogger.log("Failed to pauseRecord " + e.getMessage());
        }
        recording = false;
        handler.sendMessage(handler.obtainMessage(isStop ? 4 : 3, outputFile));
    }
}
