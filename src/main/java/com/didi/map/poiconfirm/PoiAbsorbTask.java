/*
 * Decides where a dropped map pin should settle: on a recommended pickup point, on a point the
 * server marks as absorbable, on the nearest candidate, or on the raw pin position. `start` builds
 * a task and runs `execute`. It first tries to match a point already known in
 * `PoiConfirmLocationStore` without a request, and otherwise reverse-geocodes through
 * `loadLocation`. The result goes to `handleDistanceIllegal`, which draws the fence and tries each
 * absorb rule in turn. Every step re-checks `isLatestTask` against the selector's request counter,
 * so a task overtaken by a newer pin drop stops touching the shared store, marker and camera.
 */
package com.didi.map.poiconfirm;

import com.didi.common.map.model.LatLng;
import com.didi.map.poiconfirm.fence.FenceOverlay;
import com.didi.map.poiconfirm.model.DropOffResult;
import com.didi.map.poiconfirm.model.LatLngLabel;
import com.didi.map.poiconfirm.model.MapViewState;
import com.didi.map.poiconfirm.model.PixelPoint;
import com.didi.map.poiconfirm.model.PoiItem;
import com.didi.map.poiconfirm.util.PoiMapHelper;
import com.didi.sdk.event.ActionEvent;
import com.didi.sdk.map.provider.MapInfoProvider;
import com.didi.sdk.store.ResultCallback2;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.PoiDebugLog;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/**
 * 落点吸附到 recommendStart 或 departure
 */
public class PoiAbsorbTask {
    private final String tag = PoiAbsorbTask.class.getSimpleName();
    private PoiConfirmSelector selector;
    private LatLngLabel target;
    /**
     * Holds two flags as 0/1 in its pixel fields: `pixelX` is the absorb-start flag and `pixelY`
     * is the use-current-location flag.
     */
    private PixelPoint flags;
    /**
     * Compared with `selector.getRequestCount()` to tell whether this task is still the newest
     * one.
     */
    private int taskId;
    private MapViewState config;
    private PoiConfirmOption options;
    private int sourceType;
    private boolean autoMove = true;
    /**
     * Only true when the task was started with absorbStart; it gates the nearest-candidate rule in
     * `handleDistanceIllegal`.
     */
    private boolean absorbing = false;
    private boolean moveAnimated = true;
    /**
     * Shared by all tasks in the process: the first task created passes true as useCurLoc, and
     * every later one passes false.
     */
    private static boolean isFirst = true;  // 仅第一个任务为 true


    /**
     * @param info          为 null 时使用 selector.buildRequest() 的结果
     * @param taskId        与 selector 当前请求计数不一致的任务将被舍弃
     * @param absorbStart   是否吸附 start， 如果需要暂时关闭吸附传 false
     * @param useCurLoc     使用当前位置
     */
    private PoiAbsorbTask(final LatLngLabel info,
                      final PoiConfirmSelector selector,
                      final int taskId,
                      final boolean absorbStart,
                      final boolean useCurLoc,
                      final boolean autoMove,
                      boolean animated) {
        this.selector = selector;
        this.sourceType = selector.getConfigId();
        this.taskId = taskId;
        // With no explicit label, the pin position and title come from the selector's current
        // request.
        this.target = info == null ? selector.buildRequest() : info;

        if (selector.getListener() != null) {
            config = selector.getListener();
        }
        this.flags = new PixelPoint();
        flags.pixelX = absorbStart ? 1 : 0;
        flags.pixelY = useCurLoc ? 1 : 0;
        if (selector != null) {
            this.options = selector.getConfig();
        }
        this.autoMove = autoMove;
        this.moveAnimated = animated;

        // Absorbing overrides the caller's choices: the camera is not auto-moved, and the store
        // update is always animated.
        if (absorbStart) {
            absorbing = true;
            this.autoMove = false;
            this.moveAnimated = true;
        }
    }

    public static void start(final LatLngLabel info,
                             final PoiConfirmSelector selector,
                             final boolean absorbStart,
                             final int taskId,
                             final boolean autoMove,
                             boolean animated) {
        if (selector == null || selector.getConfig() == null) return;
        // `isFirst` is read before it is cleared, so only the first call in the process gets
        // useCurLoc true.
        PoiAbsorbTask task = new PoiAbsorbTask(info, selector, taskId, absorbStart, isFirst, autoMove, animated);
        isFirst = false;
        task.execute();
    }

