package com.didi.speechwakeup;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechWakeUpTest {

    /** Without the native keyword engine, starting wake-up on the mic reports error 10002 (start failed). */
    @Test
    public void startWithoutKeywordEngineReportsStartFailure() {
        final List<Integer> errors = new ArrayList<>();
        SpeechWakeupListener listener = new SpeechWakeupListener() {
            @Override
            public void wakeUpSuccess(String word) {
            }

            @Override
            public void wakeUpfailed(int errorCode) {
                errors.add(errorCode);
            }
        };
        SpeechWakeUp wakeUp = SpeechWakeUp.newInstance(RuntimeEnvironment.getApplication(), listener);
        wakeUp.init(new WakeUpConfig());
        WakeUpConfig config = new WakeUpConfig();
        config.setMicUse(true);
        wakeUp.startWakeUp(listener, config);

        assertTrue(errors.size() >= 1);
        assertEquals(10002, (int) errors.get(0));
    }
}
