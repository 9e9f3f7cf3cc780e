// Stand-in for the maker's map/navigation SDK class n (maker SDK, not in the tree).
package com.didi.common.navigation.data;

public class n {
    public Object a;
    public String b;
    public Object c;
    public Object d;
}
