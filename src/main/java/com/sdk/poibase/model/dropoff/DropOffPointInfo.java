package com.sdk.poibase.model.dropoff;

public class DropOffPointInfo {
    public String city;
    public int cityId;
    public String countryCode;
    public int countryId;
    public com.sdk.poibase.model.poi.FenceInfo dropOffFenceInfoArray;
    public String errmsg;
    public int errno;
    public com.sdk.poibase.model.poi.GeoFence geoFence;
    public java.util.ArrayList geofenceTags;
    public String language;
    public java.util.ArrayList recEndPoints;
    public java.util.ArrayList result;
    public String searchId;
}
