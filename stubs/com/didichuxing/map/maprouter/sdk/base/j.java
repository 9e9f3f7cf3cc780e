// Stand-in for the maker's map/navigation SDK class j (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class j {
    public static Object c() { return null; }
}
