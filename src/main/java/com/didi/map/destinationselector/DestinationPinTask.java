/*
 * Decides where the destination pin settles after the map moves, by snapping it to a known point
 * of interest or by reverse-looking-up the pinned location. The static start method builds one
 * task per request and calls tryAbsorbRecommend. That method first tries to reuse a stored POI or
 * the current destination at the pin location, and otherwise starts an end-point request. When the
 * request returns, handleDistanceIllegal picks one absorption strategy after another and writes
 * the outcome into the shared DestinationPinLocationStore singleton. Every stage compares taskId
 * with the selector's request id, so only the newest task changes the store, the marker or the
 * map.
 */
package com.didi.map.destinationselector;

import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.didi.map.destinationselector.event.IntSize;
import com.didi.map.destinationselector.event.LocatedText;
import com.didi.map.destinationselector.event.LocationInfo2;
import com.didi.map.destinationselector.event.PoiSelection;
import com.didi.map.destinationselector.util.DensityUtils;
import com.didi.map.destinationselector.util.PinConfig;
import com.didi.sdk.event.ActionEvent;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.map.provider.MapInfoProvider;
import com.didi.sdk.store.ResultCallback2;
import com.sdk.poibase.PoiDebugLog;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.endpoint.EndPointInfo;
import com.sdk.poibase.model.poi.FenceInfo;

import java.util.Iterator;
import java.util.List;

public class DestinationPinTask {

    /**
     * Stays true until the first start call that passes its null checks, so only that first task
     * is built with the first-call flag set.
     */
    private static boolean firstCall = true;

    private final String TAG = DestinationPinTask.class.getSimpleName();

    private DestinationPinSelector selector;
    /**
     * Holds the selector's session id, which is handed to every store update this task makes.
     */
    private int zoomLevel;
    /**
     * The request id this task was started for, compared in isLatestTask.
     */
    private int taskId;
    private LocatedText pinOptions;
    private LocationInfo2 routeInfo;
    private DestinationParams destinationContext;
    private IntSize pinParam;

    /**
     * Absorption options from the caller; the constructor overrides them when doAbsorb is set.
     */
    private boolean absorbByFlow = true;
    private boolean sensingEnabled = false;
    private boolean showRecommend = true;

    /**
     * Returns without doing anything when the selector or its config is null, and in that case
     * firstCall is not cleared.
     */
    public static void start(LocatedText locatedText, DestinationPinSelector selector, boolean doAbsorb,
                             int taskId, boolean absorbByFlow, boolean showRecommend) {
        // context是否已经设置？
        if (selector == null || selector.getConfig() == null) {
            return;
        }
        DestinationPinTask task = new DestinationPinTask(locatedText, selector, taskId,
                doAbsorb, firstCall, absorbByFlow, showRecommend);
        firstCall = false;
        task.tryAbsorbRecommend();
    }

    /**
     * When doAbsorb is true, sensing is switched on, flow absorption is switched off and
     * recommendations are forced on, whatever absorbByFlow and showRecommend were passed.
     */
    private DestinationPinTask(LocatedText locatedText, DestinationPinSelector selector, int taskId,
                               boolean doAbsorb, boolean firstCall, boolean absorbByFlow, boolean showRecommend) {
        this.selector = selector;
        zoomLevel = selector.getSessionId();
        this.taskId = taskId;

        // A null locatedText falls back to the selector's departure info, so pinOptions is
        // non-null for the later reads of location and text.
        pinOptions = locatedText == null ? selector.createDepartureInfo() : locatedText;
        if (selector.getDeparture() != null) {
            routeInfo = selector.getDeparture();
        }
        // Packs doAbsorb and firstCall as 1 or 0 into the two int fields.
        pinParam = new IntSize();
        pinParam.width = doAbsorb ? 1 : 0;
        pinParam.height = firstCall ? 1 : 0;

        if (selector != null) {
            destinationContext = selector.getConfig();
        }
        this.absorbByFlow = absorbByFlow;
        this.showRecommend = showRecommend;
        // 需要吸附时，开启感知吸附并关闭按流程吸附
        if (doAbsorb) {
            sensingEnabled = true;
            this.absorbByFlow = false;
            this.showRecommend = true;
        }
    }

