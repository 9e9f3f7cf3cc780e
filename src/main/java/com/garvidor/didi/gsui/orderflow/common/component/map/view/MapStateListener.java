package com.garvidor.didi.gsui.orderflow.common.component.map.view;

public interface MapStateListener {

    void onMapReady();

    void onMapError();

    /**
     * Navigation started: the map takes the page (it is ready, expanded).
     */
    default void onNaviStarted() {
        onMapReady();
    }

    /**
     * Navigation stopped: the page goes back to its cards, as when the map cannot show.
     */
    default void onNaviStopped() {
        onMapError();
    }
}
