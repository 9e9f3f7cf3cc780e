/*
 * Holds the fields for refreshing a ticket, the ticket plus device, app, network and location
 * details. It does not extend BaseParam, so every common field is declared here and none has a
 * setter. toString labels its output "TicketExchangeParam", so log lines from this class carry
 * that name rather than the class's own name.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class TicketRefreshParam implements Serializable {

    private String ticket;

    /**
     * Printed quoted in toString, like the other string fields.
     */
    private String origin_id;

    //身份类型
    private int role;

    private String appid;

    // 客户端versionname
    private String appversion;

    private String area;

    // 渠道标识
    private String channel;

    // 国家代码
    private String cid;

    //城市id
    private String city_id;

    /**
     * Numeric fields datatype, source, vcode, role and loc_country default to 0 when they are not
     * filled.
     */
    private int datatype;

    //设备唯一标识
    private String imei;

    //纬度
    private String lat;

    //经度
    private String lng;

    private String maptype;

    //型号品牌
    private String model;

    private String networkType;

    private String os;

    private int source;

    private String suuid;

    //app version
    private int vcode;

    //国家地区码
    private String country_id;

    // 获取乘客所处国家
    private int loc_country;

    @Override
    public String toString() {
        return "TicketExchangeParam{" +
                "ticket='" + ticket + '\'' +
                ", origin_id='" + origin_id + '\'' +
                ", role=" + role +
                ", appid='" + appid + '\'' +
                ", appversion='" + appversion + '\'' +
                ", area='" + area + '\'' +
                ", channel='" + channel + '\'' +
                ", cid='" + cid + '\'' +
                ", city_id='" + city_id + '\'' +
                ", datatype=" + datatype +
                ", imei='" + imei + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", maptype='" + maptype + '\'' +
                ", model='" + model + '\'' +
                ", networkType='" + networkType + '\'' +
                ", os='" + os + '\'' +
                ", source=" + source +
                ", suuid='" + suuid + '\'' +
                ", vcode=" + vcode +
                ", country_id=" + country_id +
                ", loc_country=" + loc_country +
                '}';
    }

}
