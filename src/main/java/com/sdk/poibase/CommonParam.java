package com.sdk.poibase;

public class CommonParam {
    public Object accKey;
    public Object coordinateType;
    public Object currentAddress;
    public Object mapType;
    public Object phoneNum;
    public Object productid;
    public Object requesterType;
    public Object searchTargetAddress;
    public Object token;
    public Object buildParams(android.content.Context p0) { return null; }
    public Object getCommonParams(android.content.Context p0) { return null; }
}
