// Stand-in for the maker's map/navigation SDK class ResourceUpdateObservable (maker SDK, not in the tree).
package com.didi.map.animation;

public class ResourceUpdateObservable {
    public static Object getInstance() { return null; }
}
