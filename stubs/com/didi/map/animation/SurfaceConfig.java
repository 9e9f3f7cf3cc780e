// Stand-in for the maker's map/navigation SDK class SurfaceConfig (maker SDK, not in the tree).
package com.didi.map.animation;

public class SurfaceConfig {
    public static boolean shouldForwardLifecycle(com.didi.map.core.base.impl.BaseLayer p0, boolean p1) { return false; }
}
