/*
 * Drives a time-based map camera animation that can combine a pixel offset, a zoom change, a move
 * to a geographic point, and bearing, tilt and scale changes. Setters only record targets and set
 * flags; the first update call reads the starting values from the AnimationTarget and starts the
 * clock. Each update maps elapsed time through the interpolator to a ratio and exposes results
 * through getters: offset and zoom as steps since the previous frame, the other channels as
 * absolute values. When the ratio reaches 1, update returns true and, if a listener and target
 * exist, posts the listener's onFinish through the target; reset posts its onCancel instead.
 */
package com.didi.map.animation;

import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.didi.map.constant.MarkerOptions;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.MapController.CancelableCallback;

public class MapAnimation2 extends BaseMapAnimation {

    /**
     * Runs on whatever thread the target's postRunnable delivers to, and does nothing if the
     * listener has been cleared by then.
     */
    private final Runnable finishCallback = new Runnable() {

        @Override
        public void run() {
            if (listener==null) return;
            
            listener.onFinish();
        }
    };

    /**
     * Posted by reset; it reports the interruption through the listener's onCancel.
     */
    private final Runnable startCallback = new Runnable() {

        @Override
        public void run() {
            if (listener==null) return;
            
            listener.onCancel();
        }
    };

    private AnimationTarget target = null;

    /**
     * Milliseconds of SystemClock.uptimeMillis time, the clock that currentTime reads.
     */
    protected long duration = 500;

    /**
     * Flipped on the first update so the start values are captured once, from the target's state
     * at the first frame rather than when the setters ran.
     */
    private boolean started = false;

    protected long startTime = 0;

    private Interpolator interpolator = new LinearInterpolator();

    private CancelableCallback listener = null;

    private boolean useAltPoint = false;

    /**
     * When true, the next frame forces linear to 1 and lands on the targets; each frame sets it
     * and then clears it again while any channel still has a delta above its threshold.
     */
    private boolean settled = false;

    private boolean hasOffset = false;

    private int offsetDx = 0;

    private int offsetDy = 0;

    /**
     * resultDx and resultDy hold this frame's offset step, while prevDx and prevDy hold the
     * cumulative offset already handed out.
     */
    private int resultDx = 0;

    private int prevDx = 0;

    private int resultDy = 0;

    private int prevDy = 0;

    // marks it as a zoom change animation
    private boolean zoomLevelChanged = false;

    private boolean zoomScaleChanged = false;

    private boolean zoomRatioChanged = false;

    /**
     * Set when the requested zoom already matches the map, so the zoom channel does not keep the
     * animation unsettled.
     */
    private boolean reachedTarget = false;

    private float zoomLevel = 0.0f;

    private float zoomScale = 0.0f;

    private double zoomScaleTarget = 0.0;

    /**
     * scaleResult is the multiplier for this frame only; scaleFactor is the cumulative factor
     * applied so far, starting at 1.
     */
    private double scaleResult = 0.0;

    private double targetScaleFactor = 0.0d;

    private double scaleFactor = 1;

    private boolean pivotSet = false;

    private int pivotX = 0;

    private int pivotY = 0;

    private boolean geoSet = false;

    /**
     * Geographic channel in E6 integer coordinates: target, start, total delta and the current
     * animated position.
     */
    int targetLatE6 = 0;

    int targetLngE6 = 0;

    int currentLatE6 = 0;

    int currentLngE6 = 0;

    int deltaLatE6 = 0;

    int deltaLngE6 = 0;

    int animLatE6 = 0;

    int animLngE6 = 0;

    private boolean bearingSet = false;//旋转动画

    float targetBearing = 0.0f;

    float startBearing = 0.0f;

    float deltaBearing = 0.0f;

    float animBearing = 0.0f;

    private boolean tiltSet = false;//俯仰角动画

    float targetTilt = 0.0f;

    float startTilt = 0.0f;

    float deltaTilt = 0.0f;

    float animTilt = 0.0f;

    private boolean scaleSet = false;

    float targetScale = 0.5f;

    float startScale = 0.0f;

    float deltaScale = 0.0f;

    float animScale = 0.5f;

    private boolean skipAnimation = false;


    public MapAnimation2(int animationType) {
        super(animationType, null);
    }

    public void setTarget(AnimationTarget target) {
        this.target = target;
    }

