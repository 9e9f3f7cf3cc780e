/*
 * Gson reads data into a LinkedHashMap, so the server's key order is kept when iterating.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.util.LinkedHashMap;

public class NRedDotInfo extends NBaseResponse {
    /**
     * 产品线对应服务器更新时间 （时间戳）
     */
    @SerializedName("data")
    public LinkedHashMap<String, Long> data;
}
