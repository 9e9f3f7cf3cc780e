// Stand-in for the maker's map/navigation SDK class z (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class z {
    public Object a;
    public Object b;
    public Object c;
    public Object a(long p0, byte[] p1) { return null; }
}
