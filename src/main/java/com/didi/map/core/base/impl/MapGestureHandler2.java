/*
 * Turns gesture callbacks into camera operations on the host's camera. Each operation is gated by
 * a flag in GestureSettings, and each records an event name with TapEventRecorder and
 * StatisticsManager. The handler registers itself with the gesture host on construction, and
 * setGestureState unregisters or re-registers it depending on whether all gestures are disabled.
 * The fling state is shared by three places: startFling's animation sets it, while onDown and
 * onTwoFingerUp stop a running fling. Drag-to-zoom scales from zoomBase, which is captured at
 * onZoomStart.
 */
package com.didi.map.core.base.impl;

import android.graphics.PointF;

import com.didi.map.animation.Easing;
import com.didi.map.animation.ValueAnimation;
import com.didi.map.common.StatisticsManager;
import com.didi.map.common.utils.TapEventRecorder;
import com.didi.map.core.GestureSettings;

public class MapGestureHandler2 extends GestureAdapter {

    private MapEngine mapHost;

    private GestureSettings gestureState;

    public MapGestureHandler2(MapEngine mapHost) {
        this.mapHost = mapHost;
        mapHost.getGestureHost().addGestureCallback(this);

        // Starts with default settings until setGestureState supplies others.
        gestureState = new GestureSettings();
    }

    public void setGestureState(GestureSettings gestureState) {
        this.gestureState = gestureState;
        // When all gestures are disabled, the whole handler is detached from the host instead of
        // each callback checking its own flag.
        if (gestureState.isAllGesturesDisabled()) {
            mapHost.getGestureHost().removeGestureCallback(this);
        } else {
            mapHost.getGestureHost().addGestureCallback(this);
        }
    }

    @Override
    public boolean onDoubleTap(final float x, final float y) {
        if(gestureState.isZoomEnabled()) {
            final MapCamera engine = mapHost.getCamera();
            Runnable onZoomComplete = new Runnable() {
                public void run() {
                    engine.onZoomFinished();
                }
            };
            TapEventRecorder.setCurrentEvent("map_pinchout_oneFinger_dbl_ck");
            StatisticsManager.setCurTapEvent("map_pinchout_oneFinger_dbl_ck");

            // Zooms in around the tapped point; the completion callback tells the camera the zoom
            // has finished.
            engine.zoomInAt(x, y, onZoomComplete);
        }
        return false;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        if (this.gestureState.isTapEnabled())
        {
            TapEventRecorder.setCurrentEvent("didimap_ck");
            StatisticsManager.setCurTapEvent("didimap_ck");
            StatisticsManager.addMapTapEvent(mapHost.getMapStatus().getLevel());
            // Returns the tap handler's result, so a tap is reported as consumed only when
            // something handled it.
            return onTapInternal(x, y);
        }
        return false;
    }

    private boolean flinging;

    @Override
    public boolean isFlingEnabled() {
        return false;
    }

    @Override
    public boolean onFling(float x, float y) {
        if (this.gestureState.isScrollEnabled()) {
            TapEventRecorder.setCurrentEvent("map_fling");
            TapEventRecorder.commit();
            StatisticsManager.setCurTapEvent("map_fling");
            StatisticsManager.addMapTapEvent(mapHost.getMapStatus().getLevel());
            // The recorder is committed before the fling starts, so the fling event is recorded
            // even if no animation runs.
            startFling(x, y);
        }
        return false;
    }

    private boolean scrolled = false;

    @Override
    public boolean onScroll(float x, float y) {
        if (this.gestureState.isScrollEnabled()) {
            TapEventRecorder.setCurrentEvent("map_scroll");
            StatisticsManager.setCurTapEvent("map_scroll");
            mapHost.getCamera().scrollBy(x, y);
        }
        return false;
    }

    @Override
    public boolean onShowPress(float x, float y) {
        return false;
    }

    /**
     * Camera scale captured at onZoomStart; every onZoom multiplies this fixed base rather than
     * compounding on the current scale.
     */
    private float zoomBase;

    @Override
    public boolean onZoomStart(float x, float y) {
        if (gestureState.isZoomEnabled()) {
            zoomBase = mapHost.getCamera().getScale();
        }
        return false;
    }

    @Override
    public boolean onZoom(float x, float y) {
        if (this.gestureState.isZoomEnabled()) {
            // The vertical position maps to 0..10: y = 0 gives 10 (factor 5), mid-screen gives 5
            // (factor 1), and the bottom edge gives 0 (factor 0.2).
            float curve = 10f * (1f - y/(mapHost.getScreenRect().height()));
            mapHost.getCamera().setScale((zoomCurve(curve) * zoomBase));
        }
        // Reports the event as handled even when zoom is disabled, unlike most callbacks here.
        return true;
    }

    @Override
    public boolean onScrollEnd(float x, float y) {
        TapEventRecorder.commit();
        StatisticsManager.addMapTapEvent(mapHost.getMapStatus().getLevel());
        return false;
    }

    @Override
    public boolean onTwoFingerDown(float x, float y) {
        if (this.gestureState.isTwoFingerTapEnabled()) {
            StatisticsManager.setCurTapEvent("map_pinchin_twoFinger_ck");
            final MapCamera engine = mapHost.getCamera();
            Runnable onZoomComplete = new Runnable() {
                public void run() {
                    engine.onZoomFinished();
                }
            };
            // A two-finger tap zooms out around the given point.
            engine.zoomOutAt(x, y, onZoomComplete);
        }

        return false;
    }

    @Override
    public boolean onTwoFingerUp(float x, float y) {
        TapEventRecorder.clear();
        StatisticsManager.setCurTapEvent(null);
        // Lifting two fingers cancels a running fling animation.
        if (this.flinging) {
            mapHost.getCamera().stopAnimation();
            this.flinging = false;
        }
        return false;
    }

