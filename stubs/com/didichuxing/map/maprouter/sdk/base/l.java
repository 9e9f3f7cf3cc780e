// Stand-in for the DiDi map/navigation SDK class l (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class l {
    public Object a() { return null; }
    public Object f() { return null; }
    public Object g() { return null; }
}
