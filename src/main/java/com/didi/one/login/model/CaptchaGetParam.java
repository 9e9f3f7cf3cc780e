/*
 * Collects captcha request values in package-private fields through setters; they become string
 * map entries only when the inherited fillFromFields runs, which also adds lang.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class CaptchaGetParam extends DTreeMap implements Serializable {

    /**
     * Static, so fillFromFields never copies these scene names into the map.
     */
    public static String loginScene = "v5Login";
    public static String cancelMobScene = "cancelMob";


    String app_version;
    String imei;
    String model;
    String suuid;
    String key;
    String os;

    String lat;
    String lng;
    String biz_type;
    /**
     * ip has no setter here, so unless it is set from this package it stays null and
     * fillFromFields stores it as "null".
     */
    String ip;


    public void setAppVersion(String app_version) {
        this.app_version = app_version;
    }


    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSuuid(String suuid) {
        this.suuid = suuid;
    }

    public void setModel(String model) {
        this.model = model;
    }


    public void setLat(String lat) {
        this.lat = lat;
    }


    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setBizType(String biz_type) {
        this.biz_type = biz_type;
    }

    public void setOs(String os) {
        this.os = os;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
