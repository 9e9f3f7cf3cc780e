// Stand-in for the DiDi map engine V2's RouteName (maker SDK, not in the tree): a road name shown
// along the points startNum..endNum of a route line.
package com.didi.hawaii.mapsdkv2.core;

public class RouteName {
    public final int startNum;
    public final int endNum;
    public final int color;
    public final String name;

    public RouteName(int startNum, int endNum, int color, String name) {
        this.startNum = startNum;
        this.endNum = endNum;
        this.color = color;
        this.name = name;
    }
}
