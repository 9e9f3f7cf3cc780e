// Stand-in for the DiDi map/navigation SDK class r (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class r {
    public Object a() { return null; }
    public Object f() { return null; }
    public Object g() { return null; }
}
