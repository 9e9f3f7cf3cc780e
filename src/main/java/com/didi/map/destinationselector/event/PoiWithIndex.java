/*
 * Pairs a POI with an integer index; both are private and set only by the constructor.
 */
package com.didi.map.destinationselector.event;

import com.sdk.poibase.model.RpcPoi;

public class PoiWithIndex {

    private RpcPoi poi;
    private int index;

    public PoiWithIndex(int index, RpcPoi poi) {
        this.poi = poi;
        this.index = index;
    }

}