    private void execute() {
        // A task whose id no longer matches the request count does nothing.
        if (!isLatestTask()) return;

        // The reverse lookup only runs when no known point already sits at the pin's position.
        if (tryMoveToSamePoint()) {
            reverseLocateAndConfirm();
        }
    }

    // 返回 false 表示已直接切换到同一点上的 POI，无需再反查
    private boolean tryMoveToSamePoint() {
        boolean ret = true;
        // Matching is skipped when the adsorb manager is off or when the store reports a
        // recommended or suggested POI.
        if (selector.getAdsorbManager().isEnabled() && !PoiConfirmLocationStore.getInstance().isRecOrSugPoi()) {

            // 反查起点刚好与当前坐标在同一点上
            RpcPoi recStart = findPoiAtLocation(PoiConfirmLocationStore.getInstance().getPoiList(), target.position);
            if (recStart != null) {
                PoiConfirmLocationStore.getInstance().setDisplayAddress("frontend");
                PoiConfirmLocationStore.getInstance().setCurrentPoi(recStart, true, target.position,
                        sourceType, true,
                        MapInfoProvider.getInstance().getMapKey());
                PoiDebugLog.logInfo(tag, "task_start_asborb_recommend same point move to " + recStart.toString());
                // Leaves `ret` false but keeps going. A current POI at the same spot still
                // replaces the store state that was just set.
                ret = false;
            }

            // 当前选中的 POI 与目标坐标在同一点上时，切换为该 POI
            PoiItem currentPoiItem = PoiConfirmLocationStore.getInstance().getCurrentPoi();
            if (currentPoiItem != null) {
                RpcPoi currentConfirmPoi =  currentPoiItem.getPoi();
                // `getPoi()` is dereferenced directly, so a `PoiItem` in the store is expected to
                // hold a POI.
                if (currentConfirmPoi.base_info != null) {
                    LatLng currentConfirmLocation = new LatLng(currentConfirmPoi.base_info.lat, currentConfirmPoi.base_info.lng);
                    if (PoiMapHelper.isSameLocation(target.position, currentConfirmLocation)) {
                        PoiConfirmLocationStore.getInstance().setDisplayAddress("frontend");
                        PoiConfirmLocationStore.getInstance().setCurrentPoi(currentConfirmPoi, currentPoiItem.isSelected(), target.position,
                                sourceType, true,
                                MapInfoProvider.getInstance().getMapKey());
                        PoiDebugLog.logInfo(tag, "task_start_departure same point move to " + currentConfirmPoi.toString());
                        return false;
                    }
                }
            }
        }
        return ret;
    }

    private void reverseLocateAndConfirm() {
        // Checked again because `tryMoveToSamePoint` touches the shared store before this point.
        if (!isLatestTask()) {
            PoiDebugLog.logInfo(tag, "isLatestTask == false return.");
            return;
        }
        if (selector.getMarker() != null)
            selector.getMarker().startLoading();
        // Source and selected POI are captured before the asynchronous request, so the callback
        // sees their values from request time, not from when the answer arrives.
        final String source = PoiConfirmLocationStore.getInstance().getSource();
        final RpcPoi selectedPoi = PoiConfirmLocationStore.getInstance().getSelectedPoi();
        loadLocation(new ResultCallback2<DropOffResult>() {
            @Override
            public void onResult(DropOffResult result) {
                PoiDebugLog.logInfo(tag, "reversePoiConfirmLocation() success-!isLatestTask()=." + !isLatestTask());
                // A newer pin drop may have happened while the request was in flight; in that case
                // the answer is dropped and the marker keeps the newer task's loading state.
                if (!isLatestTask()) return;
                if (selector.getMarker() != null) selector.getMarker().stopLoading();
                onReverseSuccess(source, selectedPoi, result);
            }

            @Override
            public void onProgress(int pro) {
                // `onProgress` is handled as the failure path. It clears the store, posts an
                // address-modify event with the raw pin position, and removes absorb items and the
                // fence.
                PoiDebugLog.logInfo(tag, "reversePoiConfirmLocation() fail-!isLatestTask()=." + !isLatestTask());
                if (!isLatestTask()) return;
                if (selector.getMarker() != null) selector.getMarker().stopLoading();

                PoiConfirmLocationStore.getInstance().reset();
                PoiConfirmLocationStore.getInstance()
                        .handleEvent(new ActionEvent("com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS", 2, target.position));

                selector.getAdsorbManager().clearItems();
                selector.getFenceController().clearFence();
            }
        });
    }

