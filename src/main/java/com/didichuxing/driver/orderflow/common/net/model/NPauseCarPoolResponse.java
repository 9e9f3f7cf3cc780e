package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

/**
 * 顺风车暂停拼车
 * 
 */
public class NPauseCarPoolResponse extends NBaseResponse {

    /**暂停拼车提醒信息*/
    @SerializedName("remind_msg")
    public String remind_msg;

}
