// Stand-in for the maker's map/navigation SDK class DidiMapExt (maker SDK, not in the tree).
package com.didi.map.outer.map;

public interface DidiMapExt extends DidiMap {
    /** Told the time each frame took to draw. */
    public static class RenderPerformance {
        public void onFrameFinish(long millis) { }
    }
}
