/*
 * Gson model for one stop in a recommended route: the owning order, its coordinates, the passenger
 * shown there and a stop type code. Java names carry an m prefix and differ from the JSON keys,
 * e.g. mOid reads "en_order_id".
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NRoutePlanData implements Serializable {

    /**
     * Explicit serial id; changing it breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = 715178L;

    /**订单id*/
    @SerializedName("en_order_id")
    public String mOid;
    
    /**经度*/
    @SerializedName("lng")
    public double mLng;
    
    /**纬度*/
    @SerializedName("lat")
    public double mLat;
    
    /**乘客头像*/
    @SerializedName("passenger_url")
    public String mPassengerUrl;
    
    /**下一个接送点类型0:接乘客, 1:送乘客*/
    @SerializedName("type")
    public int mType;
    
    /**乘客姓名*/
    @SerializedName("passenger_name")
    public String mPassengerName;
    
    /**点名*/
    @SerializedName("coord_name")
    public String mCoordName;
    
}
