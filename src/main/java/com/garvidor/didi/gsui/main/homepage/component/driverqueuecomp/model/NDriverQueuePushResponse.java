/*
 * Gson-mapped push payload adding a broadcast flag, a message and a reason to the base response
 * fields.
 */
package com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;

public class NDriverQueuePushResponse extends NBaseResponse implements Serializable {

    @SerializedName("is_broadcast")
    public int isBroadcast;
    @SerializedName("msg")
    public String msg;
    @SerializedName("show_reason")
    public String reason;
}
