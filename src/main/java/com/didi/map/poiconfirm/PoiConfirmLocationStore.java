/*
 * Process-wide cache for the pick-up point confirmation flow: fetchLocation asks the address
 * service for drop-off points around a pinned position and reports through a ResultCallback2.
 * updateResult stores a result's recommended POIs and fence. setCurrentPoi or updateFromPin move
 * the chosen POI into currentPoi, shift the old one into previousPoi and post an
 * ACTION_MODIFY_ABOARD_ADDRESS event. All of this state lives on the one instance returned by
 * getInstance() and stays there until reset().
 */
package com.didi.map.poiconfirm;

import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.didi.map.poiconfirm.model.DropOffResult;
import com.didi.map.poiconfirm.model.LatLngLabel;
import com.didi.map.poiconfirm.model.MapViewState;
import com.didi.map.poiconfirm.model.PoiItem;
import com.didi.map.poiconfirm.model.PoiState;
import com.didi.map.poiconfirm.util.PoiMapHelper;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.event.Event;
import com.didi.sdk.store.PersistentCache;
import com.didi.sdk.store.ResultCallback2;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.AddressServiceFactory;
import com.sdk.poibase.PoiDebugLog;
import com.sdk.poibase.model.RpcCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.dropoff.DropOffPointInfo;
import com.sdk.poibase.model.dropoff.DropOffPointParam;
import com.sdk.poibase.model.poi.FenceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PoiConfirmLocationStore extends PersistentCache {
    /**
     * volatile so that the double-checked locking in getInstance() publishes a fully built
     * instance to other threads.
     */
    private static volatile PoiConfirmLocationStore instance;
    /**
     * Compared against response.countryId in handleResponse to decide whether the response's city
     * fields are copied onto its POIs.
     */
    private static int DEFAULT_CITY_ID = 86;


    // cache
    private DropOffResult locationInfo;
    private List<RpcPoi> poiList;
    private FenceInfo fenceInfo = null;
    private PoiItem currentPoi;
    private LatLng location;
    private PoiItem previousPoi;
    private PoiState poiState;
    /**
     * First POI set after construction or reset(); setCurrentPoi and updateFromPin fill it only
     * while it is null.
     */
    private RpcPoi lastPoi;
    private String source;
    private RpcPoi selectedPoi;
    private String displayAddress;
    // common
    private boolean autoFollow = true;

    private PoiConfirmLocationStore() {
        super("framework-PoiConfirmLocationStore");
    }

    public void setSelectedPoi(RpcPoi selectedPoi) {
        this.selectedPoi = selectedPoi;
    }

    public RpcPoi getSelectedPoi() {
        return selectedPoi;
    }

    /**
     * Only records the string as source; requestDropOffPoint passes it into the request params and
     * isRecOrSugPoi tests it.
     */
    public void checkCacheDirName(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public String getDisplayAddress() {
        return displayAddress;
    }

    public void setDisplayAddress(String newAddress) {
        this.displayAddress = newAddress;
    }

    public boolean isAutoFollow() {
        return autoFollow;
    }

    public void setAutoFollow(boolean autofollow) {
        this.autoFollow = autofollow;
    }

    public static PoiConfirmLocationStore getInstance() {
        if (instance == null) {
            synchronized (PoiConfirmLocationStore.class) {
                if (instance == null) {
                    instance = new PoiConfirmLocationStore();
                }
            }
        }
        return instance;
    }

    public FenceInfo getFenceInfo() {
        return fenceInfo;
    }

    public PoiItem getCurrentPoi() {
        return currentPoi;
    }


    public LatLng getLocation() {
        return location;
    }


    public PoiItem getPreviousPoi() {
        return previousPoi;
    }

    PoiState getPoiState() {
        return poiState;
    }

    void setPoiState(PoiState poiState) {
        this.poiState = poiState;
    }

    /**
     * Returns a new list, never null, holding the same RpcPoi objects as the cache; when a result
     * is stored, each cached POI's searchId is first overwritten with the result's searchId, so
     * the change also shows on the cached objects.
     */
    public List<RpcPoi> getPoiList() {
        List<RpcPoi> temList = new ArrayList<>();
        if (!CollectionUtil.isEmpty(poiList)) {
            for (RpcPoi pois : poiList) {
                if (locationInfo != null) {
                    pois.searchId = locationInfo.searchId;
                }
            }
            temList.addAll(poiList);
        }
        return temList;
    }

    /**
     * Returns every cached field to its initial state, including autoFollow back to true; the
     * static instance itself is kept, so getInstance() keeps returning this same emptied store.
     */
    public void reset() {
        locationInfo = null;
        currentPoi = null;
        location = null;
        previousPoi = null;
        if (poiList != null) {
            poiList.clear();
            poiList = null;
        }
        autoFollow = true;
        fenceInfo = null;
        poiState = null;
        lastPoi = null;
        source = null;
        selectedPoi = null;
        displayAddress = null;
    }


    /**
     * poi and its base_info must be non-null, since the display name is read from them.
     */
    public void setCurrentPoi(RpcPoi poi, boolean fromFav, LatLng location, int source, boolean needReInverse, String subTitle) {

        previousPoi = currentPoi;
        currentPoi = new PoiItem(poi, fromFav, poi.base_info.displayname);
        currentPoi.setSubtitle(subTitle);
        this.location = location;
        // The fence is attached only once a result has been stored, whereas updateFromPin always
        // attaches the cached fence, even when it is null.
        if (locationInfo != null) {
            currentPoi.setFenceInfo(fenceInfo);
        }

        if (lastPoi == null) {
            lastPoi = currentPoi.getPoi();
        }

        // Event code 1 carries the new PoiItem; updateFromPin uses code 2 with the pin position
        // when no POI is found.
        DefaultEvent event = new DefaultEvent("com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS", 1, currentPoi);

        handleEvent(event);
    }

    /**
     * Chooses the POI to show: tempBestPoi wins and marks the item fromFav; otherwise resultPin's
     * best POI is used, which then needs resultPin to be non-null. A non-empty displayAddress
     * overwrites the chosen POI's specialPoiList; for example, with tempBestPoi null, a best POI
     * found and displayAddress "", specialPoiList is left as is and fromFav stays false.
     */
    public void updateFromPin(DropOffResult resultPin, LatLng pinLatLng, RpcPoi tempBestPoi, String displayAddress, int bestPoiIndex, boolean needReInverse) {
        // Stored before any check, so even a pin with no usable POI replaces the cached result.
        locationInfo = resultPin;
        RpcPoi bestPoi;
        boolean fromFav = false;

        if (tempBestPoi != null) {
            bestPoi = tempBestPoi;

            if (!TextUtils.isEmpty(displayAddress)) {
                bestPoi.specialPoiList = displayAddress;
            }
            fromFav = true;
        } else {
            bestPoi = resultPin.getBestPoi();
            if (bestPoi != null && !TextUtils.isEmpty(displayAddress)) {
                bestPoi.specialPoiList = displayAddress;
            }

        }
        // No POI: post code 2 with the pin position and return, leaving currentPoi, previousPoi
        // and location unchanged.
        if (bestPoi == null) {
            DefaultEvent event = new DefaultEvent("com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS", 2, pinLatLng);
            handleEvent(event);
            return;
        }

        previousPoi = currentPoi;

        if (resultPin != null && resultPin.cityId == -1) {
            PoiDebugLog.logInfo("PoiConfirmLocationStore", "getcityid is null");
        }

        currentPoi = new PoiItem(bestPoi, fromFav, bestPoi.base_info.displayname);
        // The result's language string becomes the subtitle.
        currentPoi.setSubtitle(resultPin != null ? resultPin.language : null);
        currentPoi.setFenceInfo(fenceInfo);

        this.location = pinLatLng;

        if (lastPoi == null) {
            lastPoi = currentPoi.getPoi();
        }

        DefaultEvent event = new DefaultEvent("com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS", 1, currentPoi);

        handleEvent(event);
    }

    @Override
    public void handleEvent(Event event) {
        super.handleEvent(event);

    }

    /**
     * Returns with no request and no callback when option or its context is null, and also when
     * option.type is not 1; the Builder's default type is 0, so an option built without setType(1)
     * never fetches.
     */
    public void fetchLocation(PoiConfirmOption option, LatLngLabel labelLatLng, MapViewState mapViewState, ResultCallback2<DropOffResult> callback) {
        if (option == null || option.context == null) {
            return;
        }

        if (labelLatLng != null) {
            PoiDebugLog.logInfo("PoiConfirmLocationStore", "fetch location:" + labelLatLng.position.latitude + "," + labelLatLng.position.longitude);
        }

        if (option.type == 1) {
            requestDropOffPoint(option, labelLatLng, mapViewState, callback);
        }
    }

    public void requestDropOffPoint(final PoiConfirmOption option, LatLngLabel labelLatLng, MapViewState mapViewState, final ResultCallback2<DropOffResult> callback) {
        DropOffPointParam param = PoiMapHelper.buildDropOffParam(option, labelLatLng, mapViewState, source);

        PoiDebugLog.logInfo("pinlocationstore", "getstartpoint request, index: " + Integer.toHexString(param.hashCode()) + ", param: " + param);
        // The service is chosen by option.fromOutside; results arrive through the callback, and
        // neither path stores anything in the cache, which is left to updateResult.
        AddressServiceFactory.getAddressService(option.context, option.fromOutside).fetchDropOffPoint(param, new RpcCallback<DropOffPointInfo>() {
            @Override
            public void onSuccess(DropOffPointInfo response) {
                DropOffResult result = DropOffResult.fromDropOffInfo(response);
                handleResponse(option, result, callback);
            }

            @Override
            public void onFailure(IOException e) {
                handleError(e, callback);
            }
        });
        // Runs right after the request is handed to the service, so any earlier selected POI is
        // dropped on each new fetch.
        setSelectedPoi((RpcPoi) null);
    }

    /**
     * A failure whose message is exactly "Canceled" is only logged and gives the callback nothing;
     * any other failure, including a null exception, reports progress -1.
     */
    private void handleError(IOException e, ResultCallback2<DropOffResult> callback) {
        if (e != null && "Canceled".equals(e.getMessage())) {
            PoiDebugLog.logInfo("PoiConfirmLocationStore", "取消了请求");
            return;
        }

        if (callback != null) {
            callback.onProgress(-1);
        }
    }

    /**
     * Outcome mapping: a null response, or an error-free one with no POIs and no recommended POIs,
     * gives onProgress(-1); a non-zero errorNumber gives onProgress(errorNumber); anything else
     * gives onResult. Timestamps are applied before the callback null check, so POIs are stamped
     * even when there is no callback.
     */
    private void handleResponse(PoiConfirmOption option, DropOffResult response, ResultCallback2<DropOffResult> callback) {

        stampTimes(response);

        PoiDebugLog.logInfo("PoiConfirmLocationStore", " response: " + response);
        if (callback == null) {
            return;
        }
        if (response != null) {
            if (response.errorNumber == 0) {
                if (CollectionUtil.isEmpty(response.getRecommendedPois()) && CollectionUtil.isEmpty(response.getPois())) {
                    callback.onProgress(-1);
                } else {
                    // For requests from outside whose countryId equals DEFAULT_CITY_ID, each POI
                    // in pois (not recommendedPois) that has base_info gets the response's city id
                    // and city name.
                    if (option.fromOutside && response.countryId == DEFAULT_CITY_ID && !CollectionUtil.isEmpty(response.pois)) {
                        for (RpcPoi poi : response.pois) {
                            if (poi.base_info != null) {
                                poi.base_info.city_id = response.cityId;
                                poi.base_info.city_name = response.city;
                            }
                        }
                    }
                    callback.onResult(response);
                }
            } else {
                callback.onProgress(response.errorNumber);
            }
        } else {
            callback.onProgress(-1);
        }
    }

    /**
     * Every POI in pois and recommendedPois gets the same millisecond value, read once, so all
     * POIs of one response share one timestamp; a null response is ignored.
     */
    public void stampTimes(DropOffResult response) {
        //取mills
        if (response == null) {
            return;
        }
        long mills = System.currentTimeMillis();
        if (response.getPois() != null) {
            Iterator<RpcPoi> poiIterator = response.getPois().iterator();

            while (poiIterator.hasNext()) {
                RpcPoi poi = poiIterator.next();
                poi.curTimeMills = mills;
            }
        }

        if (response.getRecommendedPois() != null) {
            Iterator<RpcPoi> recommendedIterator = response.recommendedPois.iterator();

            while (recommendedIterator.hasNext()) {
                RpcPoi poi = recommendedIterator.next();
                poi.curTimeMills = mills;
            }
        }
    }


    /**
     * Stores the result as the cached location info; with a null result only locationInfo is
     * cleared, and fenceInfo and poiList keep their old values.
     */
    public void updateResult(DropOffResult result) {
        locationInfo = result;
        if (result != null) {
            // A fence is kept only if it has a non-empty fenceId; otherwise the cached fence is
            // cleared.
            if (result.fenceInfo != null && !TextUtils.isEmpty(locationInfo.fenceInfo.fenceId)) {
                fenceInfo = locationInfo.fenceInfo;
            } else {
                fenceInfo = null;
            }
            // The list is reused and refilled with recommendedPois only; the result's plain pois
            // list is not cached.
            if (poiList != null) {
                poiList.clear();
            } else {
                poiList = new ArrayList<>();
            }

            if (locationInfo.recommendedPois != null) {
                poiList.addAll(locationInfo.recommendedPois);
            }
        }
    }


    /**
     * Matches the source string exactly, so a null source gives false.
     */
    public boolean isRecOrSugPoi() {
        return "rec_poi".equals(source) || "sug_poi".equals(source);
    }


}
