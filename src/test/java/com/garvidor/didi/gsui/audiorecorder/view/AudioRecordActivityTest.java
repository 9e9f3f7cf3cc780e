package com.garvidor.didi.gsui.audiorecorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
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
}
