/*
 * Turns raw touch events on the map view into map gestures and forwards each to a
 * GestureDispatcher, whose registered callbacks act on them. Single-finger sequences go through a
 * GestureDetector for taps, double taps, flings, scrolls and long presses. Once a second finger
 * lands, onTouch stops feeding that detector; instead it reads both pointers on each move and lets
 * handleMove classify the motion. The previous* points are the baseline that moves are measured
 * against and advance only when a gesture fires. gestureMode locks in the first recognised
 * two-finger gesture until the next second-finger down.
 */
package com.didi.map.core.base.impl;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.map.alpha.maps.internal.DensityUtils;
import com.didi.map.common.utils.GeometryUtils;
import com.didi.map.core.base.MapContext;

import java.lang.reflect.Method;

public class MapGestureHandler implements View.OnTouchListener {
    /**
     * Cosine of 0.0017453 radians, about 0.1 degree; when the cosine between finger vectors is at
     * least this in magnitude, the vectors count as unrotated.
     */
    private static final float MIN_COS_ANGLE = (float) Math.cos(0.0017453292780017621);
    private MapContext mapView;
    private boolean multiTouchActive;
    private PointF currentFirst = new PointF();
    private PointF currentSecond = new PointF();
    private PointF previousFirst = new PointF();
    private PointF previousSecond = new PointF();
    private PointF previousMid = new PointF();
    private PointF currentMid = new PointF();
    private PointF pivot = new PointF();
    /**
     * 0 means no two-finger gesture has been recognised yet; 1 to 4 are axis scroll, rotation,
     * pinch and pan, set in handleMove.
     */
    private int gestureMode;
    private Method getXMethod;
    private Method getYMethod;
    private boolean secondPointerUp;
    private long downTime = 0;
    private GestureDetector doubleTapDetector = new GestureDetector(new GestureListener());
    private GestureDispatcher dispatcher = new GestureDispatcher();

    public void setMapView(MapContext engine) {
        this.mapView = engine;
    }

    public void addGestureCallback(GestureCallback listener) {
        synchronized (this.dispatcher) {
            this.dispatcher.addCallback(listener);
        }
    }

    public void removeGestureCallback(GestureCallback listener) {
        synchronized (this.dispatcher) {
            this.dispatcher.removeCallback(listener);
        }
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        // Masking with ACTION_MASK keeps the action code and drops the pointer index, so a second
        // finger's down and up arrive as ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Clearing downTime makes an ACTION_UP with no second finger give a very large
                // diff, so no two-finger tap is reported.
                this.downTime = 0;
                this.multiTouchActive = false;
                this.dispatcher.onDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // A two-finger tap needs three things: no gesture recognised since the second
                // finger landed, less than 200 ms since then, and the fingers more than 50 px
                // apart at that moment. Example: fingers at (100,500) and (200,500) lifted 150 ms
                // later report a tap at their midpoint (150,500).
                long diff = System.currentTimeMillis() - this.downTime;
                if (this.gestureMode == 0) {
                    if (diff > 0 && diff < 200 && hasMovedBeyondSlop()) {
                        this.dispatcher.onTwoFingerTap((this.previousSecond.x + this.previousFirst.x) / 2.0f, (this.previousSecond.y + this.previousFirst.y) / 2.0f);
                    }
                }
                this.dispatcher.onUp(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // While two fingers are down, moves are classified here and reach neither onMove
                // nor the GestureDetector. After the second finger lifts, moves go to onMove, but
                // the detector stays off until the next ACTION_DOWN.
                if (this.multiTouchActive && !this.secondPointerUp) {
                    readPointerCoords(this.currentFirst, this.currentSecond, event);
                    handleMove();
                    return true;
                }
                this.dispatcher.onMove(event.getX(), event.getY());
                break;
            // Each extra finger restarts two-finger tracking: the mode goes back to 0 and the
            // current two pointers become the baseline.
            case MotionEvent.ACTION_POINTER_DOWN:
                this.downTime = System.currentTimeMillis();
                this.gestureMode = 0;
                this.multiTouchActive = true;
                this.secondPointerUp = false;
                readPointerCoords(this.previousFirst, this.previousSecond, event);
                this.dispatcher.onSecondPointerDown();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (!this.secondPointerUp) {
                    this.secondPointerUp = true;
                    this.dispatcher.onSecondPointerUp();
                    return true;
                }
                break;
        }
        // The GestureDetector sees events only from sequences that never had a second finger down.
        if (!this.multiTouchActive) {
            this.doubleTapDetector.onTouchEvent(event);
        }
        return true;
    }

