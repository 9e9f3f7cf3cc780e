package com.didi.sdk.audiorecorder;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.didi.sdk.audiorecorder.core.AmrRecorder;
import com.didi.sdk.audiorecorder.core.Recorder;
import com.didichuxing.foundation.registry.ComponentLoader;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.gsui.audiorecorder.AudioRecordHelper;
import com.garvidor.didi.launcher.MediaRecorderStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A sandbox of its own (the extra instrumented package sets it apart), so the process-wide recorder
// singletons start here with the config the stand-in backend serves, not one another test left. The
// phone's microphone is the launcher's stand-in, as when the app runs.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.didi.sdk.audiorecorder", shadows = MediaRecorderStandIn.class)
public class AudioRecordManagerTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static StandInBackend.Request upload() {
        for (StandInBackend.Request r : StandInBackend.received()) {
            if (r.path.endsWith("/audio/upload")) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void aRecordedSegmentIsUploaded() throws Exception {
        StandInBackend.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        final AudioRecordHelper[] ready = new AudioRecordHelper[1];
        AudioRecordHelper.getInstance().startInit(helper -> ready[0] = helper);
        waitFor(() -> ready[0] != null);

        final String[] segment = new String[1];
        ready[0].setListener(new Recorder.RecorderListener() {
            @Override public void onStart(String file) { segment[0] = file; }
            @Override public void onResume(String file) { }
            @Override public void onTick(int duration) { }
            @Override public void onPause() { }
            @Override public void onStop() { }
        });
        ready[0].start();
        waitFor(() -> segment[0] != null);
        assertTrue(ready[0].isRecording());
        // three seconds of the microphone's silence
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        ready[0].stop();
        assertFalse(ready[0].isRecording());
        waitFor(() -> upload() != null);
        StandInBackend.Request request = upload();
        assertNotNull(request);
        assertTrue(request.body.contains("name=\"audio\""));
        // the AMR file: its magic line and a frame each 20 ms
        assertTrue(request.body.contains("#!AMR\n" + "|".repeat(150) + "\r\n"));
    }

    @Test
    public void stopAfterPauseEndsTheRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AmrRecorder recorder = new AmrRecorder(app, ComponentLoader.load(RecorderConfig.class).get());
        final boolean[] stopped = new boolean[1];
        recorder.setListener(new Recorder.RecorderListener() {
            @Override public void onStart(String file) { }
            @Override public void onResume(String file) { }
            @Override public void onTick(int duration) { }
            @Override public void onPause() { }
            @Override public void onStop() { stopped[0] = true; }
        });
        recorder.start();
        assertTrue(recorder.isRecording());
        recorder.pause();
        shadowOf(Looper.getMainLooper()).idle();

        // the paused recording is ended: the listener hears the stop
        recorder.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stopped[0]);
    }
}
