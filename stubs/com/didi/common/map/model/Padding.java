// Stand-in for the DiDi map/navigation SDK class Padding (maker SDK, not in the tree).
package com.didi.common.map.model;

public class Padding {
    public Object bottom;
    public Object left;
    public Object right;
    public Object top;
}
