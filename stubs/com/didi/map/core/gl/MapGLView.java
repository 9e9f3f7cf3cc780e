// Stand-in for the maker's map/navigation SDK class MapGLView (maker SDK, not in the tree).
package com.didi.map.core.gl;

public class MapGLView {
    public Object setPreserveEGLContextOnPause(boolean p0) { return null; }
}
