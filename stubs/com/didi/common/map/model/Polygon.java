// Stand-in for the maker's common map SDK (vendor-neutral map API): Polygon.
package com.didi.common.map.model;

import com.didi.common.map.Map;

import java.util.List;

public class Polygon {
    private final Map map;
    private final PolygonOptions options;

    public Polygon(Map map, PolygonOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() { return options.points; }
    public PolygonOptions getOptions() { return options; }
    public void remove() { map.removePolygon(this); }
}
