// Stand-in for the maker's map/navigation SDK class DidiMapExt (maker SDK, not in the tree).
package com.didi.map.outer.map;

public interface DidiMapExt {
    public static class RenderPerformance {
        public Object onFrameFinish(long p0) { return null; }
    }
}
