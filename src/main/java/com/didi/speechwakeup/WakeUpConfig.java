/*
 * Key-value parameters for a wakeup session. SpeechWakeUp.startWakeUp adds its own entries and
 * serializes the map to JSON.
 */
package com.didi.speechwakeup;

import java.util.HashMap;

public class WakeUpConfig {
    public static final String DATA_PATH = "dataPath";
    public static final String MIC_USE = "useMic";

    private HashMap params = new HashMap();

    public void setDataPath(String path) {
        params.put(DATA_PATH, path);
    }

    public void setMicUse(boolean isUseMic) {
        params.put(MIC_USE, isUseMic);
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, int value) {
        params.put(key, value);
    }

    /**
     * Returns the live map, not a copy, so later put calls change it.
     */
    public HashMap getBundle() {
        return params;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
