// Stand-in for the maker's map/navigation SDK class o (maker SDK, not in the tree).
package com.didi.navi.outer.navigation;

public class o {
    public String h() { return null; }
    public java.util.List m() { return null; }
    public int n() { return 0; }
    public int o() { return 0; }
    public java.util.List q() { return null; }
}
