// Stand-in for the maker's map/navigation SDK class AutoMapActionExecutor (maker SDK, not in the tree).
package com.didi.navi.core.auto;

public class AutoMapActionExecutor extends OnMapAutoCameraExecutor {
    private final com.didi.map.core.MapController map;

    /** Runs the navigation's automatic camera moves on the engine's map. */
    public AutoMapActionExecutor(com.didi.map.core.MapController map) { this.map = map; }
}
