// Stand-in for the maker's map router SDK: what every navigation request gives and hears (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.navigation.data.NaviSoundData;

public interface NaviContract {
    RoutePoint getStartPoint();

    RoutePoint getEndPoint();

    default void onStartNaviSuccess() {
    }

    default void onStopNavi() {
    }

    default void onTtsText(String text) {
    }

    default void onNaviSound(NaviSoundData sound) {
    }
}
