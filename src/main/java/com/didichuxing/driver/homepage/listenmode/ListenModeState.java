/*
 * Holds one snapshot of listen-mode settings as public fields and decides whether a newer snapshot
 * differs from it. isChanged checks several things: the numeric and flag fields directly, the
 * route id list through isRouteIdsChanged, the text fields with null-tolerant equality, and the
 * order preferences through isPreferencesChanged. It answers true if any of them differ.
 * toRouteIdsJson separately turns a given route id list into a JSON array string, gated on this
 * snapshot's listenMode.
 */
package com.didichuxing.driver.homepage.listenmode;

import android.text.TextUtils;

import com.didichuxing.driver.homepage.model.NListenModeResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListenModeState {

    public int type;
    /**
     * 预约单范围（开始）
     */
    public long startTime;
    /**
     * 预约单范围(结束)
     */
    public long endTime;
    /**
     * 偏好 组件 各偏好 版本 号
     */
    public int version;
    public int grabFlag;
    public int listenMode;
    public int carpoolFlag;
    public List<NListenModeResponse.OrderPreference> orderPreferences;
    public int destFlag;
    public int level;
    public int maxEditNum;
    public int assignFlag;
    public boolean muted;
    public ArrayList<String> routeIds;
    public String name;
    public String address;
    public String description;
    public double lng;
    public double lat;
    public int showFlag;
    public int sortFlag;
    public String detail;
    public int count;
    public long timestamp;

    /**
     * Returns true when any compared field differs; newState must be non-null. Strings go through
     * TextUtils.equals, so two nulls count as equal while null against an empty string counts as a
     * change.
     */
    public boolean isChanged(ListenModeState newState) {
        boolean newData = false;
        newData = this.type != newState.type || this.count != newState.count
                || this.startTime != newState.startTime || this.endTime != newState.endTime
                || this.version != newState.version || this.level != newState.level
                || this.lng != newState.lng || this.lat != newState.lat
                || this.maxEditNum != newState.maxEditNum || this.sortFlag != newState.sortFlag
                || this.timestamp != newState.timestamp || this.grabFlag != newState.grabFlag
                || this.showFlag != newState.showFlag || this.listenMode != newState.listenMode
                || this.carpoolFlag != newState.carpoolFlag || this.assignFlag != newState.assignFlag
                || this.destFlag != newState.destFlag || isRouteIdsChanged(newState.routeIds);
        return !(TextUtils.equals(this.name, newState.name) && TextUtils.equals(this.address, newState.address)
                && TextUtils.equals(this.description, newState.description) && TextUtils.equals(this.detail, newState.detail)
                && !isPreferencesChanged(newState)) || newData;
    }

    /**
     * Serializes both lists with Gson and compares the JSON text, so element order and every
     * serialized field matter. A null list leaves its string null, so null against an empty list
     * (serialized as []) reports a change.
     */
    private boolean isPreferencesChanged(ListenModeState newState) {
        Gson gson = new Gson();
        String preference1 = null;
        String preference2 = null;
        if (null != this.orderPreferences) {
            preference1 = gson.toJson(this.orderPreferences);
        }

        if (null != newState.orderPreferences) {
            preference2 = gson.toJson(newState.orderPreferences);
        }

        return !TextUtils.equals(preference1, preference2);
    }

    /**
     * Treats the lists as sets. Both null means unchanged, and exactly one null means changed.
     * Otherwise the sizes must match and each list must contain all of the other's ids, with order
     * ignored. Duplicates are not counted, so [a, a, b] against [a, b, b] reports no change.
     */
    private boolean isRouteIdsChanged(ArrayList<String> newRouteIds) {
        boolean changed = false;
        if (this.routeIds == null && newRouteIds == null) {
            changed = false;
        } else if ((this.routeIds == null && newRouteIds != null)
                || (this.routeIds != null && newRouteIds == null)) {
            changed = true;
        } else {
            if (this.routeIds.size() != newRouteIds.size()) {
                changed = true;
            } else if (!this.routeIds.containsAll(newRouteIds) || !newRouteIds.containsAll(this.routeIds)) {
                changed = true;
            }
        }

        return changed;
    }

    /**
     * Builds a JSON array of objects keyed id only when listenMode is 1 and the given list is
     * non-null and non-empty; any other case returns an empty string. For example, [r1, r2]
     * becomes [{"id":"r1"},{"id":"r2"}]. It reads the argument, not the routeIds field.
     */
    public String toRouteIdsJson(ArrayList<String> routeIds) {
        if (null != routeIds && listenMode == 1
                && (null == routeIds || routeIds.size() >= 1)) {
            JSONArray jray = new JSONArray();
            for (int i = 0; i < routeIds.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", routeIds.get(i));
                    jray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return jray.toString();
        }
        return "";
    }
}
