/*
 * Holds the result of a drop-off point query: fromDropOffInfo copies the fields of a
 * DropOffPointInfo and sets resultState to 1, while a bare new instance keeps resultState 0 and
 * country and city ids of -1. The POI getters stamp this result's searchId onto each RpcPoi before
 * handing it out, so every point passed on carries the id of the search it came from. The lists
 * are returned as stored, so callers share and can modify them.
 */
package com.didi.map.poiconfirm.model;

import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.dropoff.DropOffPointInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.GeoFence;

import java.util.ArrayList;
import java.util.Iterator;

public class DropOffResult {
    public int resultState = 0;
    public int errorNumber = 0;
    public String errorMessage;
    public int countryId = -1;
    public String countryCode;
    public int cityId = -1;
    public String city;
    public GeoFence geoFence;
    public String searchId;
    public String language;
    public ArrayList<String> geofenceTags;
    public ArrayList<RpcPoi> pois;
    public ArrayList<RpcPoi> recommendedPois;
    public FenceInfo fenceInfo;

    /**
     * 获取推荐点位
     */
    public ArrayList<RpcPoi> getRecommendedPois() {
        // A list CollectionUtil reports as empty is returned unchanged, with nothing to stamp.
        if (CollectionUtil.isEmpty(recommendedPois)) {
            return recommendedPois;
        }
        Iterator it_ = recommendedPois.iterator();
        while (it_.hasNext()) {
            RpcPoi rpcPoi = (RpcPoi) it_.next();
            rpcPoi.searchId = searchId;
        }
        return recommendedPois;
    }

    /**
     * 获取最佳点位
     */
    public RpcPoi getBestPoi() {
        RpcPoi bestPoi = null;
        if (!CollectionUtil.isEmpty(recommendedPois)) {
            Iterator<RpcPoi> it = recommendedPois.iterator();
            while (true) {
                if (it.hasNext()) {
                    RpcPoi rpcPoi = it.next();
                    // searchId is stamped on every point visited, including ones not chosen.
                    rpcPoi.searchId = searchId;
                    if (rpcPoi.isBaseInfoValid() && rpcPoi.base_info.is_recommend_absorb == 1) {
                        bestPoi = rpcPoi;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (bestPoi == null && !CollectionUtil.isEmpty(pois)) {
            bestPoi = pois.get(0);
        }
        if (bestPoi != null) {
            // Covers the fallback taken from pois, which the loop above did not stamp.
            bestPoi.searchId = searchId;
        }
        return bestPoi;
    }

    public ArrayList<RpcPoi> getPois() {
        if (CollectionUtil.isEmpty(pois)) {
            return pois;
        }
        Iterator it = pois.iterator();
        while (it.hasNext()) {
            ((RpcPoi) it.next()).searchId = searchId;
        }
        return pois;
    }

    /**
     * data must be non-null; its lists and fence objects are shared with the result, not copied.
     */
    public static DropOffResult fromDropOffInfo(DropOffPointInfo data) {
        DropOffResult result = new DropOffResult();
        result.errorNumber = data.errno;
        result.errorMessage = data.errmsg;
        result.countryId = data.countryId;
        result.countryCode = data.countryCode;
        result.cityId = data.cityId;
        result.city = data.city;
        result.geoFence = data.geoFence;
        result.searchId = data.searchId;
        result.language = data.language;
        result.geofenceTags = data.geofenceTags;
        result.pois = data.result;
        result.recommendedPois = data.recEndPoints;
        result.fenceInfo = data.dropOffFenceInfoArray;
        // resultState 1 tells a filled result apart from a default instance, which keeps 0.
        result.resultState = 1;
        return result;
    }
}
