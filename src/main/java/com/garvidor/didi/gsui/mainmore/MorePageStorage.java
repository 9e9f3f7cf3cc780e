/*
 * Maps the "more" page state onto fixed keys in the shared ImConfig store: the whole config
 * object, the hash of the last dismissed config, the time of the last successful sync, and
 * per-item boolean flags under keys the caller supplies.
 */
package com.garvidor.didi.gsui.mainmore;

import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.nmodel.NMoreConfigResponse;

public class MorePageStorage {
    public static void saveConfig(NMoreConfigResponse moreConfig) {
        ImConfig.getInstance().putObject("key_more_page_origin_json", moreConfig);
    }

    public static NMoreConfigResponse loadConfig() {
        return (NMoreConfigResponse) ImConfig.getInstance().getObject("key_more_page_origin_json");
    }

    public static void saveExpiredBiz(String md5) {
        ImConfig.getInstance().putString("key_more_page_expired_biz", md5);
    }

    public static String loadExpiredBiz() {
        return ImConfig.getInstance().getString("key_more_page_expired_biz", "");
    }

    public static void saveConfigTimestamp(long now) {
        ImConfig.getInstance().putLong("key_more_page_origin_json_timestamp", now);
    }

    public static long loadConfigTimestamp() {
        // Missing values read as defaults: an empty hash, a timestamp of 0 and a flag of false.
        // Callers treat these as never dismissed, never synced and not yet seen.
        return ImConfig.getInstance().getLong("key_more_page_origin_json_timestamp", 0L);
    }

    public static void saveFlag(String key, boolean value) {
        ImConfig.getInstance().putBoolean(key, value);
    }

    public static boolean loadFlag(String key) {
        return ImConfig.getInstance().getBoolean(key, false);
    }
}