    @Override
    protected boolean update() {

        // All start values are captured in this block, and only channels whose flag is set are
        // read from the target.
        if (!started) {
            started = true;

            if (hasOffset) {
                prevDx = 0;
                prevDy = 0;
            }

            // Converts the absolute zoomScaleTarget into a factor relative to the map's current
            // scale denominator.
            if (zoomRatioChanged) {
                targetScaleFactor = zoomScaleTarget / target.getScaleDenominator();
                scaleFactor = 1.0d;
            } else if (zoomLevelChanged) {
                // Without a target the cap falls back to 19; a request above the cap is clamped to
                // it.
                int maxZoomLevel = target != null ? target.getMaxZoomLevel() : 19;

                if (zoomLevel >= maxZoomLevel) {// 缩放到最高层级
                    zoomLevel = maxZoomLevel;
                }

                if (this.target != null) {
                    float targetZoomLevel = this.target.getZoomLevel();
                    if (Math.abs(zoomLevel - targetZoomLevel) < 0.001) { // 如果当前的级别和动画的级别差；0.001，则不用动画
                        reachedTarget = true;
                    }

                    // Example: with max level 19 and a requested level of 17, zoomScaleTarget is 1
                    // / 2^2 = 0.25, then divided by the current denominator to get the factor
                    // relative to now.
                    zoomScaleTarget = 1.0 / Math.pow(2, maxZoomLevel - zoomLevel);

                    targetScaleFactor = zoomScaleTarget / target.getScaleDenominator();
                    scaleFactor = 1.0d;
                }
            } else if (zoomScaleChanged) {
                // A near-zero scale counts as already reached. The sign picks the direction: -1
                // becomes 1 / 2^1 = 0.5, which zooms out by half, and zoomScale is stored as its
                // absolute value; +1 becomes 1 / (1/2)^1 = 2, which doubles the scale.
                if (Math.abs(zoomScale) < 0.001) {
                    reachedTarget = true;
                }

                float fZoomScale = zoomScale;
                if (fZoomScale < 0.0f) {
                    fZoomScale = zoomScale = Math.abs(fZoomScale);
                    fZoomScale = (float) (1.0f / (Math.pow(2, fZoomScale)));
                } else {
                    fZoomScale = (float) (1.0f / (Math.pow((1.0f / 2), fZoomScale)));
                }

                targetScaleFactor = fZoomScale;

                scaleFactor = 1.0d;
            }

            if (geoSet && target != null) {
                GeoPoint curPoint = null;
                // useAltPoint makes the move start from the target point instead of the screen
                // center point.
                if (useAltPoint) {
                    curPoint = target.getTargetPoint();
                } else {
                    curPoint = target.getCenterPoint();
                }

                if (curPoint != null) {
                    currentLatE6 = curPoint.getLatitudeE6();
                    currentLngE6 = curPoint.getLongitudeE6();

                    // Deltas are taken once here, and each frame adds a fraction of them to the
                    // captured start.
                    deltaLatE6 = targetLatE6 - currentLatE6;
                    deltaLngE6 = targetLngE6 - currentLngE6;
                }
            }

            if (bearingSet) {
                if (target != null) {
                    startBearing = target.getHeading();
                }

                // Wraps the difference into -180 to 180 so the rotation takes the short way: from
                // 350 to 10 the raw delta is -340, which becomes +20.
                deltaBearing = targetBearing - startBearing;
                if (deltaBearing > 180.0f) {
                    deltaBearing -= 360.0f;
                } else if (deltaBearing < -180.0f) {
                    deltaBearing += 360.0f;
                }
            }

            if (scaleSet) {
                if (target != null) {
                    startScale = target.getCameraTilt() + 0.5f;
                    deltaScale = targetScale - startScale;
                }
            }

            if (tiltSet) {
                if (target != null) {
                    startTilt = target.getRotation();
                    deltaTilt = targetTilt - startTilt;
                }
            }

            // Taken after the start values are captured so that reading them does not use up any
            // of the duration.
            startTime = currentTime();
        }

        // Example: 250 ms into a 500 ms animation gives linear 0.5; anything past the duration is
        // clamped to 1 below.
        float linear = settled ? 1.0f : ((float) (currentTime() - startTime) / duration);

        if (linear > 1.0f) {
            linear = 1.0f;
        }

        // With the default LinearInterpolator, ratio equals linear; another interpolator only
        // reshapes the curve between 0 and 1.
        float ratio = interpolator.getInterpolation(linear);

        // assume now it reaches the target
        settled = true;

        if (hasOffset) {
            // Handing out differences of the cumulative truncated offsets keeps the steps summing
            // exactly to the total. Example with dx 100 and ratios 0.3, 0.7, 1.0: cumulative
            // values of 30, 70 and 100 give steps of 30, 40 and 30.
            resultDx = (int) (offsetDx * ratio);
            resultDy = (int) (offsetDy * ratio);

            int newDx = resultDx - prevDx;
            int newDy = resultDy - prevDy;

            prevDx = resultDx;
            prevDy = resultDy;

            resultDx = newDx;
            resultDy = newDy;

            // Any non-zero offset keeps the animation unsettled, so a later frame cannot jump
            // straight to the end.
            if (Math.abs(offsetDx) > 0 || Math.abs(offsetDy) > 0) {
                settled = false;
            }
        }

        if (zoomLevelChanged || zoomScaleChanged || zoomRatioChanged) {
            // The factor is interpolated from 1 to targetScaleFactor, and scaleResult is the ratio
            // against last frame's factor. Example with a target of 2: at ratio 0.5 the factor is
            // 1.5, giving a step of 1.5; at ratio 1 the factor is 2, giving a step of 2 / 1.5 ≈
            // 1.333, and the steps multiply to 2.
            double newScaleFactor = 1 + (targetScaleFactor - 1) * ratio;

            scaleResult = newScaleFactor / scaleFactor;

            scaleFactor = newScaleFactor;

            if (!reachedTarget) {
                settled = false;
            }
        }

        if (geoSet) {
            // This is an absolute position, not a step: a start of 39900000 with a delta of 100000
            // gives 39950000 at ratio 0.5.
            animLatE6 = currentLatE6 + (int) (deltaLatE6 * ratio);
            animLngE6 = currentLngE6 + (int) (deltaLngE6 * ratio);

            // A move of at most 1 unit on each axis does not keep the animation unsettled.
            if (Math.abs(deltaLatE6) > 1 || Math.abs(deltaLngE6) > 1) {
                settled = false;
            }
        }

        if (bearingSet) {
            // Not normalized here, so the value can leave 0 to 360; from 350 with a delta of +20
            // it ends at 370.
            animBearing = startBearing + (deltaBearing * ratio);

            if (Math.abs(deltaBearing) > 1) {
                settled = false;
            }
        }

        if (scaleSet) {
            animScale = startScale + (deltaScale * ratio);

            if (Math.abs(deltaScale) > 0.1) {
                settled = false;
            }
        }

        if (tiltSet) {
            animTilt = startTilt + (deltaTilt * ratio);

            if (Math.abs(deltaTilt) > 1) {
                settled = false;
            }
        }

        // Completion depends only on time, not on settled; the finish callback is posted only when
        // both a listener and a target exist.
        if (linear >= 1.0f) {
            if (listener!=null && target!=null) {
                target.postRunnable(finishCallback);
            }
            return true;
        }
        return false;
    }

