// Stand-in for the DiDi map/navigation SDK class n (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class n {
    public Object f() { return null; }
    public Object g() { return null; }
}
