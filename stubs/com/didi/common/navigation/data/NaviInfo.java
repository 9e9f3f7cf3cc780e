// Stand-in for the DiDi map/navigation SDK class NaviInfo (maker SDK, not in the tree).
package com.didi.common.navigation.data;

public class NaviInfo {
    public Object extra;
    public Object id;
    public Object priority;
    public Object text;
}
