// Stand-in for the maker's map/navigation SDK class FrameCallback (maker SDK, not in the tree).
package com.didi.map.core;

public class FrameCallback {
    public Object onLoadFinished() { return null; }
}
