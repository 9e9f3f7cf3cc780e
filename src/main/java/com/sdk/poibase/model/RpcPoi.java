package com.sdk.poibase.model;

public class RpcPoi {
    public com.sdk.poibase.model.RpcPoiBaseInfo base_info;
    public Object curTimeMills;
    public Object extend_info;
    public Object searchId;
    public Object specialPoiList;
    public Object a() { return null; }
    public Object hasBaseInfo() { return null; }
    public Object isBaseInfoValid() { return null; }
    public Object isValid() { return null; }
}
