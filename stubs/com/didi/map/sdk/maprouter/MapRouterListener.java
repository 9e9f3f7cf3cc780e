// Stand-in for the maker's map router SDK: hears router state changes (maker SDK, not in the tree).
package com.didi.map.sdk.maprouter;

public interface MapRouterListener {
    void onRouterStateChanged(int state);
}