    // Classifies a two-finger move as axis scroll (1), rotation (2), pinch (3) or pan (4).
    private void handleMove() {
        float slop;
        float panSlop;
        // Per-finger movement since the baseline. The baseline advances only when a gesture fires,
        // so small moves add up until a threshold is crossed.
        float difX1 = this.currentFirst.x - this.previousFirst.x;
        float difY1 = this.currentFirst.y - this.previousFirst.y;
        float difX2 = this.currentSecond.x - this.previousSecond.x;
        float difY2 = this.currentSecond.y - this.previousSecond.y;
        // Each branch runs only while the mode is 0 or already its own, and thresholds tighten
        // once a mode is locked: 24 then 8 px for axis scroll, 5 then 1 degree for rotation, 5%
        // then 2.5% for pinch, 80 then 8 px for pan.
        if (0 == this.gestureMode || 1 == this.gestureMode) {
            if (0 == this.gestureMode) {
                slop = 24.0f;
            } else {
                slop = 8.0f;
            }
            // Axis scroll needs some movement beyond the slop, both fingers moving vertically in
            // the same direction, and each finger's vertical move exceeding 1.2 times its
            // horizontal move. Example: difY1 30, difX1 5, difY2 28, difX2 4 passes in mode 0 and
            // sends 30, the larger vertical move.
            if ((Math.abs(difX1) > slop || Math.abs(difY1) > slop || Math.abs(difX2) > slop || Math.abs(difY2) > slop) && difY1 * difY2 > 0.0f && Math.abs(difY1) > Math.abs(difX1) * 1.2d && Math.abs(difY2) > Math.abs(difX2) * 1.2d) {
                this.gestureMode = 1;
                this.previousFirst.set(this.currentFirst.x, this.currentFirst.y);
                this.previousSecond.set(this.currentSecond.x, this.currentSecond.y);
                float axisDelta;
                if (Math.abs(difY1) > Math.abs(difY2)) {
                    axisDelta = difY1;
                } else {
                    axisDelta = difY2;
                }
                this.dispatcher.onAxisScroll(axisDelta);
                return;
            }
        }
        double previousDx = this.previousSecond.x - this.previousFirst.x;
        double previousDy = this.previousSecond.y - this.previousFirst.y;
        double currentDx = this.currentSecond.x - this.currentFirst.x;
        double currentDy = this.currentSecond.y - this.currentFirst.y;
        double previousVector = Math.sqrt(previousDx * previousDx + previousDy * previousDy);
        double currentVector = Math.sqrt(currentDx * currentDx + currentDy * currentDy);
        // A zero finger spread before or after would divide by zero, so rotation is not checked
        // then.
        if ((0 == this.gestureMode || 2 == this.gestureMode) && previousVector * currentVector > 0.0d) {
            double cosangle = (previousDx * currentDx + previousDy * currentDy) / (previousVector * currentVector);
            if (Math.abs(cosangle) < MIN_COS_ANGLE) {
                double angle = Math.acos(cosangle) * 180.0d / Math.PI;
                // acos alone yields only 0 to 180 degrees; the sign of the cross product gives the
                // direction of the turn.
                double crossProduct = previousDx * currentDy - previousDy * currentDx;
                if (crossProduct < 0.0d) {
                    angle = -angle;
                }
                double minAngle = 1.0d;
                if (0 == this.gestureMode) {
                    minAngle = 5.0d;
                }
                if (Math.abs(angle) > minAngle) {
                    this.gestureMode = 2;
                    // When the pivot lies near the screen centre, rotation is about the viewport
                    // centre, passed as both points; otherwise it is about the fingers' moving
                    // midpoint.
                    if (isRotationPivotOnScreen()) {
                        int centerX = this.mapView == null ? 0 : this.mapView.getViewport().width() / 2;
                        int centerY = this.mapView == null ? 0 : this.mapView.getViewport().height() / 2;
                        this.pivot.set(centerX, centerY);
                        this.dispatcher.onRotate(this.pivot, this.pivot, (float) angle);
                    } else {
                        this.previousMid.set((this.previousFirst.x + this.previousSecond.x) / 2.0f, (this.previousFirst.y + this.previousSecond.y) / 2.0f);
                        this.currentMid.set((this.currentFirst.x + this.currentSecond.x) / 2.0f, (this.currentFirst.y + this.currentSecond.y) / 2.0f);
                        this.dispatcher.onRotate(this.previousMid, this.currentMid, (float) angle);
                    }
                    this.previousFirst.set(this.currentFirst.x, this.currentFirst.y);
                    this.previousSecond.set(this.currentSecond.x, this.currentSecond.y);
                    return;
                }
            }
        }
        if ((0 == this.gestureMode || 3 == this.gestureMode) && previousVector > 0.0d) {
            // Ratio of the current finger spread to the previous one. Example: 200 px growing to
            // 212 px gives 1.06, beyond the 0.05 needed in mode 0, so a pinch starts; 200 to 205
            // px gives 1.025 and does not.
            double ratio = currentVector / previousVector;
            double minScaleRatio;
            if (0 == this.gestureMode) {
                minScaleRatio = 0.05d;
            } else {
                minScaleRatio = 0.025d;
            }
            if (Math.abs(ratio - 1.0d) > minScaleRatio) {
                this.gestureMode = 3;
                this.previousMid.set((this.previousFirst.x + this.previousSecond.x) / 2.0f, (this.previousFirst.y + this.previousSecond.y) / 2.0f);
                this.currentMid.set((this.currentFirst.x + this.currentSecond.x) / 2.0f, (this.currentFirst.y + this.currentSecond.y) / 2.0f);
                this.dispatcher.onPinch(this.previousMid, this.currentMid, previousVector, currentVector);
                this.previousFirst.set(this.currentFirst.x, this.currentFirst.y);
                this.previousSecond.set(this.currentSecond.x, this.currentSecond.y);
                return;
            }
        }
        if (0 == this.gestureMode || 4 == this.gestureMode) {
            if (0 == this.gestureMode) {
                panSlop = 80.0f;
            } else {
                panSlop = 8.0f;
            }
            // Pan reports the average movement of the two fingers. Example in mode 0: finger moves
            // of (90,0) and (70,0) exceed 80 px on the first finger, giving a pan of (80,0).
            if (Math.abs(difX1) > panSlop || Math.abs(difY1) > panSlop || Math.abs(difX2) > panSlop || Math.abs(difY2) > panSlop) {
                this.gestureMode = 4;
                this.dispatcher.onPan((difX1 + difX2) / 2.0f, (difY1 + difY2) / 2.0f);
                this.previousFirst.set(this.currentFirst.x, this.currentFirst.y);
                this.previousSecond.set(this.currentSecond.x, this.currentSecond.y);
            }
        }
    }

