package com.didi.map.core.base.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.didi.map.animation.MapImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** animateZoom moves the camera's vertical screen center offset to the target, frame by frame. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {
    @Test
    public void nextZoomAnimationStartsFromTheLastTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapImpl map = new MapImpl(activity);
        // Attached so its frames post; no size, so no GL surface is made.
        activity.setContentView(map, new ViewGroup.LayoutParams(0, 0));
        MapState state = map.mapRenderer.getMapState();

        map.animateZoom(0.5f, 0.7f, 30f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0.7f, state.getCenterOffsetY(), 1e-4);

        // Back to 0.5 in ten steps of 0.02: the first frame is at 0.68.
        map.animateZoom(0.5f, 0.5f, 30f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.68f, state.getCenterOffsetY(), 1e-4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0.5f, state.getCenterOffsetY(), 1e-4);
    }
}