    private void tryAbsorbRecommend() {
        if (!isLatestTask()) {
            return;
        }
        boolean needReverseLoc = true;

        // 如果主动推荐点与地图上定位点已经是同一个点，就不用移动位置，并保留原来的推荐信息
        if (selector.getStableHelper().isEnabled()
                && !DestinationPinLocationStore.getInstance().isRecOrSugPoi()) {
            // Skips the reverse lookup when a stored POI lies at the pin location; it then becomes
            // the destination, marked as selected.
            RpcPoi poi = findPoiAt(DestinationPinLocationStore.getInstance().getPoiList(), pinOptions.location);

            if (poi != null) {
                if (!TextUtils.isEmpty("")) {
                    poi.specialPoiList = "";
                }
                DestinationPinLocationStore.getInstance().setSourceId("frontend");
                DestinationPinLocationStore.getInstance().updateDestination(poi, true, pinOptions.location, zoomLevel,
                        true, MapInfoProvider.getInstance().getMapKey());
                PoiDebugLog.logInfo("Destinationpintask", "task_start_asborb_recommend same point move to " + poi.toString());
                LoggerFactory.getLogger("DestinationPinSelector").info("推荐点不需要反查");
                needReverseLoc = false;
            }
            // 尝试终点是否是同一个点
            PoiSelection selection = DestinationPinLocationStore.getInstance().getDestination();
            // Also checked when the first match succeeded; if both match, this second update is
            // written last and wins.
            if (selection != null) {
                RpcPoi destPoi = selection.getPoi();
                if (destPoi.base_info != null
                        && DensityUtils.isSamePoint(pinOptions.location, new LatLng(destPoi.base_info.lat, destPoi.base_info.lng))) {
                    if (!TextUtils.isEmpty("")) {
                        destPoi.specialPoiList = "";
                    }
                    DestinationPinLocationStore.getInstance().setSourceId("frontend");
                    DestinationPinLocationStore.getInstance().updateDestination(destPoi, selection.isSelected(), pinOptions.location,
                            zoomLevel, true, MapInfoProvider.getInstance().getMapKey());
                    PoiDebugLog.logInfo("Destinationpintask", "task_start_departure same point move to " + destPoi.toString());
                    LoggerFactory.getLogger("DestinationPinSelector").info("非推荐点不需要反查");

                    needReverseLoc = false;
                }
            }
        }

        if (needReverseLoc) {
            startReverseLocation();
        }
    }

    /**
     * Starts the marker loading animation before the request, and both callback paths stop it
     * again, but only when the task is still the latest.
     */
    private void startReverseLocation() {
        if (!isLatestTask()) {
            LoggerFactory.getLogger("PinSelector").info("isLatestTask == false return.");
            return;
        }
        // 开始地址加载动画
        if (selector.getDestinationMarker() != null) {
            selector.getDestinationMarker().startLoading();
            LoggerFactory.getLogger("DestinationPinSelector").info("startLoadingAnimation");
        }

        // Read now, before the request, so the result handler gets the source and start POI as
        // they were when the lookup began.
        final String source = DestinationPinLocationStore.getInstance().getRequestSource();
        final RpcPoi poi = DestinationPinLocationStore.getInstance().getSelectedStartPoi();

        requestEndPoint(new ResultCallback2<EndPointInfo>() {
            @Override
            public void onResult(EndPointInfo result) {
                if (!isLatestTask()) {
                    LoggerFactory.getLogger("DestinationPinSelector").info("isLatestTask2 == false return.");
                    return;
                }
                if (selector.getDestinationMarker() != null) {
                    LoggerFactory.getLogger("DestinationPinSelector").info("stop Destination animation");
                    selector.getDestinationMarker().stopLoading();
                }
                //只有最新的请求才会更新地址
                DestinationPinTask.this.handleLatestEndPoint(source, poi, result);
            }

            // Used as the failure path: it resets the store, dispatches a modify-address event
            // with code 2 and the pin location, and clears stable markers and the fence.
            @Override
            public void onProgress(int i) {
                LoggerFactory.getLogger("DestinationPinSelector").info("reverseDestinationLocation failed.");
                if (!isLatestTask()) {
                    return;
                }
                if (selector.getDestinationMarker() != null) {
                    selector.getDestinationMarker().stopLoading();
                }
                DestinationPinLocationStore.getInstance().reset();
                LoggerFactory.getLogger("DestinationPinLocationStore").error("地址获取失败", new Object[0]);
                DestinationPinLocationStore.getInstance().dispatchEvent(new ActionEvent(
                        "com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS", 2, pinOptions.location));
                selector.getStableHelper().clearMarkers();
                selector.getAbsorbHelper().clearFence();
            }
        });
    }

    /**
     * Notifies the selector that loading has started for the pin location and text, then asks the
     * store for the point. routeInfo is null if the selector had no departure when the task was
     * built.
     */
    public void requestEndPoint(ResultCallback2<EndPointInfo> callback) {
        if (selector == null) {
            return;
        }
        selector.notifyLoading(pinOptions.location, pinOptions.text);
        DestinationPinLocationStore.getInstance().requestStartPoint(destinationContext, pinOptions, routeInfo, callback);
    }

