/*
 * A login request whose public fields are assigned directly and then copied by fillFromFields into
 * the sorted map, so keys come out in an order such as android_id, appversion, cancel, cell. Only
 * fields declared here are read.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class LoginParam extends DTreeMap implements Serializable {

    public String cell;
    public String lat;
    public String lng;


    /**
     * platform, ostype, vcode and datatype are ints and become decimal text, e.g. ostype 2 gives
     * "2".
     */
    public int platform;
    public int ostype;
    public String cid;
    public int vcode;

    public String dviceid;
    public String deviceid;
    public String appversion;

    public String model;
    public String os;

    public String imei;
    public String suuid;
    public String channel;

    public int datatype;

    public String cancel;

    public String maptype;

    public String city_id;

    public String sig;

    public String pixels;

    public String mac;
    public String cpu;

    public String android_id;
    public String networkType;//网络

    public String uuid;
    /**
     * countryCode and ticket become map entries but are left out of toString.
     */
    public String countryCode;
    public String ticket;

    /**
     * Reads fields, not map entries, so it shows values even before fillFromFields runs.
     */
    @Override
    public String toString() {
        return "LoginParam{" +
                "cell='" + cell + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", platform=" + platform +
                ", ostype=" + ostype +
                ", cid='" + cid + '\'' +
                ", vcode=" + vcode +
                ", dviceid='" + dviceid + '\'' +
                ", deviceid='" + deviceid + '\'' +
                ", appversion='" + appversion + '\'' +
                ", model='" + model + '\'' +
                ", os='" + os + '\'' +
                ", imei='" + imei + '\'' +
                ", suuid='" + suuid + '\'' +
                ", channel='" + channel + '\'' +
                ", datatype=" + datatype +
                ", cancel='" + cancel + '\'' +
                ", maptype='" + maptype + '\'' +
                ", city_id='" + city_id + '\'' +
                ", sig='" + sig + '\'' +
                ", pixels='" + pixels + '\'' +
                ", mac='" + mac + '\'' +
                ", cpu='" + cpu + '\'' +
                ", android_id='" + android_id + '\'' +
                ", networkType='" + networkType + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
