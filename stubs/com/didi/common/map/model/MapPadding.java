// Stand-in for the DiDi map/navigation SDK class MapPadding (maker SDK, not in the tree).
package com.didi.common.map.model;

public class MapPadding {
    public Object bottom;
    public Object left;
    public Object right;
    public Object top;
}
