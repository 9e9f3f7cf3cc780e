/*
 * Persists driver order and listen-mode settings in one key-value store opened under
 * setting_config, reached through a lazily created singleton. Most methods are a getter and setter
 * over one key, and the getter returns its own default until a value is written. The car-level
 * keys are linked: the default comma-separated level list, the selected index and the list derived
 * up to that index are kept in step by setDefCarLevel, setCarLevelIdx and syncCarLevel. The order
 * bill fee map lives as a single JSON object string that each put reads, updates and rewrites.
 * resetDefaults writes back the initial destination, car-level, distance, mode and sync-time
 * values.
 */
package com.didichuxing.driver.homepage.settings;

import android.text.TextUtils;

import com.didichuxing.driver.homepage.model.ModeRegion;
import com.didichuxing.driver.homepage.model.NListenModeResponse;
import com.didichuxing.driver.sdk.storage.AppStorage;
import com.didichuxing.driver.sdk.storage.KeyValueStore;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderSettings {

    private final KeyValueStore store;

    private static OrderSettings instance;

    /**
     * Opens the backing store once; every accessor in this class reads and writes through it.
     */
    private OrderSettings() {
        store = AppStorage.open("setting_config");
    }

    /**
     * Synchronized so concurrent first calls create only one instance; every later call returns
     * that same object.
     */
    public synchronized static OrderSettings getInstance() {
        if (instance == null) {
            instance = new OrderSettings();
        }
        return instance;
    }

    public void setShowAutoGrab(int isAutoGrab) {
        store.putInt("flag_show_auto_grab", isAutoGrab);
    }

    public int getShowAutoGrab() {
        return store.getInt("flag_show_auto_grab", -1);
    }

    public void setMaxRegionNum(int maxRegionNum) {
        store.putInt("max_region_num", maxRegionNum);
    }

    public int getMaxRegionNum() {
        return store.getInt("max_region_num", 0);
    }

    public void setRideRegionStr(String rideRegionStr) {
        store.putString("ride_region_str", rideRegionStr);
    }

    public String getRideRegionStr() {
        return store.getString("ride_region_str", "");
    }

    // 抢单模式
    public void setOrderMode(int orderMode) {
        // Only modes 1 to 3 are stored; any other value is dropped and the previously stored mode
        // stays. An unset mode reads as 3.
        if (orderMode > 0 && orderMode < 4) {
            store.putInt("order_mode", orderMode);
        }
    }

    public int getOrderMode() {
        return store.getInt("order_mode", 3);
    }

    public void setOrderAssignGrab(int orderAssignGrab) {
        store.putInt("order_assign_grab", orderAssignGrab);
    }

    public int getOrderAssignGrab() {
        return store.getInt("order_assign_grab", -1);
    }

    //自动抢单
    public void setAutoGrabFlag(int orderAutoGrab) {
        store.putInt("auto_grab_flag", orderAutoGrab);
    }

    public int getAutoGrabFlag() {
        return store.getInt("auto_grab_flag", 0);
    }

    // 目的地设置名称
    public void setDestName(String destName) {
        store.putString("dest_name", destName);
    }

    public String getDestName() {
        return store.getString("dest_name", "");
    }

    // 目的地设置地址
    public void setDestAddress(String destAddress) {
        store.putString("dest_address", destAddress);
    }

    public String getDestAddress() {
        return store.getString("dest_address", "");
    }

    // 目的地生效开始时间
    public void setDestStartTime(long destStartTime) {
        store.putLong("dest_start_time", destStartTime);
    }

    /**
     * Kept under its own key, separate from dest_start_time; both read -1 until written.
     */
    public long getCompareDestStartTime() {
        return store.getLong("compare_dest_start_time", -1);
    }

    public void setCompareDestStartTime(long destStartTime) {
        store.putLong("compare_dest_start_time", destStartTime);
    }

    public long getDestStartTime() {
        return store.getLong("dest_start_time", -1);
    }

    public void setShowStartTime(int showStartTime) {
        store.putInt("show_start_time", showStartTime);
    }

    public int getShowStartTime() {
        return store.getInt("show_start_time", 0);
    }

    // 目的地设置地址经度
    public void setDestLng(double destLng) {
        // Stored as text via Double.toString so the full double value survives, and getDestLng
        // parses it back.
        store.putString("dest_lng_d", Double.toString(destLng));
    }

    public double getDestLng() {
        String def = "0";
        String vals = store.getString("dest_lng_d", def);
        double ret = 0;
        // A stored value that does not parse, such as an empty string, leaves the result at 0
        // instead of throwing. An unset value also reads as 0 through the default "0".
        try {
            ret = Double.valueOf(vals);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

    // 目的地设置地址纬度
    public void setDestLat(double destLat) {
        store.putString("dest_lat_d", Double.toString(destLat));
    }

    public double getDestLat() {
        String def = "0";
        String vals = store.getString("dest_lat_d", def);
        double ret = 0;
        try {
            ret = Double.valueOf(vals);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

    // 是否展示指定单标识
    public void setOrderShowAssign(int orderShowAssign) {
        store.putInt("order_show_assign", orderShowAssign);
    }

    public boolean isOrderShowAssign() {
        // Reads as true until a value other than 1 is stored; the two flags below follow the same
        // rule.
        return 1 == store.getInt("order_show_assign", 1);
    }

    // 是否展示指定目的地标识
    public void setOrderShowDest(int orderShowDest) {
        store.putInt("order_show_dest", orderShowDest);
    }

    public boolean isOrderShowDest() {
        return 1 == store.getInt("order_show_dest", 1);
    }

    // 抢单页展示指定单目的地
    public void setOrderCompetShowDest(int orderCompetShowDest) {
        store.putInt("order_compet_show_dest", orderCompetShowDest);
    }

    public boolean isOrderCompetShowDest() {
        return 1 == store.getInt("order_compet_show_dest", 1);
    }

    public int getDestMaxEditNum() {
        return store.getInt("dest_max_edit_num", 3);
    }

    public void setDestMaxEditNum(int destMaxEditNum) {
        store.putInt("dest_max_edit_num", destMaxEditNum);
    }

    public void setOrderSetSpFlag(int orderSetSpFlag) {
        store.putInt("order_set_sp_flag", orderSetSpFlag);
    }

    public int getOrderSetSpFlag() {
        return store.getInt("order_set_sp_flag", -1);
    }

    public void setOrderSetIsShowSp(int orderSetSpShowFlag) {
        store.putInt("order_set_is_show_sp", orderSetSpShowFlag);
    }

    public boolean isOrderSetShowSp() {
        // Unlike the show flags above, this one defaults to 0, so it reads false until 1 is
        // stored.
        return 1 == store.getInt("order_set_is_show_sp", 0);
    }

    public void setAsyncFromTime(long fromTime) {
        store.putLong("async_from_time", fromTime);
    }

    // 存储为秒，返回毫秒；-1 原样返回
    public long getAsyncFromTime() {
        // Example: a stored 90 returns 90000 and an unset value returns 0. A stored -1 comes back
        // as -1 rather than -1000.
        long asyncTime = store.getLong("async_from_time", 0);
        if (asyncTime != -1) {
            asyncTime = asyncTime * 1000;
        }
        return asyncTime;
    }

    public void setAsyncToTime(long toTime) {
        store.putLong("async_to_time", toTime);
    }

    // 存储为秒，返回毫秒；-1 原样返回
    public long getAsyncToTime() {
        long asyncTime = store.getLong("async_to_time", 0);
        if (asyncTime != -1) {
            asyncTime = asyncTime * 1000;
        }
        return asyncTime;
    }

    public int getCarLevelIdx() {
        // Without a stored index this defaults to the last position of the current default level
        // list, so getCarLevelsUpTo would include every level. The list is re-read on each call.
        return store.getInt("car_level_idx", getCarLevelMaxIndex());
    }

    /**
     * The derived list is computed from the current default list, and then both keys are written
     * together. For example, with levels a,b,c and idx 1, car_level becomes a,b.
     */
    public void setCarLevelIdx(int idx) {
        String carLevels = getCarLevelsUpTo(idx);
        store.putInt("car_level_idx", idx);
        store.putString("car_level", carLevels);
    }

    /**
     * The previous default is read before it is overwritten, so the comparison is against the old
     * list. When the new list is empty or differs from the old one ignoring case, syncCarLevel
     * resets the selection to the full list. An unchanged list keeps the stored index and derived
     * list.
     */
    public void setDefCarLevel(String def, String defInfo) {
        String previousDef = getDefCarLevel();
        store.putString("def_car_level", def);
        store.putString("def_car_level_info", defInfo);
        if (StringUtils.isEmpty(def) || !def.equalsIgnoreCase(previousDef)) {
            syncCarLevel();
        }
    }

    /**
     * 车型列表，按逗号分隔
     */
    public String[] getCarLevels() {
        // Returns null rather than an empty array when nothing is stored or the split yields no
        // element. For example, "," splits to zero elements and gives null, while "a,,b" gives
        // three entries including an empty one.
        String defaultValue = getDefCarLevel();
        if (!StringUtils.isEmpty(defaultValue)) {
            String[] ret = defaultValue.split(",");
            if (ret.length > 0) {
                return ret;
            }
        }
        return null;
    }

    /**
     * Joins the levels at positions 0 through idx with commas, skipping empty entries but still
     * counting their positions. Example: with levels a, empty, c, idx 1 gives a and idx 2 gives
     * a,c. A negative idx gives an empty string, and an idx past the end includes every level.
     */
    public String getCarLevelsUpTo(int idx) {
        StringBuilder carLevels = new StringBuilder();
        String[] levels = getCarLevels();
        if (levels != null) {
            for (int i = 0, len = levels.length; i < len; i++) {
                if (!StringUtils.isEmpty(levels[i])) {
                    if (idx >= i) {
                        // Puts a comma only between entries, so the result never starts with one
                        // even when earlier entries were skipped.
                        if (carLevels.toString().length() > 0) {
                            carLevels.append(",");
                        }
                        carLevels.append(levels[i]);
                    }
                }
            }
        }
        return carLevels.toString();
    }

    public String[] getDefCarLevelInfos() {
        // Same splitting rule as getCarLevels, applied to the info list saved next to the default
        // levels.
        String defaultValue = store.getString("def_car_level_info", "");
        if (!StringUtils.isEmpty(defaultValue)) {
            String[] ret = defaultValue.split(",");
            if (ret.length > 0) {
                return ret;
            }
        }
        return null;
    }

    public String[] getDistanceConfs() {
        String defaultValue = getDistanceConf();
        if (!StringUtils.isEmpty(defaultValue)) {
            String[] ret = defaultValue.split(",");
            if (ret.length > 0) {
                return ret;
            }
        }
        return null;
    }

    public void setReceiveLevels(String receiveLevels) {
        store.putString("receiveLevels", receiveLevels);
    }

    public String getReceiveLevels() {
        // Passes null as the default, so this can return null when the key was never written.
        return store.getString("receiveLevels", null);
    }

    public void setReceiveLevelsType(int receiveLevelsType) {
        store.putInt("receiveLevelsType", receiveLevelsType);
    }

    public int getReceiveLevelsType() {
        return store.getInt("receiveLevelsType", 1);
    }

    // 附近派单距离设置
    public void setOrderDist(String strDist) {
        store.putString("order_dist", strDist);
    }

    public String getOrderDist() {
        return store.getString("order_dist", "0");
    }

    public String getDistanceConf() {
        return store.getString("distance_conf", "");
    }

    public void setDistanceConf(String dist_configs) {
        store.putString("distance_conf", dist_configs);
    }

    // 判断听单偏好设置的版本号
    public String getOrderPreferenceFlag() {
        return store.getString("key_order_preference_flag", "");
    }

    public void setOrderPreferenceFlag(String version) {
        store.putString("key_order_preference_flag", version);
    }

    public int getListenModeShowRedDot() {
        return store.getInt("key_listen_mode_show_red_dot", 0);
    }

    public void setListenModeShowRedDot(int isShowRedDot) {
        store.putInt("key_listen_mode_show_red_dot", isShowRedDot);
    }


    /**
     * Selects the whole default list: car_level becomes the full default string and the index
     * becomes its last position, or 0 when there are no levels.
     */
    public void syncCarLevel() {
        store.putString("car_level", getDefCarLevel());
        store.putInt("car_level_idx", getCarLevelMaxIndex());
    }

    public String getDefCarLevel() {
        return store.getString("def_car_level", "");
    }

    private int getCarLevelMaxIndex() {
        String[] carLevels = getCarLevels();
        // A list of three levels gives 2; no list gives 0, the same as a one-level list.
        return carLevels == null ? 0 : carLevels.length - 1;
    }

    public void setOrderSetIsDirect(int orderSetisDirect) {
        store.putInt("order_set_is_direct", orderSetisDirect);
    }

    public int getOrderSetIsDirect() {
        return store.getInt("order_set_is_direct", 0);
    }

    public void setOrderSetShowDirect(int orderSetShowDirect) {
        store.putInt("order_set_show_direct", orderSetShowDirect);
    }

    public int getOrderSetShowDirect() {
        return store.getInt("order_set_show_direct", 0);
    }

    public void setOrderSetShowListenMode(int orderSetShowListenMode) {
        store.putInt("order_set_show_listen_mode", orderSetShowListenMode);
    }

    /**
     * Whether the order settings show the order (listen) mode switch: the server's
     * show_listen_mode.
     */
    public int getShowOrderMode() {
        return getOrderSetShowListenMode();
    }

    public int getOrderSetShowListenMode() {
        return store.getInt("order_set_show_listen_mode", 0);
    }


    public void setAllRideRegionList(List<ModeRegion> list) {
        store.putObject("all_ride_region_list", list);
    }

    public List<ModeRegion> getAllRideRegionList() {
        // Reads back whatever object the store holds under this key with an unchecked cast,
        // passing null as the default; the object getters below work the same way.
        return (List<ModeRegion>) store.getObject("all_ride_region_list", null);
    }

    public void setShowDirectDetail(List<NListenModeResponse.DirectDetailModel> list) {
        store.putObject("show_direct_detail", list);
    }

    public List<NListenModeResponse.DirectDetailModel> getShowDirectDetail() {
        return (List<NListenModeResponse.DirectDetailModel>) store.getObject("show_direct_detail", null);
    }


    public void setDirectInfoUrl(String url) {
        store.putString("direct_info_url", url);
    }

    public String getDirectInfoUrl() {
        return store.getString("direct_info_url", "");
    }

    public void setShowInter(boolean b) {
        store.putBoolean("key_show_inter", b);
    }

    public boolean isShowInter() {
        return store.getBoolean("key_show_inter", false);
    }

    public void setListenInterCarpool(int isOpen) {
        store.putInt("key_listen_inter_carpool", isOpen);
    }

    public int getListenInterCarpool() {
        return store.getInt("key_listen_inter_carpool", 0);
    }

    public void setTtsMute(boolean isTtsMute) {
        if (isTtsMute) {
            // Muting first clears the queued speech through TtsFacade and then stores the flag;
            // unmuting only stores it.
            TtsFacade.clearQueue();
        }
        store.putBoolean("key_tts_set_mute", isTtsMute);
    }

    public boolean isTtsMute() {
        return store.getBoolean("key_tts_set_mute", false);
    }

    public void setListenInterRoute(ArrayList<NListenModeResponse.ListenRouteItem> list) {
        store.putObject("key_listen_inter_route", list);
    }

    public ArrayList<NListenModeResponse.ListenRouteItem> getListenInterRoute() {
        return (ArrayList<NListenModeResponse.ListenRouteItem>) store.getObject("key_listen_inter_route", null);
    }

    public ArrayList<String> getListenInterRouteIds() {
        // Returns null when no route list is stored. Otherwise it returns a new list of each
        // item's pair_route_id with null or empty ids left out, which may be empty.
        ArrayList<NListenModeResponse.ListenRouteItem> list = getListenInterRoute();
        if (list == null) {
            return null;
        }
        ArrayList<String> routeIds = new ArrayList<>();
        for (NListenModeResponse.ListenRouteItem item : list) {
            if (!TextUtils.isEmpty(item.pair_route_id)) {
                routeIds.add(item.pair_route_id);
            }
        }
        return  routeIds;
    }

    public int getDefaultGrabMode() {
        return store.getInt("default_grab_mode", -1);
    }

    public void setDefaultGrabMode(int grabMode) {
        store.putInt("default_grab_mode", grabMode);
    }

    public int getDefaultAutoGrabFlag() {
        return store.getInt("default_auto_grab_flag", -1);
    }

    public void setDefaultAutoGrabFlag(int grabFlag) {
        store.putInt("default_auto_grab_flag", grabFlag);
    }

    public void setShowListenDest(int showListenDest) {
        store.putInt("show_listen_dest", showListenDest);
    }

    /**
     * The show flags in this group default to -1 while the matching listen flags default to 1;
     * each key is written independently.
     */
    public int getShowListenDest() {
        return store.getInt("show_listen_dest", -1);
    }

    public void setListenDestFlag(int showListenDest) {
        store.putInt("listen_dest_flag", showListenDest);
    }

    public int getListenDestFlag() {
        return store.getInt("listen_dest_flag", 1);
    }

    public void setShowListenAirportStation(int showListenAirportStation) {
        store.putInt("show_listen_airport_station", showListenAirportStation);
    }

    public int getShowListenAirportStation() {
        return store.getInt("show_listen_airport_station", -1);
    }

    public void setListenAirportStationFlag(int listenAirportStationFlag) {
        store.putInt("listen_airport_station_flag", listenAirportStationFlag);
    }

    public int getListenAirportStationFlag() {
        return store.getInt("listen_airport_station_flag", 1);
    }

    /**
     * Read-modify-write of the whole map: it loads the stored JSON, inserts or overwrites this
     * order's fee, and saves every entry back as one JSON object. Empty order ids are ignored
     * without touching the store.
     */
    public void putOrderBillFee(String orderId, double feeAmount) {
        if (StringUtils.isEmpty(orderId)) {
            return;
        }

        Map<String, Double> map = getOrderBillFeeMap();
        if (map == null) {
            map = new HashMap<String, Double>();
        }
        map.put(orderId, feeAmount);

        Iterator<Map.Entry<String, Double>> iter = map.entrySet().iterator();
        Map.Entry<String, Double> entry;

        JSONObject jsonStr = new JSONObject();
        while (iter.hasNext()) {
            entry = iter.next();
            try {
                // org.json rejects NaN and infinite doubles with a JSONException, so such an entry
                // is logged and left out of the saved object.
                jsonStr.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        store.putString("order_bill_fee_map_from_h5", jsonStr.toString());
    }

    public Map<String, Double> getOrderBillFeeMap() {
        // Returns null when nothing is stored or the text is not a JSON object. Otherwise it
        // returns a map of every key to its double value, which is empty for {}. If one value
        // fails to read as a double, the entries read before it are still returned.
        Map<String, Double> map = null;
        String feeMapStr = store.getString("order_bill_fee_map_from_h5", "");
        if (!StringUtils.isEmpty(feeMapStr)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(feeMapStr);
                map = new HashMap<String, Double>();
                JSONArray names = jsonObject.names();
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        String name = names.getString(i);
                        map.put(name, jsonObject.getDouble(name));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return map;
    }

    /**
     * 复位所有默认配置
     */
    public void resetDefaults() {
        // setDefCarLevel runs before syncCarLevel so the explicit sync copies the cleared default
        // list into car_level and recomputes the index from it.
        setDestName(null);
        setDestAddress(null);
        setDestStartTime(-1);
        setCompareDestStartTime(-1);
        setShowStartTime(0);
        setDestLat(0);
        setDestLng(0);
        setDefCarLevel(null, null);
        syncCarLevel();
        setDistanceConf(null);
        setOrderDist(String.valueOf(0));
        setOrderAssignGrab(-1);
        // 3 is inside the accepted 1 to 3 range, so the write is kept and matches the getter's
        // unset default.
        setOrderMode(3);
        // 重置数据
        setAsyncFromTime(0);
        setAsyncToTime(0);
        setOrderPreferenceFlag(null);
        setListenModeShowRedDot(0);
    }

}
