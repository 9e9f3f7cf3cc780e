package com.sdk.poibase.model;

public class RpcPoiBaseInfo {
    public Object address;
    public Object addressAll;
    public int city_id;
    public String city_name;
    public Object confirmPop;
    public Object confirmPopReason;
    public Object coordinate_type;
    public Object countDownTime;
    public String displayname;
    public Object is_recommend_absorb;
    public double lat;
    public double lng;
    public Object poi_id;
    public Object searchId;
    public Object specialPoiTag;
    public Object srctag;
    public Object textType;
    public Object walkDistance;
    public Object walkTime;
}
