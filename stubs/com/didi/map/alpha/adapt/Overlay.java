// Stand-in for the maker's map SDK overlay base (maker SDK, not in the tree): an element drawn by
// the map over its tiles, with an id, a z-index, visibility and hit testing.
package com.didi.map.alpha.adapt;

import javax.microedition.khronos.opengles.GL10;

public class Overlay {
    private static int counter;
    protected String id;
    protected float zIndex;
    protected boolean visible = true;
    protected boolean clickable = true;

    public Overlay() {
        synchronized (Overlay.class) {
            id = getClass().getSimpleName() + (++counter);
        }
    }

    public String getId() { return id; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isClickable() { return clickable; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }

    /** Whether the screen point (x, y) hits the overlay; nothing is drawn here, so nothing is hit. */
    public boolean contains(float x, float y) { return false; }
    public void draw(GL10 gl) { }
    public void destroy() { }
    public void onInvisible() { }
    public void onViewSizeChanged() { }
}
