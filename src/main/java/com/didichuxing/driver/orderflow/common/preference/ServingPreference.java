/*
 * Serves as a process-wide key-value store for order-serving state. Every KeyValueStore method
 * forwards unchanged to one static store opened under the name serving_preference, and three typed
 * getter and setter pairs wrap fixed keys. The charging order id defaults to null, and the
 * station-arrival and TTS flags default to false when never written. FinishOrderHelper sets both
 * flags to false after a successful finish.
 */
package com.didichuxing.driver.orderflow.common.preference;

import com.didichuxing.driver.sdk.storage.AppStorage;
import com.didichuxing.driver.sdk.storage.KeyValueStore;

public class ServingPreference implements KeyValueStore {

    //充电订单id
    private static final String SP_KEY_CHARGING_OID = "charging_oid";
    private static final String SP_KEY_ARRIVE_FROM_STATION_PLAY = "arrive_from_station_play";

    //是否播报TTS
    private static final String SP_IS_BROADCAST_TTS = "is_broadcast_tts";

    //存在ServingPreference文件中参数的工具类
    private static final KeyValueStore storage = AppStorage.open("serving_preference");
    private static ServingPreference instance = null;

    /**
     * Created lazily on the first call; synchronized so that concurrent first calls share one
     * instance. The backing store is static, so its data does not depend on which instance is
     * used.
     */
    public static synchronized ServingPreference getInstance() {
        if (instance == null) {
            instance = new ServingPreference();
        }
        return instance;
    }

    /**
     * Wipes the whole serving_preference store, including the keys behind the typed accessors
     * below.
     */
    @Override
    public void clear() {
        storage.clear();
    }

    @Override
    public void remove(String key) {
        storage.remove(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return storage.getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        storage.putBoolean(key, value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return storage.getInt(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        storage.putInt(key, value);
    }

    @Override
    public KeyValueStore putIntBuffered(String key, int value) {
        // Returns the underlying store's result rather than this wrapper, so chained calls
        // continue on that store.
        return storage.putIntBuffered(key, value);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return storage.getLong(key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        storage.putLong(key, value);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return storage.getString(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        storage.putString(key, value);
    }

    @Override
    public Object getObject(String key, Object defaultValue) {
        return storage.getObject(key, defaultValue);
    }

    @Override
    public void putObject(String key, Object value) {
        storage.putObject(key, value);
    }

    public void setChargingOid(String chargingOid) {
        putString(SP_KEY_CHARGING_OID, chargingOid);
    }

    public String getChargingOid() {
        // null means no charging order id was stored, or it was removed or cleared.
        return getString(SP_KEY_CHARGING_OID, null);
    }

    public void setArriveFromStationPlay(boolean isArriveFromStation) {
        putBoolean(SP_KEY_ARRIVE_FROM_STATION_PLAY, isArriveFromStation);
    }

    public boolean isArriveFromStationPlay() {
        return getBoolean(SP_KEY_ARRIVE_FROM_STATION_PLAY, false);
    }

    public void setBroadcastTtsEnabled(boolean enabled) {
        putBoolean(SP_IS_BROADCAST_TTS, enabled);
    }

    public boolean isBroadcastTtsEnabled() {
        return getBoolean(SP_IS_BROADCAST_TTS, false);
    }
}