    protected long currentTime() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Sets the offset to move by over the course of the animation.
     */
    public void setOffset(int dx, int dy) {
        // hasOffset ends up true for every call, including dx = dy = 0; in that case each frame
        // yields zero steps and the offset does not hold the animation unsettled.
        if (dx == 0 && dy == 0) {
            hasOffset = false;
        }
        offsetDx = dx;
        offsetDy = dy;
        hasOffset = true;
    }

    public boolean hasOffset() {
        return hasOffset;
    }

    public int getResultDx() {
        return resultDx;
    }

    public int getResultDy() {
        return resultDy;
    }

    public void setZoomLevel(float zoomLevel) {
        // Non-positive levels, and a level equal to the one already requested, are ignored.
        if (zoomLevel <= 0.0f) {
            return;
        }

        if (this.zoomLevel == zoomLevel) {
            return;
        }

        this.zoomLevel = zoomLevel;
        this.zoomLevelChanged = true;
    }

    public void setZoomScale(float scale) {
        // Zero is ignored; update turns the sign into a zoom direction and the magnitude into
        // powers of two.
        if (scale == 0.0f) {
            return;
        }

        this.zoomScale = scale;
        this.zoomScaleChanged = true;
    }

    public boolean hasZoom() {
        return zoomScaleChanged || zoomLevelChanged || zoomRatioChanged;
    }

