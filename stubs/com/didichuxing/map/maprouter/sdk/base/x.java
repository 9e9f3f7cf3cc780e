// Stand-in for the DiDi map/navigation SDK class x (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class x {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public int e;
}
