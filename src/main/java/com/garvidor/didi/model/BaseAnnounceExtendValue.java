/*
 * Gson target for an announcement's extension JSON, read by BaseAnnounce.openTarget for portal
 * type 17. Only mDispatchType is renamed through SerializedName; the other fields match snake_case
 * keys, and missing keys leave 0, 0.0 or null.
 */
package com.garvidor.didi.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;

public class BaseAnnounceExtendValue extends NBaseResponse implements Serializable{
    @SerializedName("dispatch_type")
    private String mDispatchType;
    private String dispatch_id;
    private int is_resp;
    private int stop_offline;
    private int stop_in_serv;
    private double dest_lat;
    private double dest_lng;

    public String getDispatchType() {
        return mDispatchType;
    }
    public String getDispatchId() {
        return dispatch_id;
    }
    public int getIsResp() {
        return is_resp;
    }
    public int getStopOffline() {
        return stop_offline;
    }
    public int getStopInServ() {
        return stop_in_serv;
    }
    public double getDestLat() {
        return dest_lat;
    }
    public double getDestLng() {
        return dest_lng;
    }
}
