// Stand-in for the maker's map SDK RouteSectionWithName (maker SDK, not in the tree): the points
// startNum..endNum of a route and the road's name there (UTF-16LE bytes) and colour.
package com.didi.map.base;

public class RouteSectionWithName {
    public int startNum;
    public int endNum;
    public int color;
    public byte[] roadName;
}
