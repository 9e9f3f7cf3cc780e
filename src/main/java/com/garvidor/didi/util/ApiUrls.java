/*
 * Holds the service endpoints as constants, each built once by passing a host and path without a
 * scheme through UrlScheme.ensureScheme when the interface is first used. Six of the eleven end
 * with a slash and five don't, so code joining a path onto one must know which kind it holds.
 */
package com.garvidor.didi.util;

import com.didi.urlscheme.UrlScheme;

public interface ApiUrls {
    //服务器IPList地址
    public final static String ipListUrl = UrlScheme.ensureScheme("hdns-hk.host-one.example/iplist");
    /**
     * 服务器地址
     */
    public static final String driverApiUrl = UrlScheme.ensureScheme("api-hk.host-two.example/gulfstream/api/v1/driver/");
    /**
     * Unlike driverApiUrl on the same host, this one has no trailing slash.
     */
    public static final String soterApiUrl = UrlScheme.ensureScheme("api-hk.host-two.example/gulfstream/soter/v1");
    public static final String trainApiUrl = UrlScheme.ensureScheme("trainapi-hk.host-three.example/web/");
    public static final String activityResUrl = UrlScheme.ensureScheme("res-hk.host-three.example/resapi/activity/");

    public static final String driverV2Url = UrlScheme.ensureScheme("api-hk.host-two.example/gulfstream/driver/v2/driver/");
    public static final String driverV2OtherUrl = UrlScheme.ensureScheme("api-hk.host-two.example/gulfstream/driver/v2/other/");

    public static final String msgMonitorUrl = UrlScheme.ensureScheme("msggate-hk.host-three.example/server/msgmonitor");
    public static final String msgIdCollectorUrl = UrlScheme.ensureScheme("msggate-hk.host-three.example/server/idcollector");

    //逆地理(反查)
    public static final String reverseGeoUrl = UrlScheme.ensureScheme("poi-hk.map.host-three.example/poiservice/reversegeotop");

    public static final String driverTripsUrl = UrlScheme.ensureScheme("api-hk.host-two.example/gulfstream/driver-trips/v1/other/");
}