    /**
     * Uses the point GeometryUtils.intersect gives for the previous and current finger pairs; with
     * no point, the pivot counts as off-centre.
     */
    private boolean isRotationPivotOnScreen() {
        PointF point = GeometryUtils.intersect(this.previousSecond, this.previousFirst, this.currentSecond, this.currentFirst);
        if (point == null) {
            return false;
        }
        return isNearScreenCenter(point.x, point.y);
    }

    /**
     * True when the point is within a third of the viewport width and height of its centre.
     * Example: for 1080x1920, x must be within 360 px of 540 and y within 640 px of 960. With no
     * map view both limits are 0, so the result is always false.
     */
    private boolean isNearScreenCenter(float x, float y) {
        int screenX = this.mapView == null ? 0 : this.mapView.getViewport().width() / 2;
        int screenY = this.mapView == null ? 0 : this.mapView.getViewport().height() / 2;
        float maxXDif = this.mapView == null ? 0.0f : ((float) this.mapView.getViewport().width()) / 3.0f;
        float maxYDif = this.mapView == null ? 0.0f : ((float) this.mapView.getViewport().height()) / 3.0f;
        if (Math.abs(x - ((float) screenX)) < maxXDif && Math.abs(y - ((float) screenY)) < maxYDif) {
            return true;
        }
        return false;
    }

    /**
     * True when the two baseline finger positions are more than 50 px apart; the squared distance
     * is compared with 2500, so no square root is taken.
     */
    private boolean hasMovedBeyondSlop() {
        double dx = this.previousFirst.x - this.previousSecond.x;
        double dy = this.previousFirst.y - this.previousSecond.y;
        if (dx * dx + dy * dy > 2500.0d) {
            return true;
        }
        return false;
    }

    /**
     * Reads pointers 0 and 1 through getX(int) and getY(int), found by reflection on first use and
     * cached. Any exception leaves both points unchanged, so handleMove then measures with the
     * earlier values.
     */
    private void readPointerCoords(PointF first, PointF second, MotionEvent event) {
        try {
            if (this.getXMethod == null) {
                this.getXMethod = lookupGetX();
                this.getYMethod = lookupGetY();
            }
            float x1 = ((Float) this.getXMethod.invoke(event, 0)).floatValue();
            float x2 = ((Float) this.getXMethod.invoke(event, 1)).floatValue();
            float y1 = ((Float) this.getYMethod.invoke(event, 0)).floatValue();
            float y2 = ((Float) this.getYMethod.invoke(event, 1)).floatValue();
            first.set(x1, y1);
            second.set(x2, y2);
        } catch (Exception e) {
        }
    }

