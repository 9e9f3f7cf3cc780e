/*
 * Serializable recommended-POI payload: a list of RecomPoi under Recom plus version and OS
 * strings, all with capitalised JSON keys.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NReverseGeoRecomInfo implements Serializable {

    /**
     * 热门poi list
     */
    @SerializedName("Recom")
    public List<RecomPoi> mPois;

    /**
     * 热门poi信息
     */
    public static class RecomPoi implements Serializable {
        /**
         * Unlike NHeatOrderInfo.RecomPoi this copy is static and Serializable, so it can be built
         * and serialized without an outer object.
         */
        @SerializedName("Lat")
        public double latitude;

        @SerializedName("Lng")
        public double longitude;

        @SerializedName("Name")
        public String Name;

        @SerializedName("Dist")
        public double Dist;

        @SerializedName("Reason")
        public String Reason;
    }

    /**
     * 版本号
     */
    @SerializedName("Ver")
    public String ver;
    /**
     * 操作系统
     */
    @SerializedName("Os")
    public String Os;
}
