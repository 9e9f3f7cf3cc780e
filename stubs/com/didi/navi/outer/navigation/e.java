// Stand-in for the maker's navigation SDK class e (maker SDK, not in the tree): a guidance detail the engine hands on.
package com.didi.navi.outer.navigation;

public class e {
}
