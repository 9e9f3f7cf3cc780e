/*
 * Keeps per-type lists of recently used places, converting between the map POI type and the
 * PlaceInfo model that PoiHistoryHelper stores. Each read loads the whole list for a DataBaseType,
 * and addHistory writes the full list back with the newest entry first. A single instance is
 * created lazily through the holder class.
 */
package com.garvidor.didi.util;

import com.didi.map.sug.business.data.POI;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.database.PoiHistoryHelper;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.model.PlaceInfo;

import java.util.ArrayList;

public class PoiHistoryManager {

    private PoiHistoryManager() {
    }

    public static PoiHistoryManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Reads the stored list for the given type, using the application context from
     * AppContextHolder.
     */
    private ArrayList<PlaceInfo> loadHistory(PoiHistoryHelper.DataBaseType type) {
        return PoiHistoryHelper.getInstance(AppContextHolder.getApplication(), type).loadPois();
    }

    private void saveHistory(ArrayList<PlaceInfo> history, PoiHistoryHelper.DataBaseType type) {
        PoiHistoryHelper.getInstance(AppContextHolder.getApplication(), type).replacePois(history);
    }

    /**
     * 返回历史记录列表
     */
    public ArrayList<POI> getHistory(PoiHistoryHelper.DataBaseType type) {
        ArrayList<PlaceInfo> list = loadHistory(type);
        // A null stored list is returned as null rather than as an empty list.
        if (list == null) {
            return null;
        }
        ArrayList<POI> poiList = new ArrayList<POI>();
        for (PlaceInfo info : list) {
            POI poi = toPoi(info);
            if (poi == null) {
                continue;
            }
            poiList.add(poi);
        }
        return poiList;
    }

    /**
     * 添加到历史记录
     */
    public void addHistory(POI poi, PoiHistoryHelper.DataBaseType type) {
        if (poi == null) {
            return;
        }
        PlaceInfo info = toHistoryModel(poi);
        ArrayList<PlaceInfo> list = loadHistory(type);
        if (list == null) {
            list = new ArrayList<PlaceInfo>();
        }
        // Matches are found with PlaceInfo.equals, and an existing match is removed so the entry
        // moves to the front instead of appearing twice.
        int indexInHistory = list.indexOf(info);
        if (indexInHistory != -1) {
            list.remove(indexInHistory);
        }
        // Only POI_HISTORY is trimmed: with more than 10 entries the last one is dropped before
        // inserting, so 11 entries become 10 and then 11 again after the insert. Other types are
        // not trimmed.
        if (type == PoiHistoryHelper.DataBaseType.POI_HISTORY) {
            if (list.size() > 10) {
                list.remove(list.size() - 1);
            }
        }
        list.add(0, info);
        saveHistory(list, type);
    }

    public PlaceInfo toHistoryModel(POI poi) {
        if (poi == null) {
            return null;
        }
        PlaceInfo info = new PlaceInfo();
        info.setType(poi.type);
        info.setLongitude(poi.longitude);
        info.setLatitude(poi.latitude);
        info.setPhone(poi.phone);
        info.setAddress(poi.address);
        info.setName(poi.name);
        return info;
    }

    public POI toPoi(PlaceInfo info) {
        if (info == null) {
            return null;
        }
        POI poi = new POI();
        poi.type = info.getType();
        poi.longitude = info.getLongitude();
        poi.latitude = info.getLatitude();
        poi.phone = info.getPhone();
        poi.address = info.getAddress();
        poi.name = info.getName();
        // Every entry converted from history carries this fixed source type.
        poi.sourceType = 257;
        return poi;
    }

    public SugDriverInfo buildDriverInfo(String route) {
        SugDriverInfo i = new SugDriverInfo();
        String token = ImConfig.getInstance().getUserToken();
        i.token = token;
        String driverPhone = ImConfig.getInstance().getDriverPhone();
        i.driverPhoneNum = driverPhone;
        // The token and driver phone come from ImConfig, and the road distance from the server
        // config.
        i.roadDestDist = ServerConfigAccess.getInstance().getSetRoadDestDist();
        return i;
    }

    private static class InstanceHolder {
        private static PoiHistoryManager instance = new PoiHistoryManager();
    }
}
