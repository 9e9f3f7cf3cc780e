/*
 * Gson response for an order card: data holds the order broadcast as a BroadOrder under pull_data,
 * plus extra display settings.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;

public class NOrderCardResponse extends NBaseResponse implements Serializable {
    @SerializedName("data")
    public Data data;

    /**
     * Either member is null when its key is missing from the JSON.
     */
    public static class Data implements Serializable{
        @SerializedName("pull_data")
        public BroadOrder pull_data;

        @SerializedName("extra")
        public Extra extra;
    }

    public static class Extra implements Serializable{
        @SerializedName("display_time")
        public int display_time;
    }
}
