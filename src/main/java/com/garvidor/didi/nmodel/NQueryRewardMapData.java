/*
 * Serializable reward-map payload: a refresh timestamp, a banner message and link, and a list of
 * reward polygons, each an NQueryRewardPolygonItem.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NQueryRewardMapData implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("refresh_time")
    public long mExpiresTime; // 过期更新时间 离线用

    @SerializedName("msg")
    public String mMsgReminder; // 地图顶部提醒文字

    @SerializedName("url")
    public String mUrl; // 地图顶部提醒文字 点击跳转H5

    /**
     * Null when list is absent.
     */
    @SerializedName("list")
    public ArrayList<NQueryRewardPolygonItem> polygons;

}
