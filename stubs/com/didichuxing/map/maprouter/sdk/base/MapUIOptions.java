// Stand-in for the maker's map router SDK: map UI options (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class MapUIOptions {
    public boolean enabled = true;
}
