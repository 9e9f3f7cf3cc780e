package com.didi.zxing.client;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeepManagerTest {

    /** A scan's beep, on by default, is refused for want of a sound; the scanner goes on. */
    @Test
    public void aBeepWithoutASoundDoesNotCrashTheScanner() {
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        BeepManager beeps = new BeepManager(scanner);

        beeps.playBeepAndVibrate();
    }
}
