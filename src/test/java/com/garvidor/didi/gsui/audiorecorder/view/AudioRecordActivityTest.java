package com.garvidor.didi.gsui.audiorecorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.audiorecorder.AudioRecordHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** The trip recording page: from its start view, "Start recording" starts the recorder and shows the recording view. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordActivityTest {

    @Test
    public void startRecordingShowsTheRecordingView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AudioRecordActivity page = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
        TextView start = page.findViewById(R.id.btn_start_record);
        assertEquals(page.getString(R.string.audio_record_start), start.getText().toString());

        start.performClick();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("initialized", AudioRecordHelper.getInstance().isInitialized());
        assertTrue("recording", AudioRecordHelper.getInstance().isRecording());
        View finish = page.findViewById(R.id.btn_finish_record);
        assertEquals(View.VISIBLE, finish.getVisibility());
    }

    @Test
    public void aRecordingStartedInTheBackgroundAfterOneEndedThereRunsPastItsFirstCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final AudioRecordHelper[] ready = new AudioRecordHelper[1];
        AudioRecordHelper.getInstance().startInit(helper -> ready[0] = helper);
        for (int i = 0; i < 100 && ready[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // the app is in the background: none of its processes is in the foreground
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());

        // the recorder is the process's one: a recording another page left running ends first
        ready[0].stop();
        shadowOf(Looper.getMainLooper()).idle();

        ready[0].start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("recording", ready[0].isRecording());
        // ten minutes in the background end the recording
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(5));
        assertFalse("stopped after ten minutes", ready[0].isRecording());

        // a new recording, still in the background, gets its own ten minutes
        ready[0].start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue("recording again", ready[0].isRecording());
        ready[0].stop();
    }
}
