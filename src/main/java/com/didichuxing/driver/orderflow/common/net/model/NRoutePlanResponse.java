/*
 * Gson model holding route stops as NRoutePlanData entries read from "route_list"; the list is
 * created empty, so an absent key still yields a usable list.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NRoutePlanResponse extends NBaseResponse implements Serializable {
    
    private static final long serialVersionUID = 715179L;

    /**推荐路线列表*/
    @SerializedName("route_list")
    public List<NRoutePlanData> mRouteList = new ArrayList<NRoutePlanData>();
}
