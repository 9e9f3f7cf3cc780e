package com.didi.map.core.base.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's touch handler reads two-finger input: spreading the fingers is a pinch (the map zooms
 * by the ratio of the finger distances), and a short two-finger tap zooms out.
 */
@RunWith(RobolectricTestRunner.class)
public class MapGestureHandlerTest {

    private static MotionEvent event(int action, float[][] points) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        return MotionEvent.obtain(0, 0, action, points.length, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    private static final int POINTER_1_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int POINTER_1_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    @Test
    public void spreadingTwoFingersIsAPinchWithTheirDistances() {
        final List<double[]> scales = new ArrayList<>();
        MapGestureHandler handler = new MapGestureHandler();
        handler.addGestureCallback(new GestureCallback() {
            @Override
            public boolean onScale(PointF first, PointF second, double distance1, double distance2) {
                scales.add(new double[]{distance1, distance2, first.x, second.x});
                return true;
            }
        });

        handler.onTouch(null, event(MotionEvent.ACTION_DOWN, new float[][]{{100, 300}}));
        handler.onTouch(null, event(POINTER_1_DOWN, new float[][]{{100, 300}, {300, 300}}));
        handler.onTouch(null, event(MotionEvent.ACTION_MOVE, new float[][]{{50, 300}, {350, 300}}));

        assertEquals(1, scales.size());
        assertEquals(200.0, scales.get(0)[0], 0.001);
        assertEquals(300.0, scales.get(0)[1], 0.001);
        // both midpoints stay at x 200
        assertEquals(200.0, scales.get(0)[2], 0.001);
        assertEquals(200.0, scales.get(0)[3], 0.001);
    }

    @Test
    public void quickTwoFingerTapZoomsOutAtTheMidpoint() throws Exception {
        final List<float[]> taps = new ArrayList<>();
        MapGestureHandler handler = new MapGestureHandler();
        handler.addGestureCallback(new GestureCallback() {
            @Override
            public boolean onTwoFingerDown(float x, float y) {
                taps.add(new float[]{x, y});
                return true;
            }
        });

        handler.onTouch(null, event(MotionEvent.ACTION_DOWN, new float[][]{{100, 300}}));
        handler.onTouch(null, event(POINTER_1_DOWN, new float[][]{{100, 300}, {300, 500}}));
        Thread.sleep(5);
        handler.onTouch(null, event(POINTER_1_UP, new float[][]{{100, 300}, {300, 500}}));
        handler.onTouch(null, event(MotionEvent.ACTION_UP, new float[][]{{100, 300}}));

        assertEquals(1, taps.size());
        assertEquals(200f, taps.get(0)[0], 0.001f);
        assertEquals(400f, taps.get(0)[1], 0.001f);
    }

    @Test
    public void fingersCloserThanFiftyPixelsAreNoTwoFingerTap() throws Exception {
        final boolean[] tapped = {false};
        MapGestureHandler handler = new MapGestureHandler();
        handler.addGestureCallback(new GestureCallback() {
            @Override
            public boolean onTwoFingerDown(float x, float y) {
                tapped[0] = true;
                return true;
            }
        });

        handler.onTouch(null, event(MotionEvent.ACTION_DOWN, new float[][]{{100, 300}}));
        handler.onTouch(null, event(POINTER_1_DOWN, new float[][]{{100, 300}, {130, 320}}));
        Thread.sleep(5);
        handler.onTouch(null, event(POINTER_1_UP, new float[][]{{100, 300}, {130, 320}}));
        handler.onTouch(null, event(MotionEvent.ACTION_UP, new float[][]{{100, 300}}));

        assertTrue(!tapped[0]);
    }
}
