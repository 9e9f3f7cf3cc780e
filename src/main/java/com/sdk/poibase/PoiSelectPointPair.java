package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

/**
 * One end of a trip (start or end) as the pin screen gets it: the POI, when there is one.
 */
public class PoiSelectPointPair implements Serializable {
    public RpcPoi rpcPoi;

    public PoiSelectPointPair() {
    }

    public PoiSelectPointPair(RpcPoi rpcPoi) {
        this.rpcPoi = rpcPoi;
    }

    public boolean hasPoi() {
        return rpcPoi != null && rpcPoi.hasBaseInfo();
    }
}
