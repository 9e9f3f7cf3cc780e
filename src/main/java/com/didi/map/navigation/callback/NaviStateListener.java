/*
 * Single callback that receives the NavEventListener handle of an updated route.
 */
package com.didi.map.navigation.callback;

import com.didi.navi.outer.navigation.NavEventListener;

public interface NaviStateListener {
    void onRouteUpdated(NavEventListener route);
}
