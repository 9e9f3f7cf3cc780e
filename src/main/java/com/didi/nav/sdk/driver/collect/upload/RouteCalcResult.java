/*
 * Gson body for a route-calculation record (type 2) under snake_case keys. It carries order id,
 * path id, a result flag, error code, total length, total time and route id. Callers fill it
 * through the setters; CollectUploader.uploadCalcResult overwrites the path id with the current
 * session id just before serializing.
 */
package com.didi.nav.sdk.driver.collect.upload;

import com.google.gson.annotations.SerializedName;

public class RouteCalcResult {

    public void setOrderId(String order_id) {
        this.order_id = order_id;
    }

    /**
     * CollectUploader calls this with UploadSession's session id inside getContent, replacing any
     * value the caller set.
     */
    public void setPathId(String mPathId) {
        this.path_id = mPathId;
    }

    public void setHaveCalculateResult(int have_calculate_result) {
        this.have_calculate_result = have_calculate_result;
    }

    public void setErrorCode(String error_code) {
        this.error_code = error_code;
    }

    public void setAllLength(int all_length) {
        this.all_length = all_length;
    }

    public void setAllTime(int all_time) {
        this.all_time = all_time;
    }

    @SerializedName("order_id")
    private String order_id;

    @SerializedName("path_id")
    private String path_id;

    /**
     * An int rather than a boolean, so the JSON carries a number for whether a result was
     * produced.
     */
    @SerializedName("have_calculate_result")
    private int have_calculate_result;

    @SerializedName("error_code")
    private String error_code;

    @SerializedName("all_length")
    private int all_length;

    @SerializedName("all_time")
    private int all_time;

    @SerializedName("route_id")
    private String route_id;

    public void setRouteId(String route_id) {
        this.route_id = route_id;
    }
}
