package com.didi.nav.sdk.driver;

import android.content.Context;

import com.didi.map.outer.map.MapView;

/**
 * 司机端场景视图的基础接口：给 Presenter 提供 context 和地图，并接收它的监听。
 */
public interface BaseView<T> {
    Context getContext();

    MapView getMapView();

    void setListener(T listener);
}
