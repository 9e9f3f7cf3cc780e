/*
 * Resolves named server endpoints from the stored server environment and caches them in a map
 * after the first successful load. getInstance creates the singleton and takes the SettingStorage
 * singleton under a class lock. getUrl fills the map when it is empty and falls back to the
 * caller's default when no environment or key exists.
 */
package com.didi.driver_hk_toolsetting.setting_tool;

import com.didi.driver_hk_toolsetting.setting_tool.model.ServerEnvironment;
import com.didi.driver_hk_toolsetting.setting_tool.storage.SettingStorage;

import java.util.HashMap;

public class ServerUrlConfig {
    private static ServerUrlConfig instance;
    private static SettingStorage storage;
    private HashMap<String, String> urlMap;

    public synchronized static ServerUrlConfig getInstance() {
        if (instance == null) {
            storage = SettingStorage.getInstance();
            instance = new ServerUrlConfig();
        }
        return instance;
    }

    public String getUrl(String name, String defaultVal) {
        // An empty map counts as unloaded, so each lookup retries storage until an environment is
        // found; once the map is filled, it is not rebuilt.
        if (urlMap == null || urlMap.size() <= 0) {
            ServerEnvironment env = loadServerEnv();
            if (env == null) {
                return defaultVal;
            }
            urlMap = new HashMap<>();
            urlMap.put("api_url", env.getApiUrl());
            urlMap.put("api_v2_url", env.getApiV2Url());
            urlMap.put("api_v2_other_url", env.getApiV2OtherUrl());
            urlMap.put("push_ip", env.getPushIp());
            urlMap.put("push_port", env.getPushPort());
            urlMap.put("passport_url", env.getPassportUrl());
            urlMap.put("mis_url", env.getMisUrl());
            urlMap.put("h5_url", env.getH5Url());
            urlMap.put("webapp_url", env.getWebappUrl());
            urlMap.put("face_sdk_api_url", env.getFaceSdkApiUrl());
        }
        // Keys are the ten fixed names above. For example, getUrl("h5_url", d) returns the
        // environment's H5 url, while an unknown name returns d. A key stored with a null value
        // returns null, not d.
        return urlMap.getOrDefault(name, defaultVal);
    }


    private ServerEnvironment loadServerEnv() {
        return storage.getServerEnv();
    }
}
