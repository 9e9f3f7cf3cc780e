package com.didichuxing.driver.sdk.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** A navigation playlist goes through the task pool to the speech engine, and its listener hears the end. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TtsFacadeTest {

    @Test
    public void aPlaylistIsSpokenToItsEnd() throws Exception {
        final AtomicInteger ended = new AtomicInteger();
        int id = TtsFacade.speakPlayList(Arrays.asList(new PlayData("Turn left"), new PlayData("then right")),
                new PlayListener() {
                    @Override
                    public void onSegmentDone(int id) {
                    }

                    @Override
                    public void onPlaybackStateChanged(boolean isPlaying) {
                    }

                    @Override
                    public void onTaskEnd(int id) {
                        ended.set(id);
                    }
                }, "nav");
        long end = System.currentTimeMillis() + 30000;
        while (ended.get() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(id != -1);
        assertEquals(id, ended.get());
    }
}
