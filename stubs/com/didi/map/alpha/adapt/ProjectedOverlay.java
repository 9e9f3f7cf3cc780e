// Stand-in for the maker's map SDK overlay drawn through the map projection (maker SDK, not in the tree).
package com.didi.map.alpha.adapt;

import com.didi.map.core.base.OnMapTransformer;

import javax.microedition.khronos.opengles.GL10;

public class ProjectedOverlay extends Overlay {
    /** Drawn with the engine's marker manager and projection; nothing is drawn here. */
    public void draw(Object markerManager, OnMapTransformer transformer, GL10 gl) { }
}
