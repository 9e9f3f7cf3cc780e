// Stand-in for the maker's map/navigation SDK class TextLableOnRoute (maker SDK, not in the tree): one
// label the engine places along a route (road name, bubble), at a 20-level mercator pixel position.
package com.didi.map.base;

public class TextLableOnRoute {
    public String chargeInfo;
    public int diffDistance;
    public int diffTrafficLights;
    /** 0 new, 1 moved, 2 unchanged since the last round. */
    public int flag;
    public int index;
    public String name;
    public double posX;
    public double posY;
    public long routeID;
    public int type;
    public static com.didi.map.base.TextLableOnRoute fromBytes(byte[] p0, int p1) { return null; }
}
