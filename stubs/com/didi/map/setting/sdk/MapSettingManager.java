// Stand-in for the maker's map setting SDK's MapSettingManager (maker SDK, not in the tree): the
// driver's navigation settings, kept in SharedPreferences.
package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class MapSettingManager {
    /** Map type of the built-in (DiDi) navigation. */
    public static final int MAP_TYPE_DIDI = 101;
    public static final String KEY_AUTO_NAV = "auto_nav";
    public static final String KEY_SMOOTH_MOVE = "smooth_move";
    public static final String KEY_MAP_TYPE = "map_type";
    public static final String KEY_MAP_STYLE = "map_style";
    public static final String KEY_NAVI_APP = "navi_app_package";
    public static final String KEY_SESSION = "session";

    private static MapSettingManager instance;
    private final SharedPreferences prefs;

    private MapSettingManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("map_setting", Context.MODE_PRIVATE);
    }

    public static synchronized MapSettingManager getInstance(Context context) {
        if (instance == null) {
            instance = new MapSettingManager(context);
        }
        return instance;
    }

    public int getMapType() { return prefs.getInt(KEY_MAP_TYPE, MAP_TYPE_DIDI); }
    public void setMapType(int type) { prefs.edit().putInt(KEY_MAP_TYPE, type).apply(); }
    public int getMapStyle() { return prefs.getInt(KEY_MAP_STYLE, 0); }
    public void setMapStyle(int style) { prefs.edit().putInt(KEY_MAP_STYLE, style).apply(); }
    public boolean isAutoNavEnabled() { return prefs.getBoolean(KEY_AUTO_NAV, true); }
    public void setAutoNavEnabled(boolean on) { prefs.edit().putBoolean(KEY_AUTO_NAV, on).apply(); }
    public boolean isSmoothMoveEnabled() { return prefs.getBoolean(KEY_SMOOTH_MOVE, true); }
    public void setSmoothMoveEnabled(boolean on) { prefs.edit().putBoolean(KEY_SMOOTH_MOVE, on).apply(); }
    /** Package of an outer navigation app, or "" for the built-in one. */
    public String getNaviAppPackage() { return prefs.getString(KEY_NAVI_APP, ""); }
    public void setNaviAppPackage(String pkg) { prefs.edit().putString(KEY_NAVI_APP, pkg == null ? "" : pkg).apply(); }
    public String getNavAppType() { return String.valueOf(getMapType()); }
    public void clearSession() { prefs.edit().remove(KEY_SESSION).apply(); }

    // Navigation view settings (appended for the navigation SDK).
    public static final String KEY_NAV_VIEW_MODE = "nav_view_mode";
    public static final String KEY_ROAD_CONDITION = "road_condition";
    public static final String KEY_TRAFFIC = "traffic";
    public static final String KEY_NAV_STARTS = "nav_starts";
    /** View of full navigation: 1 heading up, 2 north up. */
    public int getNavViewMode() { return prefs.getInt(KEY_NAV_VIEW_MODE, 1); }
    public void setNavViewMode(int mode) { prefs.edit().putInt(KEY_NAV_VIEW_MODE, mode).apply(); }
    /** The road condition bar is shown. */
    public boolean isRoadConditionVisible() { return prefs.getBoolean(KEY_ROAD_CONDITION, true); }
    public void setRoadConditionVisible(boolean on) { prefs.edit().putBoolean(KEY_ROAD_CONDITION, on).apply(); }
    /** The road condition bar can be shown: only in the built-in navigation. */
    public boolean isRoadConditionAvailable() { return getMapType() == MAP_TYPE_DIDI; }
    public boolean isTrafficEnabled() { return prefs.getBoolean(KEY_TRAFFIC, true); }
    public void setTrafficEnabled(boolean on) { prefs.edit().putBoolean(KEY_TRAFFIC, on).apply(); }
    /** Counts the navigations the driver started. */
    public void recordNavStart() { prefs.edit().putInt(KEY_NAV_STARTS, getNavStartCount() + 1).apply(); }
    public int getNavStartCount() { return prefs.getInt(KEY_NAV_STARTS, 0); }
}