    /**
     * Checks staleness again because a newer task may have started while the request was in
     * flight.
     */
    private void handleLatestEndPoint(String source, RpcPoi poi, EndPointInfo result) {
        if (!isLatestTask()) {
            return;
        }

        handleDistanceIllegal(source, poi, result);
    }

    // 处理反查结果：依次尝试同点吸附、后台吸附、围栏/流程吸附、感知推荐，都不满足时不吸附
    public void handleDistanceIllegal(String source, RpcPoi poi, EndPointInfo result) {
        // Tries strategies in a fixed order and returns at the first one that moves the pin: an
        // exact match in the recommended list, then a server-flagged absorb point (when
        // absorb-by-server is on), then a flagged point when inside a fence or absorbing by flow,
        // then the nearest POI when sensing. If none applies, the pin stays where it is.
        if (!isLatestTask()) {
            return;
        }
        LoggerFactory.getLogger("PinSelector").info("handleDistanceLlegal.");
        // Stores the result before any branch reads poi list or fence info back from the store.
        DestinationPinLocationStore.getInstance().updateEndPoint(result);

        RpcPoi firstPoi = result.getFirstPoi();
        String recom = "";
        List<RpcPoi> recEndPois = result.getRecEndPois();
        // The recommended-point summary is built only for the debug log; with no recommendations
        // the log shows no_rec_start.
        if (!com.didi.sdk.util.collection.CollectionUtil.isEmpty(recEndPois)) {
            StringBuilder builder = new StringBuilder();
            Iterator<RpcPoi> iterator = recEndPois.iterator();
            while (iterator.hasNext()) {
                RpcPoi poiItemInfo = iterator.next();
                if (poiItemInfo != null) {
                    builder.append(poiItemInfo.toString()).append("\n");
                }
            }
            recom = builder.toString();
        } else {
            recom = "no_rec_start";
        }
        PoiDebugLog.logInfo("Destinationpintask", "handleDistanceLlegal departure: " + firstPoi + ", recstart: " + recom);

        // With locating disabled the pin stays unabsorbed and no fence is drawn.
        DestinationParams config = selector.getConfig();
        if (config != null && !config.enableLocate) {
            moveWithoutAbsorb(result, "");
            PoiDebugLog.logInfo("Destinationpintask", "handleDistanceLlegal no_show_rec move to " + result.getFirstPoi());
            return;
        }
        selector.getAbsorbHelper().drawFence(result.endFenceInfo);
        RpcPoi absorbRpcPoi = null;
        // 无论后台有没有指定特殊吸附点，都先尝试计算是否与当前点属于同一个点
        RpcPoi tmpPoi = findPoiAt(result.getRecEndPois(), pinOptions.location);
        // An exact match keeps the pin's own location and tags the source frontend; the backend
        // branches below instead use the absorb POI's own coordinates.
        if (tmpPoi != null) {
            DestinationPinLocationStore.getInstance().setSourceId("frontend");
            DestinationPinLocationStore.getInstance().updateStartPointWithPoi(result, pinOptions.location, tmpPoi, "",
                    zoomLevel, showRecommend);
            selector.moveToPoi(tmpPoi);
            PoiDebugLog.logInfo("Destinationpintask", "handleDistanceLlegal just_same_absorb move to " + tmpPoi);
            return;
        } else if (PinConfig.isAbsorbByServer()) {   // 需要吸附点的话，立即返回
            PoiDebugLog.logInfo("Destinationpintask", "handleDistanceLlegal absorb_by_server is true");
            // 取后台返回列表中第一个吸附标志位为1的点
            absorbRpcPoi = findRecommendAbsorb(DestinationPinLocationStore.getInstance().getPoiList());
            // When absorb-by-server is on but no POI is flagged, control falls through to the
            // sensing step, not to the fence check.
            if (absorbRpcPoi != null) {
                DestinationPinLocationStore.getInstance().setSourceId("backend");
                LatLng sugPt = new LatLng(absorbRpcPoi.base_info.lat, absorbRpcPoi.base_info.lng);
                DestinationPinLocationStore.getInstance().updateStartPointWithPoi(result, sugPt, absorbRpcPoi,
                        "", zoomLevel, showRecommend);
                selector.moveToPoi(absorbRpcPoi);
                PoiDebugLog.logInfo("Destinationpintask", "handleDistanceLlegal absorb_by_server move to " + absorbRpcPoi);
                return;
            }
        } else {
            PoiDebugLog.logInfo("Destinationpintask", "handleDistanceLlegal absorb_by_server is false");
            // 地址在围栏内或允许按流程吸附时，吸附到后台标记的吸附点
            FenceInfo fenceInfo = DestinationPinLocationStore.getInstance().getFenceInfo();
            if ((fenceInfo != null && !TextUtils.isEmpty(fenceInfo.fenceId)) || (absorbByFlow)) {
                absorbRpcPoi = findRecommendAbsorb(DestinationPinLocationStore.getInstance().getPoiList());
                if (absorbRpcPoi != null) {
                    DestinationPinLocationStore.getInstance().setSourceId("backend");
                    LatLng sugPt = new LatLng(absorbRpcPoi.base_info.lat, absorbRpcPoi.base_info.lng);
                    DestinationPinLocationStore.getInstance().updateStartPointWithPoi(result, sugPt, absorbRpcPoi,
                            "", zoomLevel, showRecommend);
                    selector.moveToPoi(absorbRpcPoi);
                    PoiDebugLog.logInfo("Destinationpintask", "handleDistanceLlegal absorb_in_fence_or_by_flow move to " + absorbRpcPoi);
                    return;
                }
            }
        }

        // findNearestPoi returns the closest POI regardless of distance, so with sensing on the
        // pin absorbs whenever the store holds any POI that has base_info.
        if (sensingEnabled) {
            RpcPoi originPoi = selector.getStableHelper().findNearestPoi(destinationContext.map.getCameraPosition().target,
                    DestinationPinLocationStore.getInstance().getPoiList());
            // 如果返回的主动推荐点是地图中心点，则直接吸附过去
            if (originPoi != null) {
                DestinationPinLocationStore.getInstance().setSourceId("frontend");
                LatLng sugPt = new LatLng(originPoi.base_info.lat, originPoi.base_info.lng);
                DestinationPinLocationStore.getInstance().updateStartPointWithPoi(result, sugPt, originPoi,
                        "", zoomLevel, showRecommend);
                selector.moveToPoi(originPoi);
                PoiDebugLog.logInfo("Destinationpintask", "handleDistanceLlegal sensing move to " + originPoi);
                return;
            }
        }

        // Only reached when every strategy above found nothing.
        moveWithoutAbsorb(result, "");
        selector.moveToPoiDefault(absorbRpcPoi);
        PoiDebugLog.logInfo("Destinationpintask", "handleDistanceLlegal no_absorb move to " + result.getFirstPoi());
    }