    /**
     * 请求反向地址, 通过 callback 返回反向地址结果
     *
     * @param callback 结果回调
     */
    public void loadLocation(final ResultCallback2<DropOffResult> callback) {
        if (selector == null) {
            return;
        }
        selector.notifyLoading(target.position, target.title);
        // The outcome is delivered later through `callback`; this method returns at once.
        PoiConfirmLocationStore.getInstance().fetchLocation(options, target, config, callback);
    }

    /**
     * 反查坐标成功
     */
    private void onReverseSuccess(String source, RpcPoi selectedPoi, DropOffResult res) {
        if (!isLatestTask()) return;
        handleDistanceIllegal(source, selectedPoi, res);
    }

    public void handleDistanceIllegal(final String source, final RpcPoi selectedPoi, final DropOffResult res) {
        if (!isLatestTask()) return;
        // The store is updated with the raw result before any absorb rule changes which POI is
        // shown.
        PoiConfirmLocationStore.getInstance().updateResult(res);

        logDeparture(res);

        PoiConfirmOption option = selector.getConfig();
        // With the fence feature off, no absorb rule runs and the pin stays where it was dropped.
        if (option != null && !option.enableFence) {
            moveToCurrentSpot(res, "");
            PoiDebugLog.logInfo("pintask", "handleDistanceLlegal no_show_rec move to " + res.getBestPoi());
            return;
        }

        selector.getFenceController().showFence(res.fenceInfo);
        // `res.pois` must hold at least one entry here, because the first one is shown as
        // pre-selected.
        selector.getMoveController().showPreSelected(res.pois.get(0));

        // Rules are tried in a fixed priority: exact match on a recommended point, then the
        // server's absorbable point, then the nearest candidate (only when absorbing). The raw
        // position is the fallback when none applies.
        if (absorbSameLocation(res)) return;
        if (absorbByServer(res)) return;
        if (absorbing && absorbBySensing(res)) return;

        moveToCurrentSpot(res, "");
        PoiDebugLog.logInfo("pintask", "handleDistanceLlegal no_absorb move to " + res.getBestPoi());
    }

    // 吸附到最近的地址
    private boolean absorbBySensing(DropOffResult res) {
        // The distance is measured from the current camera target, not from the dropped pin, and
        // the candidates come from the store's POI list.
        RpcPoi sensingPoi = selector.getAdsorbManager().getNearestPoi(options.map.getCameraPosition().target, PoiConfirmLocationStore.getInstance().getPoiList());
        if (sensingPoi != null) {
            PoiConfirmLocationStore.getInstance().setDisplayAddress("frontend");
            LatLng pt = new LatLng(sensingPoi.base_info.lat, sensingPoi.base_info.lng);
            PoiConfirmLocationStore.getInstance().updateFromPin(res, pt, sensingPoi, "",
                    sourceType, moveAnimated);
            selector.moveToPoi(sensingPoi);
            PoiDebugLog.logInfo("pintask", "handleDistanceLlegal sensing move to " + sensingPoi);
        }
        return sensingPoi != null;
    }

    // 坐标后端返回可吸附地址
    private boolean absorbByServer(DropOffResult res) {
        PoiDebugLog.logInfo("pintask", "handleDistanceLlegal absorb_by_server is true");
        // Uses the store's POI list and takes the first entry flagged `is_recommend_absorb == 1`.
        RpcPoi start = findRecommendAbsorb(PoiConfirmLocationStore.getInstance().getPoiList());
        if (start != null) {
            PoiConfirmLocationStore.getInstance().setDisplayAddress("backend");
            LatLng pt = new LatLng(start.base_info.lat, start.base_info.lng);
            PoiConfirmLocationStore.getInstance().updateFromPin(res, pt, start, "",
                    sourceType, moveAnimated);
            selector.moveToPoi(start);
            PoiDebugLog.logInfo("pintask", "handleDistanceLlegal absorb_by_server move to " + start);
        }
        return start != null;
    }

