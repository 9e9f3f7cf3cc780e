/*
 * Reverse-geocoding response whose data key yields one GeoData: distance, name, address,
 * coordinates and an extra field.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

/**
 * 反查地址
 *
 */
public class NReverseGeoResponse extends NBaseResponse {

    @SerializedName("data")
    public GeoData mData;


    /**
     * Non-static inner class, so each GeoData belongs to an enclosing response instance.
     */
    public class GeoData {
        @SerializedName("distance")
        public double distance;

        @SerializedName("name")
        public String geoName;

        @SerializedName("address")
        public String geoAddress;

        @SerializedName("lat")
        public double latitude;

        @SerializedName("lng")
        public double longitude;

        // 延伸字段,多余字段全部放到延伸字段的Json String内
        @SerializedName("extra")
        public String mExtra;

    }
}
