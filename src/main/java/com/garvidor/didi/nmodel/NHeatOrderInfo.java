/*
 * Gson-mapped heat-area response: recommended POIs nested under poi_data.Recom, a value range from
 * min_value to max_value, a count, raw string data, a source code and a distance. The nodes list
 * of map HeatNode objects carries no @SerializedName and starts empty.
 */
package com.garvidor.didi.nmodel;

import com.didi.common.map.model.HeatNode;
import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近热门网络请求用的base，
 * 热门区域，热门路线，推荐热乘点的数据
 *
 */
public class NHeatOrderInfo extends NBaseResponse {

    /**
     * 热门信息list<节点坐标点>
     */
    @SerializedName("poi_data")
    public PoiList mRecommendPoi;

    @SerializedName("min_value")
    public double mMinValue;

    @SerializedName("max_value")
    public double mMaxValue;

    @SerializedName("count")
    public int count;

    @SerializedName("data")
    public ArrayList<String> data;

    /**
     * 数据来源
     * 0  北京数据去噪后的多边形
     * 1  重庆快车  5公里热点
     */
    @SerializedName("source")
    public int source;

    /**
     * Non-null from construction because of the initialiser; under Gson's default naming only a
     * JSON key named nodes would fill it.
     */
    public ArrayList<HeatNode> nodes = new ArrayList<HeatNode>();

    /**
     * 热点距离
     */
    @SerializedName("distance")
    public int distance;

    /**
     * Non-static inner class wrapping the Recom array; RecomPoi below matches
     * NReverseGeoRecomInfo.RecomPoi field for field.
     */
    public class PoiList {
        /**
         * 描述poi点的信息
         */
        @SerializedName("Recom")
        public List<RecomPoi> mPois;
    }

    /**
     * 热门poi信息
     */
    public class RecomPoi {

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
}
