/*
 * Base for drawable map items, holding a frame index and the per-frame scale, alpha, offset and
 * rotation values.
 */
package com.didi.map.animation;

public class Overlay {
    private int index;

    protected float scaleX = 1.0f;
    protected float scaleY = 1.0f;
    protected float alpha = 1.0f;
    protected float offsetX = 0.0f;
    protected float offsetY = 0.0f;
    protected float rotation = 0.0f;

    /**
     * A new index resets scale, alpha and offsets to their defaults; rotation is kept.
     */
    public void setIndex(int index) {
        this.index = index;

        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha  = 1.0f;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
    }

    public int getIndex() {
        return index;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getAlpha() {
        return alpha;
    }

    public interface Listener {
    }

    public synchronized void setListener(Overlay.Listener listener) {
    }
}
