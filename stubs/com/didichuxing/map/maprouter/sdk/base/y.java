// Stand-in for the DiDi map/navigation SDK class y (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class y {
    public Object b() { return null; }
}
