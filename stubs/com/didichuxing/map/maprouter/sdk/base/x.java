// Stand-in for the maker's map router SDK class x (maker SDK, not in the tree): a way point of a route
// (id, name, address, position, stop type).
package com.didichuxing.map.maprouter.sdk.base;

public class x {
    public String a;
    public String b;
    public String c;
    public com.didi.common.map.model.LatLng d;
    public int e;
}
