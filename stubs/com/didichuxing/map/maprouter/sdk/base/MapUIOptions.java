// Stand-in for the DiDi map router SDK: map UI options (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class MapUIOptions {
    public boolean enabled = true;
}
