/*
 * Resolves the push server address, the API base URLs and the passport login address the app talks
 * to. In debuggable builds, or when AppConfig.enabled is set, each getter asks ServerUrlConfig for
 * an override under its own key and passes the built-in value as the default. Otherwise it returns
 * the built-in value directly. The setting tool storage is set up lazily on the first override
 * lookup and remembered in a static flag.
 */
package com.garvidor.didi.util;

import android.app.Application;

import com.didi.driver_hk_toolsetting.setting_tool.ServerUrlConfig;
import com.didi.driver_hk_toolsetting.setting_tool.storage.SettingStorage;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.base.AppConfig;
import com.garvidor.didi.gsui.base.AppContextHolder;

public class ApiUrlConfig {

    /**
     * Set once SettingStorage has been initialised and its saved server restored; it stays false
     * while the application is missing or the restore fails, so later calls retry.
     */
    private static boolean settingToolReady;

    public static String getPushIp() {
        if (AppContextHolder.isDebuggable() || AppConfig.enabled) {
            return getSettingValue("push_ip", ServerConfigAccess.getInstance().getPushIp());
        } else {
            return ServerConfigAccess.getInstance().getPushIp();
        }
    }

    public static int getPushPort() {
        if (AppContextHolder.isDebuggable() || AppConfig.enabled) {
            String port = getSettingValue("push_port", String.valueOf(ServerConfigAccess.getInstance().getPushPort()));
            try {
                // A non-numeric or non-positive override, such as "abc" or "0", falls through to
                // the configured push port instead of being used.
                int p = Integer.parseInt(port);
                if (p > 0) {
                    return p;
                }
            } catch (Exception e) {
            }
        }
        return ServerConfigAccess.getInstance().getPushPort();
    }

    public static String getApiUrl() {
        if (AppContextHolder.isDebuggable() || AppConfig.enabled) {
            return getSettingValue("api_url", ApiUrls.driverApiUrl);
        } else {
            return ApiUrls.driverApiUrl;
        }
    }

    public static String getApiV2Url() {
        if (AppContextHolder.isDebuggable() || AppConfig.enabled) {
            return getSettingValue("api_v2_url", ApiUrls.driverV2Url);
        } else {
            return ApiUrls.driverV2Url;
        }
    }

    public static String getApiV2OtherUrl() {
        if (AppContextHolder.isDebuggable() || AppConfig.enabled) {
            return getSettingValue("api_v2_other_url", ApiUrls.driverV2OtherUrl);
        } else {
            return ApiUrls.driverV2OtherUrl;
        }
    }

    public static String getBaiChuanEduUrl() {
        if (AppContextHolder.isDebuggable() || AppConfig.enabled) {
            return getSettingValue("bai_chuan_edu_url", ApiUrls.trainApiUrl);
        } else {
            return ApiUrls.trainApiUrl;
        }
    }

    public static String getMis (){
        if(AppContextHolder.isDebuggable() || AppConfig.enabled){
            return getSettingValue("mis_url", ApiUrls.activityResUrl);
        } else {
            return ApiUrls.activityResUrl;
        }
    }

    public static String getConfiguredUrl(String projectName) {
        if (AppContextHolder.isDebuggable() || AppConfig.enabled) {
            // 调试时可由外部目录下的 udache_dev.txt 覆盖
            String url = PropertiesUtil.getPropertyUtf8(AppUtils.getDefaultExternalDir() + "udache_dev.txt", "https_url");
            // An empty or absent https_url entry falls back to the server config's HTTPS URL for
            // the given project.
            if (!StringUtils.isEmpty(url)) {
                return url;
            }
        }
        return ServerConfigAccess.getInstance().getHttpsUrl(projectName);
    }

    public static String getPassportUrl() {
        if (AppContextHolder.isDebuggable() || AppConfig.enabled) {
            return getSettingValue("passport_url", "https://passport-hk.example/passport/login/");
        } else {
            return "https://passport-hk.example/passport/login/";
        }
    }

    private static String getSettingValue(String key, String def) {
        // When the storage cannot be restored, the caller's default is used without consulting
        // ServerUrlConfig.
        if (!initSettingTool()) {
            return def;
        }
        return ServerUrlConfig.getInstance().getUrl(key, def);
    }

    private static Boolean initSettingTool() {
        if (settingToolReady) {
            return true;
        }

        // Without an application the method still reports success but leaves the flag unset, so
        // ServerUrlConfig is queried and initialisation is attempted again on the next call.
        if (AppContextHolder.getApplication() != null) {
            Application application = AppContextHolder.getApplication();
            SettingStorage.getInstance().init(application);
            if (!SettingStorage.getInstance().restoreSavedServer(application)) {
                return false;
            }
            settingToolReady = true;
        }
        return true;
    }

    public static String stripQuery(String url) {
        return (!StringUtils.isEmpty(url) && url.contains("?")) ? url.split("[?]")[0] : url;
    }

    public static String getFallbackUrl() {
        return ApiUrls.driverTripsUrl;
    }
}
