/*
 * Holds a driver password request in package-private fields, with its own copies of the common
 * field names; it extends neither BaseParam nor DTreeMap, so nothing here fills them and no map is
 * built. No setters are declared, so only code in this package can assign most of them.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class Password4DriverParam implements Serializable {

    String cell;
    String code;
    String rsakey;

    int role;
    String appid;
    String appversion;
    String suuid;
    String area;

    String channel;
    String cid;

    String city_id;
    int datatype;
    String imei;

    String lat;
    String lng;
    String maptype;

    String model;
    String networkType;
    String os;

    int source;
    int vcode;
    String password;

    /**
     * Unlike the rest, these two are private, so even code in this package cannot set them.
     */
    private int loc_country;
    private String country_id;

    /**
     * Prints most fields but leaves out code, rsakey and password.
     */
    @Override
    public String toString() {
        return "Password4DriverParam{" +
                "cell='" + cell + '\'' +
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
