/*
 * Contract for a map item that draws itself through a MarkerManager and transformer and reports
 * whether point x, y hits it.
 */
package com.didi.map.core.overlay;

import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MarkerManager;

public abstract interface MapElement {
    public abstract void draw(MarkerManager markerManager, OnMapTransformer target);
    public abstract boolean hitTest(OnMapTransformer target, float x, float y);
}
