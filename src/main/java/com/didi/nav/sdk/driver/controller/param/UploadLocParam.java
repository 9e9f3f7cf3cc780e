package com.didi.nav.sdk.driver.controller.param;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 司机位置上报的参数，按设置的顺序记下；build 得到不可变的一份，toString 为日志格式。
 */
public class UploadLocParam {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private UploadLocParam put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public UploadLocParam setAccuracy(float v) { return put("accuracy", v); }
    public UploadLocParam setDidiVersion(String v) { return put("didiVersion", v); }
    public UploadLocParam setBizType(int v) { return put("bizType", v); }
    public UploadLocParam setDirection(float v) { return put("direction", v); }
    public UploadLocParam setPhone(String v) { return put("phone", v); }
    public UploadLocParam setGeoDistance(double v) { return put("geoDistance", v); }
    public UploadLocParam setGeoIndex(int v) { return put("geoIndex", v); }
    public UploadLocParam setEtas(List<Integer> v) { return put("etas", new ArrayList<>(v)); }
    public UploadLocParam setEdas(List<Integer> v) { return put("edas", new ArrayList<>(v)); }
    public UploadLocParam setLocationSource(String v) { return put("locationSource", v); }
    public UploadLocParam setImei(String v) { return put("imei", v); }
    public UploadLocParam setRouteId(long v) { return put("routeId", v); }
    public UploadLocParam setToken(String v) { return put("token", v); }
    public UploadLocParam setSpeed(float v) { return put("speed", v); }
    public UploadLocParam setTimestampSec(long v) { return put("timestampSec", v); }
    public UploadLocParam setTimestamp(long v) { return put("timestamp", v); }
    public UploadLocParam setLinkId(long v) { return put("linkId", v); }
    public UploadLocParam setDriverId(long v) { return put("driverId", v); }
    public UploadLocParam setAppPage(String v) { return put("appPage", v); }
    public UploadLocParam setAppState(String v) { return put("appState", v); }
    public UploadLocParam setAbnormalScene(int v) { return put("abnormalScene", v); }
    public UploadLocParam setLat(double v) { return put("lat", v); }
    public UploadLocParam setLng(double v) { return put("lng", v); }

    /** The parameters as set so far. */
    public Params build() {
        return new Params(new LinkedHashMap<>(values));
    }

    /** 一份上报参数 */
    public static final class Params {
        private final Map<String, Object> values;

        Params(Map<String, Object> values) {
            this.values = values;
        }

        public Object get(String key) {
            return values.get(key);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
