/*
 * One reward polygon: a multiplier and its vertices as NLatLng points from poi_list.
 */
package com.garvidor.didi.nmodel;

import com.didi.common.map.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 重庆快车环形奖励多边型的每个item
 * 
 */
public class NQueryRewardPolygonItem implements Serializable {
    private static final long serialVersionUID = 1L;

    // 放大倍率
    @SerializedName("reward_factor")
    public double awardMultiple;

    @SerializedName("poi_list")
    public ArrayList<NLatLng> polygon;

    /**
     * Unannotated, with map-library LatLng elements; the parsed vertices live in polygon instead.
     */
    public ArrayList<LatLng> mPoiList;

}
