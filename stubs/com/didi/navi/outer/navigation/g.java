// Stand-in for the maker's navigation SDK class g (maker SDK, not in the tree): the engine's global
// navigation page state (5 light navigation, 1 full navigation, other values none).
package com.didi.navi.outer.navigation;

public class g {
    public static volatile int c = 0;
}
