// Stand-in for the maker's map/navigation SDK class z (maker SDK, not in the tree).
package com.didi.navi.outer.navigation;

public class z {
    public Object a(long p0, byte[] p1) { return null; }
}
