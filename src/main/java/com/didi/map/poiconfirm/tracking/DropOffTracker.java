package com.didi.map.poiconfirm.tracking;

public class DropOffTracker {
    public static Object trackDropoffPoint(com.didi.map.poiconfirm.PoiConfirmOption p0, com.sdk.poibase.model.RpcPoi p1, com.sdk.poibase.model.RpcPoi p2) { return null; }
}
