/*
 * Gson-mapped intercity route: origin and destination regions, a route ID and a paired route ID,
 * all strings.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;

/**
 * 城际路线数据结构
 */
public class IntercityRoute {

    /**出发地*/
    @SerializedName("from_region") public String from_region;
    @SerializedName("dst_region")  public String dst_region;
    /**路线ID*/
    @SerializedName("route_id")  public String route_id;
    @SerializedName("pair_route_id") public String pair_route_id;
}
