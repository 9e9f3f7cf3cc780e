/*
 * Persists two location values in the key-value store opened as locate_data: the last verified DNS
 * JSON used by DnsRequester, and the driver's position with its save time. The single instance is
 * created lazily through the holder class, and every read and write goes through the private Prefs
 * wrapper.
 */
package com.didichuxing.driver.sdk.location;

import com.didichuxing.driver.sdk.storage.AppStorage;
import com.didichuxing.driver.sdk.storage.KeyValueStore;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.model.LocationFix;

import org.json.JSONObject;

final class LocationCache {
    private final Prefs prefs = new Prefs();

    private LocationCache() {
    }

    private static class InstanceHolder {
        private static final LocationCache instance = new LocationCache();
    }

    public static LocationCache getInstance() {
        return InstanceHolder.instance;
    }

    // ****************** 缓存DNS ******************

    public String getDnsJson() {
        // Returns an empty string when nothing has been stored, which DnsRequester's parser turns
        // into a default response.
        return prefs.getString("hdns_json_string", "");
    }

    public void setDnsJson(String json) {
        prefs.putString("hdns_json_string", json);
    }

    // ******************* 司机位置 *****************

    public void saveDriverPosition(double lat, double lng){
        try {
            JSONObject joRoot = new JSONObject();
            joRoot.put("driver_position_lat", lat);
            joRoot.put("driver_position_lng", lng);
            // The save time lets getDriverPosition reject stale positions.
            joRoot.put("driver_position_save_time", TimeUtil.currentTimeMillis());
            prefs.putString("driver_position", joRoot.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LocationFix getDriverPosition() {
        try {
            String jsonStr = prefs.getString("driver_position", "");
            if (!StringUtils.isEmpty(jsonStr)) {
                JSONObject joRoot = new JSONObject(jsonStr);
                LocationFix location = new LocationFix();
                location.timestamp = joRoot.optLong("driver_position_save_time", 0l);
                long elapsed = TimeUtil.currentTimeMillis() - location.timestamp;
                // Only positions saved within the last 30 minutes (1,800,000 ms) are returned: one
                // saved 29 minutes ago comes back, while one saved 31 minutes ago, or with a save
                // time in the future giving negative elapsed, falls through.
                if (elapsed < 1000 * 60 * 30L && elapsed >= 0) {
                    location.latitude = joRoot.optDouble("driver_position_lat", 0.0);
                    location.longitude = joRoot.optDouble("driver_position_lng", 0.0);
                    return location;
                }
                // An expired entry is overwritten with an empty string so later reads skip parsing
                // it.
                prefs.putString("driver_position", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ================== Proxy pref =====================

    private static final class Prefs {

        private final KeyValueStore store;

        public Prefs() {
            store = AppStorage.open("locate_data");
        }

        public void putString(String key, String value) {
            store.putString(key, value);
        }

        public String getString(String key, String defaultValue) {
            return store.getString(key, defaultValue);
        }
    }

}
