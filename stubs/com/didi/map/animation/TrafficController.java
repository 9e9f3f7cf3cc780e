// Stand-in for the maker's map/navigation SDK class TrafficController (maker SDK, not in the tree).
package com.didi.map.animation;

public class TrafficController {
    public Object destroy() { return null; }
    public Object disable() { return null; }
    public Object enable() { return null; }
    public Object onPause() { return null; }
    public Object onResume() { return null; }
    public Object releaseLock() { return null; }
}
