// Stand-in for the maker's map router SDK: hears router events (maker SDK, not in the tree).
package com.didi.map.sdk.maprouter;

public interface MapRouterCallback {
    void onRouterEvent(int event);
}
