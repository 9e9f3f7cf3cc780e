// Stand-in for the DiDi map/navigation SDK class w (maker SDK, not in the tree).
package com.didi.common.map.model;

public class w {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
