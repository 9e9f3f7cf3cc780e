/*
 * Gson response wrapping the offline payment type info, a PayTypeInfo, under "data".
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.didichuxing.driver.orderflow.tripend.pojo.PayTypeInfo;
import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

public class NOfflinePayResponse extends NBaseResponse{

    @SerializedName("data")
    public PayTypeInfo data;

}
