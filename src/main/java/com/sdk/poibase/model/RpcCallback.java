package com.sdk.poibase.model;

public class RpcCallback {
    public Object onFailure(java.io.IOException p0) { return null; }
    public Object onSuccess(com.sdk.poibase.model.dropoff.DropOffPointInfo p0) { return null; }
    public Object onSuccess(com.sdk.poibase.model.endpoint.EndPointInfo p0) { return null; }
}
