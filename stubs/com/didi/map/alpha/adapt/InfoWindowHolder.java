// Stand-in for the maker's map SDK info-window holder (maker SDK, not in the tree): the window's
// screen boxes above and below its marker, and its visibility.
package com.didi.map.alpha.adapt;

import android.graphics.Rect;

import com.didi.map.core.base.OnMapTransformer;

public class InfoWindowHolder {
    private boolean visible;
    private final Rect above = new Rect();
    private final Rect below = new Rect();

    public Rect getAboveBounds(OnMapTransformer transformer) { return above; }
    public Rect getBelowBounds(OnMapTransformer transformer) { return below; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible; }

    private boolean pressed;

    /** Sets the pressed look; true when it changed (the window then needs a redraw). */
    public boolean setPressed(boolean pressed) {
        if (this.pressed == pressed) return false;
        this.pressed = pressed;
        return true;
    }

    public boolean isPressed() { return pressed; }
}
