// Stand-in for the DiDi map/navigation SDK class MapLifecycleCallback (maker SDK, not in the tree).
package com.didi.common.map;

public interface MapLifecycleCallback {

}