    /**
     * Overwrites the first POI's coordinates with the pin location, so the store records exactly
     * where the pin is. The result must therefore have a first POI with base_info, and its source
     * is tagged none.
     */
    private void moveWithoutAbsorb(EndPointInfo result, String searchId) {
        DestinationPinLocationStore.getInstance().setSourceId("none");
        result.getFirstPoi().base_info.lat = pinOptions.location.latitude;
        result.getFirstPoi().base_info.lng = pinOptions.location.longitude;
        DestinationPinLocationStore.getInstance().updateStartPoint(result, pinOptions.location, searchId, zoomLevel, showRecommend);
        // 地图中心与定位点不是同一个点时，移动地图到定位点
        if (!DensityUtils.isSamePoint(pinOptions.location, destinationContext.map.getCameraPosition().target)) {
            // Moves the map only when its camera target differs from the pin location, so no
            // animation runs when it is already centred there.
            DensityUtils.moveMapTo(destinationContext.map, pinOptions.location);
        }
    }

    /**
     * Returns the first POI in list order whose is_recommend_absorb equals 1, or null for a null
     * or empty list or when none is flagged; each entry must have base_info.
     */
    static RpcPoi findRecommendAbsorb(List<RpcPoi> poiList) {
        if (poiList != null && !poiList.isEmpty()) {
            for (RpcPoi poi : poiList) {
                if (1 == poi.base_info.is_recommend_absorb) {
                    return poi;
                }
            }
        }
        return null;
    }

    /**
     * True only while the selector's current request id still equals the id this task was created
     * with.
     */
    private boolean isLatestTask() {
        return this.taskId == selector.getRequestId();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Returns the first POI, in list order, whose coordinates DensityUtils.isSamePoint treats as
     * equal to centerPoint, or null when centerPoint is null, the list is empty, or nothing
     * matches.
     */
    static RpcPoi findPoiAt(List<RpcPoi> poiList, LatLng centerPoint) {
        if (centerPoint != null && poiList != null && !poiList.isEmpty()) {
            for (RpcPoi rpcPoi : poiList) {
                if (DensityUtils.isSamePoint(new LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng), centerPoint)) {
                    return rpcPoi;
                }
            }
        }
        return null;
    }

}
