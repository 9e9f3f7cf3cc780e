/*
 * A DTreeMap request whose public fields are assigned directly; after fillFromFields each
 * non-static field becomes a string entry, with ints such as vcode, datatype, source and role
 * written in decimal, e.g. role 2 gives "2". Unset String fields are stored as "null".
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class GetServerCodeParam extends DTreeMap implements Serializable {

    public String phone;//这里是手机号,
    public int vcode;
    /**
     * dviceid and deviceid are separate fields and so separate map keys.
     */
    public String dviceid;
    public String deviceid;
    public String appversion;
    public String model;
    public String os;
    public String imei;
    public String channel;
    public int datatype;
    public String cancel;
    public String maptype;

    public String lat;
    public String lng;

    public String city_id;
    public String pixels;
    public String mac;
    public String android_id;
    public String cpu;

    public String networkType;//网络

    public String sig;
    public String uuid;
    public String suuid;
    public String client_tag;
    public String origin_id;
    public int source;

    public int role;


    /**
     * Prints fields, not map entries, and leaves out sig, uuid, suuid, client_tag, origin_id and
     * source.
     */
    @Override
    public String toString() {
        return "GetServerCodeParam{" +
                "phone='" + phone + '\'' +
                ", vcode=" + vcode +
                ", dviceid='" + dviceid + '\'' +
                ", deviceid='" + deviceid + '\'' +
                ", appversion='" + appversion + '\'' +
                ", model='" + model + '\'' +
                ", os='" + os + '\'' +
                ", imei='" + imei + '\'' +
                ", channel='" + channel + '\'' +
                ", datatype=" + datatype +
                ", cancel='" + cancel + '\'' +
                ", maptype='" + maptype + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", city_id='" + city_id + '\'' +
                ", pixels='" + pixels + '\'' +
                ", mac='" + mac + '\'' +
                ", cpu='" + cpu + '\'' +
                ", android_id='" + android_id + '\'' +
                ", networkType='" + networkType + '\'' +
                ", role=" + role +
                '}';
    }
}
