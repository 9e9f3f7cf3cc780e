// Stand-in for the maker's navigation SDK class r (maker SDK, not in the tree): one voice prompt of the engine: raw text (a), spoken text (b),
// priority (c), type (f) and prompt id (g).
package com.didi.navi.outer.navigation;

public class r {
    public String a;
    public String b;
    public int c;
    public int f;
    public String g;
}
