/*
 * Process-wide singleton on top of PersistentCache that keeps the state of one
 * destination-selection session: the latest end-point response, the current and previous
 * PoiSelection, the pin coordinate, recommended POIs, fence info and request metadata.
 * requestStartPoint turns DestinationParams, a location and optional device position into an
 * EndPointParam, sends it through the address service, and passes a cleaned response or an error
 * code to a ResultCallback2. updateEndPoint stores a response's fence and recommended points.
 * updateStartPointWithPoi and updateDestination turn a chosen POI into the current selection and
 * broadcast it through handleEvent. reset clears the session fields so the next session starts
 * empty.
 */
package com.didi.map.destinationselector;

import android.text.TextUtils;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.map.destinationselector.event.LabelCount;
import com.didi.map.destinationselector.event.LocatedText;
import com.didi.map.destinationselector.event.LocationInfo2;
import com.didi.map.destinationselector.event.PoiSelection;
import com.didi.map.destinationselector.event.PoiWithIndex;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.event.Event;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.store.PersistentCache;
import com.didi.sdk.store.ResultCallback2;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.AddressServiceFactory;
import com.sdk.poibase.PoiDebugLog;
import com.sdk.poibase.model.RpcCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.endpoint.EndPointInfo;
import com.sdk.poibase.model.endpoint.EndPointParam;
import com.sdk.poibase.model.poi.FenceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DestinationPinLocationStore extends PersistentCache {
    /**
     * volatile makes a fully constructed instance visible to every thread that reads it in
     * getInstance's unlocked check.
     */
    private static volatile DestinationPinLocationStore instance;
    /**
     * Compared with a response's countryId to decide whether result POIs get the response's city
     * id and name; the number is used as given.
     */
    private static int countryCode = 86;
    /**
     * Latest response; its searchId, recommended destinations and station data are copied into new
     * selections and into getPoiList's POIs.
     */
    private EndPointInfo endPoint;
    private PoiSelection destination;
    /**
     * Receives the previous selection each time destination is replaced, so one step of history is
     * kept.
     */
    private PoiSelection lastDestination;
    private PoiWithIndex searchSession;
    private LabelCount pinListener;
    /**
     * Set only when still null, so it keeps the first selection's POI until reset.
     */
    private RpcPoi startPoi;
    private String requestSource;
    /**
     * One-shot override for the request start point; requestStartPoint clears it right after
     * sending.
     */
    private RpcPoi selectedStartPoi;
    private String sourceId;
    private LatLng pinLatLng;
    /**
     * Store-owned list refilled from each response's recEndPoints; callers only ever receive
     * copies.
     */
    private List<RpcPoi> poiList;
    private FenceInfo fenceInfo = null;

    /**
     * Private so getInstance is the only way to obtain the store; the string names the
     * PersistentCache.
     */
    private DestinationPinLocationStore() {
        super("framework-DestinationPinLocationStore");
    }

    public void setSelectedStartPoi(RpcPoi poi) {
        this.selectedStartPoi = poi;
    }

    public RpcPoi getSelectedStartPoi() {
        return this.selectedStartPoi;
    }

    /**
     * Stores the value as requestSource, which requestStartPoint sends as requestSourceType and
     * isRecOrSugPoi checks.
     */
    public void checkCacheDirName(String name) {
        this.requestSource = name;
    }

    public String getRequestSource() {
        return this.requestSource;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static DestinationPinLocationStore getInstance() {
        if (instance == null) {
            synchronized (DestinationPinLocationStore.class) {
                if (instance == null) {
                    instance = new DestinationPinLocationStore();
                }

            }
        }

        return instance;
    }

    public FenceInfo getFenceInfo() {
        return this.fenceInfo;
    }

    public PoiSelection getDestination() {
        return this.destination;
    }

    public LatLng getPinLatLng() {
        return this.pinLatLng;
    }

    public PoiSelection getLastDestination() {
        return this.lastDestination;
    }

    LabelCount getPinListener() {
        return this.pinListener;
    }

    void setPinListener(LabelCount updateListener) {
        this.pinListener = updateListener;
    }

    /**
     * Returns a new list and never null; an empty or unset poiList gives an empty list. Before
     * copying, it writes the current endPoint's searchId into every stored POI. This changes the
     * shared POI objects, not just the copies.
     */
    public List<RpcPoi> getPoiList() {
        ArrayList<RpcPoi> recRpcPois = new ArrayList();
        if (!CollectionUtil.isEmpty(this.poiList)) {
            Iterator iterator = this.poiList.iterator();

            while(iterator.hasNext()) {
                RpcPoi poi = (RpcPoi)iterator.next();
                if (this.endPoint != null) {
                    poi.searchId = this.endPoint.searchId;
                }
            }

            recRpcPois.addAll(this.poiList);
        }

        return recRpcPois;
    }

    /**
     * Returns every session field to null, and empties poiList before dropping it. The singleton
     * and the static countryCode are left as they are.
     */
    public void reset() {
        this.endPoint = null;
        this.destination = null;
        this.pinLatLng = null;
        this.lastDestination = null;
        if (this.poiList != null) {
            this.poiList.clear();
            this.poiList = null;
        }

        this.fenceInfo = null;
        this.searchSession = null;
        this.pinListener = null;
        this.startPoi = null;
        this.requestSource = null;
        this.selectedStartPoi = null;
        this.sourceId = null;
    }

    /**
     * poi and its base_info must be non-null because displayname is read. The old selection moves
     * to lastDestination before the new one is built.
     */
    public void updateDestination(RpcPoi poi, boolean fromSuggestion, LatLng pinLatLng, int index, boolean isSugPoiShow, String addr) {
        this.lastDestination = this.destination;
        this.destination = new PoiSelection(poi, fromSuggestion, poi.base_info.displayname);
        this.destination.setTag(addr);
        this.pinLatLng = pinLatLng;
        this.searchSession = new PoiWithIndex(index, this.destination.getPoi());
        // Without a stored response, the new selection gets no recommended POIs, station data or
        // fence info.
        if (this.endPoint != null) {
            this.destination.setPois(this.endPoint.recDestination);
            this.destination.setSelectedIndex(this.endPoint.showStationInfo);
            this.destination.setFenceInfo(this.fenceInfo);
            this.destination.setStationInfo(this.endPoint.stationInfo);
        }

        if (this.startPoi == null) {
            this.startPoi = this.destination.getPoi();
        }

        // Code 1 with the PoiSelection tells listeners that a selection was made.
        this.handleEvent(new DefaultEvent("com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS", 1, this.destination));
    }

    /**
     * Passing a null pin makes the selection come from the response's first POI with
     * fromSuggestion false.
     */
    public void updateStartPoint(EndPointInfo endPoint, LatLng pinLatLng, String searchId, int index, boolean displaySearch) {
        this.updateStartPointWithPoi(endPoint, pinLatLng, (RpcPoi)null, searchId, index, displaySearch);
    }

    /**
     * endPoint is stored before anything else, even when no POI results, and must be non-null
     * whenever pin is null or a POI is found. An explicit pin counts as a suggestion. Otherwise
     * the response's first POI is used. In both cases a non-empty searchId is written into the
     * POI's specialPoiList.
     */
    public void updateStartPointWithPoi(EndPointInfo endPoint, LatLng pinLatLng, RpcPoi pin, String searchId, int searchSession, boolean displayAddress) {
        this.endPoint = endPoint;
        RpcPoi poi = pin;
        boolean fromSuggestion;
        if (poi != null) {
            if (!TextUtils.isEmpty(searchId)) {
                poi.specialPoiList = searchId;
            }
            fromSuggestion = true;
        } else {
            poi = endPoint.getFirstPoi();
            if (poi != null && !TextUtils.isEmpty(searchId)) {
                poi.specialPoiList = searchId;
            }
            fromSuggestion = false;
        }

        // With no POI available, only the pin coordinate is broadcast under code 2, and
        // destination and lastDestination stay as they were.
        if (poi == null) {
            this.handleEvent(new DefaultEvent("com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS", 2, pinLatLng));
        } else {
            this.lastDestination = this.destination;
            // A cityId of -1 is only logged; the selection is still built.
            if (endPoint.cityId == -1) {
                LoggerFactory.getLogger("DestinationPinLocationStore").info("getcityid is null");
            }

            this.destination = new PoiSelection(poi, fromSuggestion, poi.base_info.displayname);
            // The tag here is the response language, whereas updateDestination tags with the
            // caller's address. fenceInfo comes from the last updateEndPoint call, not from this
            // endPoint.
            this.destination.setTag(endPoint.language);
            this.destination.setPois(endPoint.recDestination);
            this.destination.setSelectedIndex(endPoint.showStationInfo);
            this.destination.setFenceInfo(this.fenceInfo);
            this.destination.setStationInfo(endPoint.stationInfo);
            this.pinLatLng = pinLatLng;
            this.searchSession = new PoiWithIndex(searchSession, this.destination.getPoi());
            if (this.startPoi == null) {
                this.startPoi = this.destination.getPoi();
            }

            this.handleEvent(new DefaultEvent("com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS", 1, this.destination));
        }
    }

    @Override
    public void handleEvent(Event event) {
        super.handleEvent(event);
    }

    /**
     * Does nothing when params or its context is null. location is dereferenced when
     * searchTargetAddress is built, so it must be non-null. The result is reported only through
     * resultCallback: onResult for usable data, onProgress with an error code otherwise.
     */
    public void requestStartPoint(final DestinationParams params, LocatedText location, LocationInfo2 poi, final ResultCallback2<EndPointInfo> resultCallback) {
        if (params != null && params.context != null) {
            if (location != null) {
                LoggerFactory.getLogger("DestinationPinLocationStore").info("fetch location:" + location.location.latitude + "," + location.location.longitude);
            }

            final EndPointParam param = new EndPointParam();
            param.productid = params.productId;
            param.accKey = params.accKey;
            RpcPoiBaseInfo searchTargetAddress = new RpcPoiBaseInfo();
            searchTargetAddress.lat = location.location.latitude;
            searchTargetAddress.lng = location.location.longitude;
            param.searchTargetAddress = searchTargetAddress;
            // The device position is optional. Its accuracy and address are sent as the user
            // location accuracy and provider.
            if (poi != null) {
                RpcPoiBaseInfo currentAddress = new RpcPoiBaseInfo();
                currentAddress.lat = poi.latitude;
                currentAddress.lng = poi.longitude;
                param.currentAddress = currentAddress;
                param.userLocAccuracy = poi.accuracy;
                param.userLocProvider = poi.address;
            }

            // Without an explicit coordinate type, pick it from the map vendor
            if (TextUtils.isEmpty(location.text)) {
                // The chosen type is written back into location.text, so the caller's object keeps
                // it. Example: a GOOGLE vendor gives wgs84, and any other vendor gives gcj02. With
                // no map, the empty text is sent unchanged.
                if (params.map != null) {
                    MapVendor vendor = params.map.getMapVendor();
                    if (vendor == MapVendor.GOOGLE) {
                        location.text = "wgs84";
                    } else {
                        location.text = "gcj02";
                    }
                }
            }

            param.coordinateType = location.text;
            if (params.userInfo != null) {
                if (!TextUtils.isEmpty(params.userInfo.getToken())) {
                    param.token = params.userInfo.getToken();
                }

                String phoneNumber = params.userInfo.getPhoneNumber();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    param.phoneNum = phoneNumber;
                }

                String uid = params.userInfo.getPassengerId();
                if (!TextUtils.isEmpty(uid)) {
                    param.passengerId = uid;
                }
            }

            // Requester type is always the fixed value "1".
            param.requesterType = "1";
            param.mapType = params.vendor.toString();

            param.requestSourceType = this.requestSource;
            // Start-point precedence: a valid selectedStartPoi's base_info first, then
            // params.startPoint, else the request keeps its own default.
            RpcPoi selectStartPoi = this.selectedStartPoi;
            if (selectStartPoi != null && selectStartPoi.isValid()) {
                param.startPoint = this.selectedStartPoi.base_info;
            } else if (params.startPoint != null) {
                param.startPoint = params.startPoint;
            }

            if (params.destPoint != null) {
                param.destPoint = params.destPoint;
            }

            param.fromSrcTag = params.fromSrcTag;
            // The hex hashCode of param appears in both the request and response log lines so the
            // two can be matched.
            PoiDebugLog.logInfo("DestinationPinLocationStore", "getstartpoint request, index: " + Integer.toHexString(param.hashCode()) + ", param: " + param);
            AddressServiceFactory.getAddressService(params.context, params.applyCityInfo).fetchEndPoint(param, new RpcCallback<EndPointInfo>() {
                @Override
                public void onSuccess(EndPointInfo response) {
                    // Stamping runs before the null check; stampPoiTime ignores a null response.
                    DestinationPinLocationStore.this.stampPoiTime(response);
                    LoggerFactory.getLogger("DestinationPinLocationStore").info("DapartureAddressesModel:" + response);
                    PoiDebugLog.logInfo("DestinationPinLocationStore", "getstartpoint response, index: " + Integer.toHexString(param.hashCode()) + ", response: " + response);
                    if (resultCallback != null) {
                        // Failure codes reach onProgress. A null response or empty results give
                        // -1, and a non-zero errno is passed through as-is, e.g. errno 3 gives
                        // onProgress(3).
                        if (response == null) {
                            resultCallback.onProgress(-1);
                            return;
                        }

                        int errno = response.errno;
                        if (errno == 0) {
                            if (CollectionUtil.isEmpty(response.getRecEndPois()) && CollectionUtil.isEmpty(response.getResultPois())) {
                                resultCallback.onProgress(-1);
                            } else {
                                // City data is copied only when applyCityInfo is set, countryId
                                // equals countryCode and result is non-empty. POIs without
                                // base_info are skipped.
                                if (params.applyCityInfo && response.countryId == DestinationPinLocationStore.countryCode && !CollectionUtil.isEmpty(response.result)) {
                                    Iterator iterator = response.result.iterator();

                                    while(iterator.hasNext()) {
                                        RpcPoi poi = (RpcPoi)iterator.next();
                                        if (poi.base_info != null) {
                                            poi.base_info.city_id = response.cityId;
                                            poi.base_info.city_name = response.city;
                                        }
                                    }
                                }

                                // Station, fence and showStationInfo are cleared before delivery.
                                // A response from here that is later passed to updateEndPoint
                                // therefore leaves fenceInfo null, and selections built from it
                                // get index 0 and no station info.
                                response.stationInfo = null;
                                response.endFenceInfo = null;
                                response.showStationInfo = 0;
                                resultCallback.onResult(response);
                            }
                        } else {
                            resultCallback.onProgress(errno);
                        }

                    }
                }

                @Override
                public void onFailure(IOException e) {
                    // A failure whose message is exactly "Canceled" is only logged and does not
                    // reach the callback; every other failure gives onProgress(-1).
                    if (e != null && "Canceled".equals(e.getMessage())) {
                        LoggerFactory.getLogger("DestinationPinLocationStore").info("取消了请求");
                    } else {
                        if (resultCallback != null) {
                            resultCallback.onProgress(-1);
                        }

                    }
                }
            });
            // Runs as soon as the request is dispatched, before any response, so a selected start
            // POI is used by at most one request.
            this.setSelectedStartPoi((RpcPoi)null);
        }
    }

    /**
     * Every POI in both the result and recommended lists gets the same millisecond timestamp; null
     * lists are skipped.
     */
    public void stampPoiTime(EndPointInfo endPointInfo) {
        if (endPointInfo != null) {
            long currentTime = System.currentTimeMillis();
            Iterator iterator;
            RpcPoi poi;
            if (endPointInfo.getResultPois() != null) {
                iterator = endPointInfo.getResultPois().iterator();

                while(iterator.hasNext()) {
                    poi = (RpcPoi)iterator.next();
                    poi.curTimeMills = currentTime;
                }
            }

            if (endPointInfo.getRecEndPois() != null) {
                iterator = endPointInfo.getRecEndPois().iterator();

                while(iterator.hasNext()) {
                    poi = (RpcPoi)iterator.next();
                    poi.curTimeMills = currentTime;
                }
            }

        }
    }

    /**
     * A null endPoint clears the stored response but leaves fenceInfo and poiList as they were.
     * fenceInfo is kept only when it has a non-empty fenceId. recEndPoints must be non-null, since
     * ArrayList.addAll throws on null.
     */
    public void updateEndPoint(EndPointInfo endPoint) {
        this.endPoint = endPoint;
        if (endPoint != null) {
            if (endPoint.endFenceInfo != null && !TextUtils.isEmpty(this.endPoint.endFenceInfo.fenceId)) {
                this.fenceInfo = this.endPoint.endFenceInfo;
            } else {
                this.fenceInfo = null;
            }

            // The existing list object is reused and refilled; copies handed out earlier by
            // getPoiList are not affected.
            if (this.poiList != null) {
                this.poiList.clear();
                this.poiList.addAll(this.endPoint.recEndPoints);
            } else {
                this.poiList = new ArrayList();
                this.poiList.addAll(this.endPoint.recEndPoints);
            }

        }
    }

    /**
     * True only for these two exact source strings; a null requestSource gives false.
     */
    public boolean isRecOrSugPoi() {
        return "rec_poi".equals(this.requestSource) || "sug_poi".equals(this.requestSource);
    }
}
