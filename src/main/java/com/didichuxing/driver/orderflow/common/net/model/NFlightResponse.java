/*
 * Gson response wrapping one NFlightData under "data"; data is null when the key is absent.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

public class NFlightResponse extends NBaseResponse {

    private static final long serialVersionUID = 1L;

    @SerializedName("data")
    public NFlightData data;

}