    // 反查起点刚好与当前坐标在同一点上
    private boolean absorbSameLocation(DropOffResult res) {
        // Looks only at the recommended POIs of this result. The store position is set to the pin
        // itself, because the two points coincide.
        RpcPoi recStart = findPoiAtLocation(res.getRecommendedPois(), target.position);
        if (recStart != null) {
            PoiConfirmLocationStore.getInstance().setDisplayAddress("frontend");
            PoiConfirmLocationStore.getInstance().updateFromPin(res, target.position, recStart, "",
                    sourceType, moveAnimated);
            selector.moveToPoi(recStart);
            // When a fence exists, the camera is re-centred on the pin at zoom 17.
            if (FenceOverlay.hasFence()) {
                selector.moveCamera(target.position, null, true, 17f);
            }
            PoiDebugLog.logInfo("pintask", "handleDistanceLlegal just_same_absorb move to " + recStart);
        }
        return recStart != null;
    }

    // 移动到当前坐标
    private void moveToCurrentSpot(DropOffResult res, String source) {
        PoiConfirmLocationStore.getInstance().setDisplayAddress("none");
        // The best POI's coordinates are overwritten with the pin position, so the confirmed point
        // is exactly where the user dropped it rather than the geocoder's snapped location.
        res.getBestPoi().base_info.lat = target.position.latitude; // 设置成原始坐标
        res.getBestPoi().base_info.lng = target.position.longitude;
        PoiConfirmLocationStore.getInstance().updateFromPin(res, target.position, null, source,
                sourceType, moveAnimated);
        // The camera is moved only if it is not already on the pin, which avoids a redundant
        // animation.
        if (!PoiMapHelper.isSameLocation(target.position, options.map.getCameraPosition().target))
            PoiMapHelper.moveMapCamera(options.map, target.position, true, -1);
    }
    /**
     * 返回第一个可吸附的推荐地址
     */
    static RpcPoi findRecommendAbsorb(List<RpcPoi> poiList) {
        if (poiList != null && !poiList.isEmpty()) {
            for (RpcPoi poi : poiList) {
                // `base_info` is dereferenced without a null check, so every POI in the list is
                // expected to carry one.
                if (1 == poi.base_info.is_recommend_absorb) {
                    return poi;
                }
            }
        }
        return null;
    }

    private boolean isLatestTask() {
        // Stays true only until another request increments the selector's counter.
        return taskId == selector.getRequestCount();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * 查找与坐标在同一个点上的地址
     */
    static RpcPoi findPoiAtLocation(List<RpcPoi> poiList, LatLng location) {
        // A null location, a null list and an empty list all return null.
        if (location == null || poiList == null || poiList.isEmpty())
            return null;
        LatLng pt = null;
        for (RpcPoi poi : poiList) {
            // Returns the first POI in list order that `PoiMapHelper.isSameLocation` matches;
            // later matches are ignored.
            pt = new LatLng(poi.base_info.lat, poi.base_info.lng);
            if (PoiMapHelper.isSameLocation(pt, location)) {
                return poi;
            }
        }
        return null;
    }

    /**
     * 上车点,推荐地址
     */
    private void logDeparture(DropOffResult res) {
        // Writes the best POI and every non-null recommended POI, one per line, to the debug log.
        // An empty or null list is logged as "no_rec_start".
        RpcPoi departure = res.getBestPoi();
        List<RpcPoi> startPois = res.recommendedPois;
        String sStartPois ;
        if (!CollectionUtil.isEmpty(startPois)) {
            StringBuilder sb = new StringBuilder();
            for (RpcPoi startPoi : startPois) {
                if (startPoi != null) {
                    sb.append(startPoi.toString());
                    sb.append("\n");
                }
            }
            sStartPois = sb.toString();
        } else {
            sStartPois = "no_rec_start";
        }
        PoiDebugLog.logInfo("pintask", "handleDistanceLlegal departure: " + departure +
                ", recstart: " + sStartPois);
    }

}
