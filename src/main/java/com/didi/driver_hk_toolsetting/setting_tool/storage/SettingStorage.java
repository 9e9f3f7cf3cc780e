/*
 * Holds shared-preference handles for the setting tool: a default store opened by init, and a
 * named store chosen by the saved server name. init must run before restoreSavedServer, which
 * reads the saved server and server set from the default store and then opens the store with that
 * name.
 */
package com.didi.driver_hk_toolsetting.setting_tool.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.driver_hk_toolsetting.setting_tool.model.ServerEnvironment;

import java.util.Set;

public class SettingStorage {
    public static final String PREF_DEFAULT = "";
    public static final String PREF_SAVED_SERVER = "";
    public static final String PREF_SAVED_SERVER_SET = "";

    private static SettingStorage instance;
    public SharedPreferences defaultPrefs;
    public String savedServer;
    public Set<String> savedSet;
    public SharedPreferences namedPrefs;

    public synchronized static SettingStorage getInstance() {
        if (instance == null) {
            instance = new SettingStorage();
        }
        return instance;
    }

    public void init(Context context) {
        defaultPrefs = context.getSharedPreferences(PREF_DEFAULT, Context.MODE_PRIVATE);
    }

    /**
     * Returns false without opening a named store when no server name was saved. It needs
     * defaultPrefs from init already in place.
     */
    public Boolean restoreSavedServer(Context context) {
        savedServer = defaultPrefs.getString(PREF_SAVED_SERVER, "");
        // savedSet is null when no set was stored under that key.
        savedSet = defaultPrefs.getStringSet(PREF_SAVED_SERVER_SET, null);
        if ("".equals(savedServer)) {
            return false;
        }
        openPrefs(context, savedServer);
        return true;
    }

    public void openPrefs(Context context, String name) {
        namedPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public ServerEnvironment getServerEnv() {
        if (namedPrefs == null) {

        }
        return null;
    }
}
