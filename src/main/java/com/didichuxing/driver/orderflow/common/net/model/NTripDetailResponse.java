/*
 * Gson wrapper whose only payload is a TripEndDetail read from the "data" key.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.didichuxing.driver.orderflow.tripend.pojo.TripEndDetail;
import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

/**
 * @Desc 顺风车的trip详情 Response
 */
public class NTripDetailResponse extends NBaseResponse {
    @SerializedName("data")
    public TripEndDetail data;
}
