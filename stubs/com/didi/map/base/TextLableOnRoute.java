// Stand-in for the maker's map/navigation SDK class TextLableOnRoute (maker SDK, not in the tree).
package com.didi.map.base;

public class TextLableOnRoute {
    public Object chargeInfo;
    public Object diffDistance;
    public Object diffTrafficLights;
    public Object flag;
    public Object index;
    public String name;
    public double posX;
    public double posY;
    public Object routeID;
    public int type;
    public static com.didi.map.base.TextLableOnRoute fromBytes(byte[] p0, int p1) { return null; }
}
