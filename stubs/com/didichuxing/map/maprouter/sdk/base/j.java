// Stand-in for the DiDi map/navigation SDK class j (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class j {
    public static Object c() { return null; }
}
