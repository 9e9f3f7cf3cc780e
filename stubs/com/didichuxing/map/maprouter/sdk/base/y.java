// Stand-in for the maker's map/navigation SDK class y (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class y {
    public Object b() { return null; }
}
