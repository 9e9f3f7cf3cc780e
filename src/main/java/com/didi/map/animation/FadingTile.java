/*
 * Holds one map tile, identified by x, y and zoom, with its bitmap, position, anchor and an
 * opacity that fades in. Setting a non-null bitmap starts a 250 ms MapAlphaAnimation, and the
 * animation writes each new alpha into the alpha field through the property listener. recycle
 * stops that animation and drops the bitmap and callback. Equality and hashing use only x, y and
 * zoom, so tiles match by grid address.
 */
package com.didi.map.animation;

import android.graphics.Bitmap;

import com.didi.map.core.animation.MapAlphaAnimation;
import com.didi.map.core.animation.MapAnimation;
import com.didi.map.core.point.DoublePoint;

public class FadingTile {
    private DoublePoint position;
    private DoublePoint anchor;

    private final int x;
    private final int y;
    private final int zoom;

    private FadeCallback callback;
    private MapAlphaAnimation fadeAnimation;
    private float alpha = 0;
    /**
     * Only setAlpha does anything, because alpha is the one property the running MapAlphaAnimation
     * changes on this tile.
     */
    private MapAnimation.SetAnimatePropertyListener animationListener = new MapAnimation.SetAnimatePropertyListener() {

        @Override
        public void setRotate(float fromDeg, float toDeg, float x, float y) {
        }

        @Override
        public void setRatio(float ratio) {
        }

        @Override
        public void setAlpha(float alpha) {
            FadingTile.this.alpha = alpha;
        }

        @Override
        public void setPosition(int x, int y) {
        }

        @Override
        public void setScale(float x, float y) {
        }

    };
    private volatile boolean fading = false;
    private boolean visible = true;
    private Bitmap bitmap = null;

    public FadingTile(int x, int y, int zoom) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }

    /**
     * Acts only when a bitmap is set, and stops the animation before dropping it so that it no
     * longer writes alpha.
     */
    public void recycle() {
        if (bitmap != null) {
            if (fadeAnimation != null) {
                fadeAnimation.stopAnimation();
                fadeAnimation = null;
            }
            bitmap = null;
            callback = null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof FadingTile)) {
            return false;
        }
        FadingTile tile = (FadingTile)obj;

        if (x != tile.x || y != tile.y || zoom != tile.zoom) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals. Example: tile (2, 3, 10) gives 14 + 33 + 130 =
        // 177; different tiles may share a hash, and equals tells them apart.
        return x * 7 + y * 11 + zoom * 13;
    }

    @Override
    public String toString() {
        // Gives e.g. "2-3-10-", with the trailing dash included.
        StringBuilder sb = new StringBuilder(24);
        sb.append(x).append("-");
        sb.append(y).append("-");
        sb.append(zoom).append("-");
        return sb.toString();
    }

    public int getX() {
        return x;
    }
    public int getY() {
        return y;
    }
    public int getZoom() {
        return zoom;
    }

    /**
     * alpha is the starting opacity, and the animation always runs to 1 over 250 ms; callback is
     * stored but not called here.
     */
    public void fadeIn(final float alpha, FadeCallback callback) {
        this.callback = callback;
        this.fading = true;
        this.alpha = alpha;
        fadeAnimation = new MapAlphaAnimation(alpha, 1);
        fadeAnimation.setAnimationProperty(animationListener);
        fadeAnimation.setDuration(250L);
        fadeAnimation.startAnimation(null, null);
    }

    /**
     * A null bitmap is ignored; any other value restarts the fade from fully transparent.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        this.bitmap = bitmap;
        fadeIn(0, null);
    }

    public DoublePoint getPosition() {
        return position;
    }
    public void setPosition(DoublePoint position) {
        this.position = position;
    }

    public DoublePoint getAnchor() {
        return anchor;
    }
    public void setAnchor(DoublePoint anchor) {
        this.anchor = anchor;
    }


}
