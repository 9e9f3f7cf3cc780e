/*
 * Gson model for one passenger row in a pick list reply; each public field is filled from the JSON
 * key named in its SerializedName annotation.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NOrdersPickItem implements Serializable {
    
    /**
     * Fixed serial id: serialized instances stay readable while it is unchanged, and changing it
     * makes older serialized data fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**乘客头像*/
    @SerializedName("headpic")
    public String headpic;

    /**显示信息*/
    @SerializedName("name")
    public String name;

    /**乘客ID*/
    @SerializedName("passenger_id")
    public String passenger_id;

    /**人数信息*/
    @SerializedName("passenger_count")
    public String passenger_count;

    /**订单ID*/
    @SerializedName("oid")
    public String oid;

    /**是否选中*/
    @SerializedName("select_type")
    public boolean select_type;
    
    /**乘客筛选图标ID**/
    @SerializedName("color_id")
    public int color_id;
    
    /**订单状态**/
    @SerializedName("status")
    public int status;
    
}