    @Override
    public boolean onFingerUp(float x, float y) {
        TapEventRecorder.commit();
        StatisticsManager.addMapTapEvent(mapHost.getMapStatus().getLevel());
        return false;
    }

    @Override
    public boolean onDown() {
        TapEventRecorder.setCurrentEvent(null);
        StatisticsManager.setCurTapEvent(null);
        // A new touch stops any fling in progress so that the map follows the finger.
        if(flinging){
            mapHost.getCamera().stopAnimation();
            flinging = false;
        }
        return false;
    }

    @Override
    public boolean onSkew(float alpha) {
        if (this.gestureState.isTiltEnabled()) {

            // Tilt and rotate are ignored while the camera reports it is not interactive.
            if(!mapHost.getCamera().isInteractive()) {
                return false;
            }

            TapEventRecorder.setCurrentEvent("map_moveskew_two_finger");
            StatisticsManager.setCurTapEvent("map_moveskew_two_finger");

            // Net effect is alpha/4: an alpha of 20 tilts by 5.
            float angle = alpha / 8.0f;
            final float rate = 2f;
            float resultAngle = angle * rate;
            mapHost.getCamera().skewBy(resultAngle);
            return true;
        }
        return false;
    }

    @Override
    public boolean onRotate(PointF first, PointF second, float alpha) {
        if (this.gestureState.isRotateEnabled()) {
            if(!mapHost.getCamera().isInteractive()) {
                return false;
            }
            TapEventRecorder.setCurrentEvent("map_fingerrotate_two_finger");
            StatisticsManager.setCurTapEvent("map_fingerrotate_two_finger");

            // Passes both pointer positions so the camera can rotate about them.
            mapHost.getCamera().rotateBy(alpha, first.x, first.y, second.x, second.y);

        }
        return false;
    }


    @Override
    public boolean onScale(PointF first, PointF second, double distance1, double distance2) {

        if (gestureState.isPinchZoomEnabled()) {
            {
                // Ratio of the new pointer distance to the old one: going from 200 to 300 gives
                // 1.5, which is logged as a pinch-out; going from 300 to 200 gives about 0.67,
                // logged as a pinch-in.
                double scale = distance2/distance1;
                if (scale < 1.0) {
                    TapEventRecorder.setCurrentEvent("map_pinchin_twoFinger");
                    StatisticsManager.setCurTapEvent("map_pinchin_twoFinger");
                } else {
                    TapEventRecorder.setCurrentEvent("map_pinchout_twoFinger");
                    StatisticsManager.setCurTapEvent("map_pinchout_twoFinger");
                }

                final MapCamera engine = mapHost.getCamera();

                Runnable onZoomComplete = new Runnable() {
                    public void run() {
                        engine.onZoomFinished();
                    }
                };
                engine.scaleBy(scale, first.x, first.y, second.x, second.y, onZoomComplete);
            }
        }
        return false;
    }


    private void startFling(float x, float y){
        // Set before the early returns, so it is true even when no fling starts.
        scrolled = true;

        if(flinging){
            return;
        }
        // Duration is the larger axis magnitude divided by 8, with a floor of 512 ms: 8000 gives
        // 1000 ms, and 2000 gives 250, raised to 512.
        final long duration = Math.max(CAMERA_FLING_DURATION_MINIMUM, ((long)Math.max(Math.abs(x), Math.abs(y)) >> 3));
        // Each axis is divided by 64 (1 << 6), so 8000 becomes 125.
        final PointF velocity = new PointF(x / (1 << SHIFT_EXPONENTIAL), y / (1 << SHIFT_EXPONENTIAL));

        if (velocity.x == 0 && velocity.y == 0) {
            return;
        }

        final long startTime = System.currentTimeMillis();
        flinging = true;
        // Each frame, the eased value for each non-zero axis goes into values[0] and values[1].
        // Once the duration has passed, update returns true and the flinging flag is cleared;
        // onStop clears it too when the camera stops the animation early.
        ValueAnimation flingAnim = new ValueAnimation(3, new double[] {0.0, 0.0}){

                @Override
                public boolean update() {
                    long timeDelta = System.currentTimeMillis() - startTime;
                    if (timeDelta > duration) {
                        flinging = false;
                        return true;
                    } else {
                        if (velocity.x != 0) {
                            // Easing receives the axis velocity and its negation, along with the
                            // elapsed time and the total duration.
                            double distance = Easing.ease(timeDelta, velocity.x, -velocity.x, duration);
                            values[0] = distance;
                        }
                        if (velocity.y != 0) {
                            double distance = Easing.ease(timeDelta, velocity.y, -velocity.y, duration);
                            values[1] = distance;
                        }
                        return false;
                    }
                }

                @Override
                public void onStop() {
                    flinging = false;
                }
            };
        mapHost.getCamera().startAnimation(flingAnim);
    }


    private boolean onTapInternal(float x ,float y){

        boolean handled = mapHost.getTapHandler().dispatchTap(mapHost.getTapContext(), x, y);
        return  handled;
    }

    /**
     * Lower bound in milliseconds for a fling's duration.
     */
    private static final long CAMERA_FLING_DURATION_MINIMUM = 512;
    private static final int SHIFT_EXPONENTIAL = 6;

    // maps 0..10 to a factor: 0.2..1 below the threshold, 1..5 above it
    private static float zoomCurve(float value){
        final float threshold = 5;
        if(value < threshold){
            // For example, 2.5 gives 0.6 below the threshold and 7.5 gives 3 above it.
            return value * 0.8f / threshold + 0.2f;
        }else{
            value -= threshold;
            return value * 4f / threshold + 1f;
        }
    }
}
