package com.garvidor.didi.gsui.orderflow.common.component.map.view;

public interface MapStateListener {

    void onMapReady();

    void onMapError();
}
