// Stand-in for the DiDi map/navigation SDK class CameraUpdate (maker SDK, not in the tree).
package com.didi.common.map.model;

public class CameraUpdate {
    public Object a() { return null; }
    public Object getParams() { return null; }
}