    /**
     * This frame's multiplier only; the product of all returned values gives the total zoom
     * factor.
     */
    public float getZoomScaleResult() {
        return (float) scaleResult;
    }

    public void setPivot(int x, int y) {
        this.pivotX = x;
        this.pivotY = y;
        this.pivotSet = true;
    }

    public boolean hasPivot() {
        return this.pivotSet;
    }

    public int getPivotX() {
        return this.pivotX;
    }

    public int getPivotY() {
        return this.pivotY;
    }

    /**
     * The starting point is read from the target only at the first update, so this may be called
     * before the map is ready.
     */
    public void setGeoPoint(int latE6, int lngE6) {
        this.targetLatE6 = latE6;
        this.targetLngE6 = lngE6;
        this.geoSet = true;
    }

    public boolean hasGeoPoint() {
        return this.geoSet;
    }

    public int getAnimLatE6() {
        return this.animLatE6;
    }

    public int getAnimLngE6() {
        return this.animLngE6;
    }

    public void setBearing(float degree) {
        // Stored in 0 to 360, so -30 becomes 330.
        this.targetBearing = normalizeDegrees(degree);
        this.bearingSet = true;
    }

    public float getAnimBearing() {
        return this.animBearing;
    }

    public boolean hasBearing() {
        return this.bearingSet;
    }

    public void setTilt(float degree) {
        // Uses the wrap-and-clamp normalizer, so a tilt is capped at MarkerOptions.MAX_TILT.
        this.targetTilt = normalizeBearing(degree);
        this.tiltSet = true;
    }

    public boolean hasTilt() {
        return this.tiltSet;
    }

    public float getAnimTilt() {
        return this.animTilt;
    }

    private float normalizeBearing(float degree) {
        float d = 0.0f;
        // Wraps into 0 to 360 before clamping, so -10 becomes 350 and then clamps to MAX_TILT
        // rather than going to 0.
        float normalized = (degree % 360.0f + 360.0f) % 360.0f;
        if (normalized > MarkerOptions.MAX_TILT) {
            d = MarkerOptions.MAX_TILT;
        } else {
            d = normalized;
        }
        return d;
    }

    public void setListener(CancelableCallback listener) {
        this.listener = listener;
    }

    @Override
    public void reset() {
        super.reset();
        // Forces the next update to jump to the end, where every channel lands on its target and
        // the animation completes.
        settled = true;
        if (listener!=null && target!=null) {
            target.postRunnable(startCallback);
        }
    }

    /**
     * @param duration the duration to set
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * @param useAltPoint the useAltPoint to set
     */
    public void setUseAltPoint(boolean useAltPoint) {
        this.useAltPoint = useAltPoint;
    }

    /**
     * @return the useAltPoint
     */
    public boolean isUseAltPoint() {
        return useAltPoint;
    }

    public float getAnimScale() {
        return this.animScale;
    }

    public void setScaleFactor(float scaleFactor) {
        this.targetScale = scaleFactor;
        this.scaleSet = true;
    }

    public boolean hasScaleFactor() {
        return this.scaleSet;
    }

    /**
     * @return the skipAnimation
     */
    public boolean isSkipAnimation() {
        return skipAnimation;
    }

    /**
     * @param skipAnimation the skipAnimation to set
     */
    public void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }


    /**
     * Supplies the live map state read on the first update, and the thread hop used to deliver
     * listener callbacks.
     */
    public interface AnimationTarget {
        float getScaleDenominator();

        float getZoomLevel();

        int getMaxZoomLevel();

        GeoPoint getCenterPoint();

        GeoPoint getTargetPoint();

        float getCameraTilt();

        float getHeading();

        float getRotation();

        void postRunnable(Runnable runnable);
    }


    private float normalizeDegrees(float degree) {
        // The extra +360 and second modulo bring negative inputs into range: -30 % 360 is -30, and
        // (-30 + 360) % 360 is 330; 725 becomes 5.
        return ((degree % 360.0f) + 360.0f) % 360.0f;
    }
}
