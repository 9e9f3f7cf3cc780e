// Stand-in for the DiDi map/navigation SDK class FrameCallback (maker SDK, not in the tree).
package com.didi.map.core;

public class FrameCallback {
    public Object onLoadFinished() { return null; }
}
