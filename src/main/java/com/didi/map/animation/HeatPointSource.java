/*
 * Contract for heat-map data: loadData takes in weighted lat/lng points, and queryHeatPoints
 * returns merged points inside a world-coordinate box.
 */
package com.didi.map.animation;

import com.didi.map.core.point.DoublePoint;

import java.util.List;

/**
 * 地图热力图数据源抽象接口
 */
public interface HeatPointSource {
    public abstract List<WeightedPoint> queryHeatPoints(DoublePoint tl, DoublePoint br, double scale);

    public abstract void loadData(List<? extends com.didi.map.outer.model.WeightedLatLng> list);
}
