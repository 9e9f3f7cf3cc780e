// Stand-in for the maker's navigation SDK class f (maker SDK, not in the tree): a guidance detail the engine hands on.
package com.didi.navi.outer.navigation;

public class f {
}
