// Stand-in for the maker's common map SDK (vendor-neutral map API): MapLifecycleCallback. Overlays and the camera are kept in Java; nothing is drawn natively.
package com.didi.common.map;

public interface MapLifecycleCallback extends OnMapReadyCallback {
}
