// Stand-in for the maker's map/navigation SDK class d (maker SDK, not in the tree).
package com.didi.common.navigation.data;

public class d {
    public Object a;
    public Object b;
}