    private Method lookupGetX() throws SecurityException, NoSuchMethodException {
        return MotionEvent.class.getMethod("getX", Integer.TYPE);
    }

    private Method lookupGetY() throws SecurityException, NoSuchMethodException {
        return MotionEvent.class.getMethod("getY", Integer.TYPE);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private PointF lastTapPoint;
        private boolean tapIsSingle;

        private GestureListener() {
            this.lastTapPoint = new PointF();
            this.tapIsSingle = true;
        }

        @Override // android.view.GestureDetector.OnDoubleTapListener, android.view.GestureDetector.SimpleOnGestureListener
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        /**
         * Fires only after the double-tap window passes with no second tap, so a double tap never
         * also reports a single tap.
         */
        @Override // android.view.GestureDetector.OnDoubleTapListener, android.view.GestureDetector.SimpleOnGestureListener
        public boolean onSingleTapConfirmed(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            MapGestureHandler.this.dispatcher.onTap(x, y);
            return true;
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float maxFlingMovement;
            // Minimum travel for a fling is 40 dp converted with the app context, or 120 px when
            // no context is available.
            if (HWContextProvider.getContext() != null) {
                maxFlingMovement = DensityUtils.dpToPx(HWContextProvider.getContext(), 40.0f);
            } else {
                maxFlingMovement = 120.0f;
            }
            float dx = e2.getX() - e1.getX();
            float dy = e2.getY() - e1.getY();
            // Taken together, the four branches accept a fling when horizontal travel exceeds the
            // minimum with horizontal speed over 512, or the same holds vertically. Direction does
            // not matter, and both velocities are passed on unchanged.
            if ((-dx) > maxFlingMovement && Math.abs(velocityX) > 512.0f) {
                MapGestureHandler.this.dispatcher.onFling(velocityX, velocityY);
            } else if (dx > maxFlingMovement && Math.abs(velocityX) > 512.0f) {
                MapGestureHandler.this.dispatcher.onFling(velocityX, velocityY);
            } else if ((-dy) > maxFlingMovement && Math.abs(velocityY) > 512.0f) {
                MapGestureHandler.this.dispatcher.onFling(velocityX, velocityY);
            } else if (dy > maxFlingMovement && Math.abs(velocityY) > 512.0f) {
                MapGestureHandler.this.dispatcher.onFling(velocityX, velocityY);
            }
            return true;
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector reports scroll distance as the previous position minus the current
            // one, so it is negated to give the pan movement.
            MapGestureHandler.this.dispatcher.onPan(-distanceX, -distanceY);
            return true;
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener
        public void onLongPress(MotionEvent event) {
            // The detector's long-press timer, started on the first down, can fire after a second
            // finger has landed; this check drops it in that case.
            if (!MapGestureHandler.this.multiTouchActive) {
                MapGestureHandler.this.dispatcher.onLongPress(event.getX(), event.getY());
            }
        }

        @Override // android.view.GestureDetector.OnDoubleTapListener
        public boolean onDoubleTapEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // Receives the events of the second tap of a double tap. Down disables long press and
            // records the point. Moving more than 10 px on either axis marks the gesture as a drag
            // and reports each such move. Up reports a double tap only if no such move occurred,
            // then always reports the release.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.tapIsSingle = true;
                    MapGestureHandler.this.doubleTapDetector.setIsLongpressEnabled(false);
                    this.lastTapPoint.set(event.getX(), event.getY());
                    MapGestureHandler.this.dispatcher.onDoubleTapDown(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.tapIsSingle) {
                        MapGestureHandler.this.dispatcher.onDoubleTap(x, y);
                    }
                    this.lastTapPoint.set(0.0f, 0.0f);
                    MapGestureHandler.this.doubleTapDetector.setIsLongpressEnabled(true);
                    MapGestureHandler.this.dispatcher.onDoubleTapRelease(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - this.lastTapPoint.x;
                    float dy = y - this.lastTapPoint.y;
                    if (Math.abs(dx) > 10.0f || Math.abs(dy) > 10.0f) {
                        this.tapIsSingle = false;
                        MapGestureHandler.this.dispatcher.onDoubleTapMove(x, y);
                    }
                    // Long press is re-enabled on every move of the second tap, not only after a
                    // drag.
                    MapGestureHandler.this.doubleTapDetector.setIsLongpressEnabled(true);
                    break;
            }
            return true;
        }
    }
}
