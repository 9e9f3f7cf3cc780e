/*
 * A user info request held in public fields and turned into sorted string entries by
 * fillFromFields; every field, including token and vcode, becomes a key of its own name.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class LoadUserInfoParam extends DTreeMap implements Serializable {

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

    public String sig;

    public String city_id;
    public String pixels;
    public String mac;
    public String android_id;
    public String cpu;

    public String networkType;//网络

    public String uuid;
    public String suuid;

    public String token;
    /**
     * This field overwrites the lang entry fillFromFields puts first, so leaving it null stores
     * "null" instead of the configured language tag.
     */
    public String lang;
    /**
     * An int, so it is stored as its decimal text, e.g. 0 gives "0".
     */
    public int vcode;

    /**
     * Prints fields directly and leaves out token and lang.
     */
    @Override
    public String toString() {
        return "LoadUserInfoParam{" +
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
