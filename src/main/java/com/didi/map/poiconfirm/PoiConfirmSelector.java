/*
 * Runs a map pin-selection flow. It listens to camera and gesture events on the configured map,
 * works out when the map has come to rest after a drag or a programmatic move, and then does one
 * of three things: reuses the point stored in PoiConfirmLocationStore, snaps the camera to a
 * nearby recommended point, or launches a PoiAbsorbTask lookup. A shared request counter is bumped
 * on movement, drag start, relocation and stop, and each task is handed the counter value current
 * at launch. Results come back as events through onReceive, which shows the pin marker and posts
 * the outcome to registered DepartureCallback listeners. start must run first
 * (changeConfirmPoiLocation calls it when needed), and stop undoes every registration and clears
 * the markers, fence and route line.
 */
package com.didi.map.poiconfirm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.map.poiconfirm.bubble.BubbleAnimator;
import com.didi.map.poiconfirm.bubble.BubbleFactory;
import com.didi.map.poiconfirm.fence.FenceOverlay;
import com.didi.map.poiconfirm.model.LatLngLabel;
import com.didi.map.poiconfirm.model.MapViewState;
import com.didi.map.poiconfirm.model.PoiItem;
import com.didi.map.poiconfirm.model.PoiState;
import com.didi.map.poiconfirm.model.TextPair;
import com.didi.map.poiconfirm.pin.PinMarkerManager;
import com.didi.map.poiconfirm.recommend.RecommendClickHandler;
import com.didi.map.poiconfirm.recommend.RecommendListManager;
import com.didi.map.poiconfirm.recommend.TargetMarker;
import com.didi.map.poiconfirm.overlay.RecommendMarker;
import com.didi.map.poiconfirm.util.PoiMapHelper;
import com.didi.map.poiconfirm.widget.PoiConfirmMarkerView;
import com.didi.sdk.event.BaseEvent;
import com.didi.sdk.event.EventReceiver;
import com.didi.sdk.map.provider.MapInfoProvider;
import com.didi.sdk.util.HandlerUtil;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.PoiDebugLog;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds per-selector state, but forceAbsorb, mapStableEnabled and hasAdsorbed are static, so all
 * instances share them.
 */
public class PoiConfirmSelector {
    public static final String TAG = PoiConfirmSelector.class.getSimpleName();

    /**
     * Each method is called inside a Runnable posted with HandlerUtil.post, for every registered
     * listener in the order they were added.
     */
    public interface DepartureCallback {
        void onDragStart();
        void onReverseFailed(LatLng latlng);
        void onCityChanged(PoiItem poiInfo);
        void onAddressChanged(TextPair valuePair, PoiItem poiInfo);
        void onLoading(String valuePair, LatLng latlng, String address);
    }

    /**
     * A single instance is registered both as camera-change and gesture listener. Every gesture
     * callback returns false.
     */
    class MapEventListener implements Map.OnCameraChangeListener, Map.OnMapGestureListener {

        @Override
        public boolean onScroll(float x, float y) {
            // Only the first scroll of a drag does this: onUserDrag invalidates pending requests
            // and notifies drag start, the marker is created if missing, and the source becomes
            // "drag_map", which onMapStopMove checks before snapping to the nearest point.
            // dragging stays true until onMapStable clears it.
            if(!dragging){
                onUserDrag();
                addMarker();//drag之前,强制生成maker
                dragging = true;

                setSource("drag_map");
            }
            if (!hasDragged) {
                hasDragged = true;//标记地图发生了拖动
            }
            PoiConfirmSelector.setForceAbsorb(true);
            // Only the first scroll after the map settled bumps the counter; later scroll events
            // in the same motion find mapStable already false.
            if(mapStable){
                //标记地图处于移动状态，并让之前的请求失效
                requestCounter.getAndIncrement();
                mapStable = false;
            }
            return false;
        }

        @Override
        public boolean onDown(float x, float y) {
            PoiDebugLog.logDebug("poiselector", "onDown");
            // While notTouching is false, retryStopMove does nothing, so a stable event that
            // arrives mid-touch is not handled.
            notTouching = false;
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            PoiDebugLog.logDebug("poiselector", "onUp " + describe());
            notTouching = true;

            // If the camera ended away from the stored location, stop handling is retried on
            // finger release. This covers a stable event that was skipped because the finger was
            // still down, and also refreshes the recommended points on a zoom change.
            if(!PoiMapHelper.isSameLocation(PoiConfirmLocationStore.getInstance().getLocation(), getCameraTarget())) {
                retryStopMove(false);
                refreshStateOnZoom();
            }

            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }

        @Override
        public boolean onFling(float x, float y) {
            return false;
        }

        @Override
        public void onMapStable() {
            PoiDebugLog.logDebug("poiselector", "onMapStable " + describe() + " dep obj:" + PoiConfirmSelector.this.toString() + "--!enableMapStable="+!mapStableEnabled);
            // mapStableEnabled is static and is set only by onCameraChange, so stable events that
            // arrive before any camera change are dropped.
            if (!mapStableEnabled) {
                return;
            }
            PoiConfirmSelector.this.onMapStable();
        }

        @Override
        public void onCameraChange(CameraPosition bVar) {
            if (!mapStableEnabled) {
                mapStableEnabled = true;
            }

            // Marks the map as moving. Unlike onScroll, this path does not bump the request
            // counter.
            if (mapStable) {
                mapStable = false;
                PoiDebugLog.logDebug("poiselector", "onCameraChange " + describe());
            }
            // With fence absorption on, the nearest stored point to the camera target is found. A
            // route line is drawn from that point to the target only while the selector is
            // started, the target lies inside the stored fence and the two positions differ; in
            // every other case the line is removed.
            if (FenceOverlay.isAbsorbFence() && adsorbManager.isEnabled()) {
                RpcPoi adsorb = fenceController.findNearestPoi(bVar.target, PoiConfirmLocationStore.getInstance().getPoiList());
                if (adsorb != null) {
                    LatLng adsorbPoint = new LatLng(adsorb.base_info.lat, adsorb.base_info.lng);
                    boolean insideFence = false;
                    FenceInfo fenceInfo = PoiConfirmLocationStore.getInstance().getFenceInfo();
                    if (fenceInfo != null && fenceController != null
                            && fenceController.isInsideFence(fenceInfo, bVar.target)) {
                        insideFence = true;
                    }
                    if (!bVar.target.equals(adsorbPoint) && started && insideFence) {
                        fenceController.updateRouteLine(adsorbPoint, bVar.target);
                    } else {
                        fenceController.removeRouteLine();
                    }
                }
            }
        }
    }

    /**
     * Passed to each PoiAbsorbTask. stop and onReceive reset it to true.
     */
    private boolean needAnimate = true;
    /**
     * Gates outward callbacks. notifyAddressChanged and notifyReverseFailed consume a false by
     * setting it back to true, so turning notifications off silences only one result.
     */
    private boolean notifyEnabled = true;
    private LatLng pinPoint;
    private List<DepartureCallback> listeners = new ArrayList<>();

    private final PoiConfirmOption config;
    /**
     * Created lazily by addMarker and set to null by removeMarker; every use checks for null.
     */
    private PinMarkerManager marker;
    private FenceOverlay fenceController;
    private TargetMarker moveController;
    private boolean dragging = false;
    private boolean mapStable = false;
    private MapViewState listener;
    private Context context;
    private boolean notTouching = true;
    /**
     * The -1 sentinel makes the first stable zoom differ, so refreshStateOnZoom runs on the first
     * stable event after start.
     */
    private float lastZoom = -1;
    private MapEventListener mapListener = new MapEventListener();
    private NetworkReceiver networkReceiver = new NetworkReceiver();

    //absorb
    private RecommendListManager adsorbManager;
    private Padding padding;
    /**
     * Only the first relocation launches a task directly. stop does not reset this flag.
     */
    private boolean firstRequest = true;
    /**
     * Starts at -1, so the first incrementAndGet yields 0.
     */
    private AtomicInteger requestCounter = new AtomicInteger(-1);
    private RpcPoi adsorbedPoi = null;
    private boolean started = false;
    /**
     * True while a result is expected. onMapStopMove re-stores the current point only while this
     * is set, and onReceive clears it.
     */
    private boolean poiPending = false;

    private boolean hasDragged = false;
    private static boolean forceAbsorb = false;
    private static boolean mapStableEnabled = false;
    private static volatile boolean hasAdsorbed = false;
    private boolean networkConnected = false;
    /**
     * Set when a reconnect triggers a retry; changeConfirmPoiLocation and onReceive clear it.
     */
    private boolean needsRefresh = false;


    /**
     * Builds the recommended-list, fence and target-marker helpers from the same options object.
     */
    public PoiConfirmSelector(PoiConfirmOption options) {
        config = options;
        context = options.context;
        adsorbManager = new RecommendListManager(options);
        fenceController = new FenceOverlay(options);
        moveController = new TargetMarker(options);
    }

    MapViewState getListener() {
        return listener;
    }

    /**
     * The guard makes repeated starts no-ops. Network state is sampled before the receiver is
     * registered, so the first broadcast is compared against the real starting state.
     */
    public void start() {
        PoiDebugLog.logInfo("poiconfirm", "pin start");

        if (started) {
            //防止重复start
            PoiDebugLog.logError("poiconfirm", "pin has started, ignored!");
            PoiDebugLog.logError("poiconfirm", "pin has started, ignored!");
            return;
        }

        PoiDebugLog.logInfo("poiconfirm", "start: " + describe() + ", dep obj: " + toString());

        notifyEnabled = true;
        lastZoom = -1;
        registerMapListeners();
        PoiConfirmLocationStore.getInstance().register(this);
        networkConnected = isNetworkAvailable(config.context);
        registerNetworkReceiver();
        poiPending = true;
        started = true;
    }

    /**
     * Moves the pin to newCenter. If needsUpdate says the point or its stored result is stale, the
     * first call ever launches a lookup with the next counter value. Later calls only invalidate
     * older requests, and the lookup comes from stop handling once the camera settles. If nothing
     * changed, the stored point is re-saved at the camera target, with no camera move.
     */
    public void changeConfirmPoiLocation(LatLng newCenter, String source, Padding padding, boolean animate, boolean notifyPage, boolean forceChange, Float zoom) {
        if (newCenter == null) {
            return;
        }
        if (!isStarted()) {
            start();
        }
        this.padding = padding;
        // Clears any reconnect refresh marker, because a new explicit position takes over.
        needsRefresh = false;

        this.needAnimate = animate;
        this.notifyEnabled = notifyPage;

        this.pinPoint = newCenter;

        if (config == null) {
            PoiDebugLog.logError("poiconfirm", "mPinSelectorConfig is null.");
            return;
        }

        boolean updateMap = needsUpdate(newCenter, zoom);
        if (updateMap) {
            if (pinPoint != null) {
                poiPending = true;
                PoiDebugLog.logInfo("poiconfirm", "changeConfirmPoiLocation performNewMapStopTask " + describe());
                // 只有第一次直接发起请求，之后只让旧请求失效
                LatLngLabel request = new LatLngLabel(newCenter, source);
                // Example: the counter is at -1 after start, so the first call passes 0 to the
                // task and later calls move it to 1, 2 and so on.
                if (firstRequest) {
                    firstRequest = false;
                    PoiAbsorbTask.start(request, this, false, requestCounter.incrementAndGet(), needAnimate, notifyEnabled);
                } else {
                    requestCounter.incrementAndGet();
                }
                moveCamera(new LatLng(pinPoint.latitude, pinPoint.longitude), padding, forceChange, zoom);

            }
        } else {
            if (notifyEnabled) {
                PoiItem localPoi = PoiConfirmLocationStore.getInstance().getCurrentPoi();
                if (localPoi != null) {
                    PoiConfirmLocationStore.getInstance().setDisplayAddress("frontend");
                    PoiConfirmLocationStore.getInstance().setCurrentPoi(localPoi.getPoi(), localPoi.isSelected(),
                            config.map.getCameraPosition().target, config.bizType, true, localPoi.getSubtitle());
                    PoiDebugLog.logInfo("poiconfirm", "changeConfirmPoiLocation the same point move to " + localPoi.getPoi());
                }
            }
        }
    }

    /**
     * Returns true if the camera target differs from newCenter. It also returns true when there is
     * no usable stored result: no current point or location, a subtitle that does not equal the
     * map key, a stored location away from the camera, or a recommended or suggested point. zoom
     * never changes the result; it only chooses which log line is written.
     */
    private boolean needsUpdate(LatLng newCenter, Float zoom) {
        LatLng origin = getCameraTarget();
        boolean move = !PoiMapHelper.isSameLocation(origin, newCenter);
        if (!move) {
            PoiItem localPoi = PoiConfirmLocationStore.getInstance().getCurrentPoi();
            //上次选点和目前坐标不是同一点
            if (localPoi == null || localPoi.getPoi() == null
                    || PoiConfirmLocationStore.getInstance().getLocation() == null
                    || !MapInfoProvider.getInstance().getMapKey().equals(localPoi.getSubtitle())
                    || !PoiMapHelper.isSameLocation(origin, PoiConfirmLocationStore.getInstance().getLocation())
                    || PoiConfirmLocationStore.getInstance().isRecOrSugPoi()) {
                move = true;
            }
        }

        if (move) {
            return move;
        } else {
            if (zoom == null) {
                PoiDebugLog.logInfo("poiconfirm", "using last zoom level.");
                return move;
            }

            if (zoom.equals((float) config.map.getCameraPosition().zoom)) {
                PoiDebugLog.logInfo("poiconfirm", "zoom level the same.");
            }
            return move;
        }
    }


    /**
     * Sets started to false first, so late events see the selector as stopped. It then invalidates
     * requests, halts camera animation, drops listeners and receivers and removes all overlays.
     * The notify and animate flags go back to their defaults. firstRequest and hasDragged are left
     * as they are.
     */
    public synchronized void stop() {
        if (!started) return;

        started = false;
        PoiDebugLog.logInfo("poiconfirm", "stop");

        //让未完成的请求失效
        requestCounter.getAndIncrement();

        //取消地图移动
        config.map.stopAnimation();

        pinPoint = null;

        //取消事件监听
        unregisterMapListeners();
        unregisterNetworkReceiver();
        PoiConfirmLocationStore.getInstance().unregister(this);

        //调用消除地址扎标
        removeMarker();

        //调用消除推荐地址扎标
        adsorbManager.clearItems();

        moveController.clearMarkers();

        fenceController.removeRouteLine();
        fenceController.clearFence();

        needAnimate = true;
        notifyEnabled = true;
        notTouching = true;
    }

    public PoiConfirmOption getConfig() {
        return config;
    }

    RecommendListManager getAdsorbManager() {
        return adsorbManager;
    }

    FenceOverlay getFenceController() {
        return fenceController;
    }

    public TargetMarker getMoveController() {
        return moveController;
    }

    /**
     * 获取地址扎标上的气泡
     */
    public <T extends BubbleAnimator> T findBubble(Class<T> target) {
        if (marker == null
                || marker.getWrapper() == null
                || marker.getWrapper().getBubbleLayout() == null) {
            return null;
        }
        return BubbleFactory.create(target, marker.getWrapper().getBubbleLayout());
    }

    /**
     * Does nothing until addMarker has created a marker.
     */
    public void refreshMarker() {
        if (marker == null || marker.getWrapper() == null) {
            return;
        }
        marker.getWrapper().refresh(true);
    }

    public boolean isStarted() {
        return started;
    }

    public PinMarkerManager getMarker() {
        return marker;
    }

    /**
     * Only the aboard-address action is handled. Type 1 carries a PoiItem on success and type 2 a
     * LatLng on failure. Any other type only shows the marker and resets the flags. Both result
     * branches clear the route line and poiPending, and re-enable notifications.
     */
    @EventReceiver
    public void onReceive(BaseEvent event) {
        // The marker is created before marker.show() below; before layout none can be created, and
        // show is skipped.
        if (TextUtils.equals(event.getAction(), "com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS")) {
            //调用显示地址扎标
            addMarker();
            PoiItem lastCheckedPoi = PoiConfirmLocationStore.getInstance().getPreviousPoi();
            if (lastCheckedPoi != null) {
                RpcPoiBaseInfo poiBaseInfo = lastCheckedPoi.getPoi().base_info;
                PoiMapHelper.isSameLocation(
                        PoiConfirmLocationStore.getInstance().getLocation(),
                        new LatLng(poiBaseInfo.lat, poiBaseInfo.lng));
            }
            hasDragged = false;
            needsRefresh = false;
            if (marker != null) {
                marker.show();
            }
            needAnimate = true;
            int code = event.type;
            switch (code) {
                case 1:
                    PoiItem poiInfo = (PoiItem) event.data;
                    if (notifyEnabled) {
                        // The pair is filled now, on this thread, so setting the display address
                        // to "none" right after does not change what listeners receive in the
                        // posted Runnable.
                        TextPair textPair = new TextPair();
                        textPair.key = PoiConfirmLocationStore.getInstance().getSource();
                        textPair.value = PoiConfirmLocationStore.getInstance().getDisplayAddress();
                        notifyAddressChanged(textPair, poiInfo);
                    }

                    PoiConfirmLocationStore.getInstance().setDisplayAddress("none");
                    PoiConfirmLocationStore.getInstance().checkCacheDirName("");
                    checkCityChange(poiInfo);
                    PoiDebugLog.logInfo("departure", "onReceive departure address success " + describe());

                    fenceController.removeRouteLine();
                    poiPending = false;
                    notifyEnabled = true;
                    break;
                case 2:
                    LatLng latlng = (LatLng) event.data;
                    PoiDebugLog.logInfo("departure", "onReceive departure address fail " + describe()
                            + " lat: " + latlng.latitude + " lng: " + latlng.longitude);

                    if (notifyEnabled) {
                        notifyReverseFailed(latlng);
                    }

                    PoiConfirmLocationStore.getInstance().checkCacheDirName("");
                    fenceController.removeRouteLine();
                    poiPending = false;
                    notifyEnabled = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With no stored city state, it always notifies, which saves the new city as the baseline.
     * Otherwise it notifies only when both ids are positive and differ and both names are
     * non-empty. Example: old 1 and new 2 with names gives a callback; old 1 and new 0 gives none,
     * and the baseline is kept.
     */
    private void checkCityChange(PoiItem newPoiInfo) {
        if (newPoiInfo == null || newPoiInfo.getPoi() == null) {
            return;
        }

        PoiState oldPoint = PoiConfirmLocationStore.getInstance().getPoiState();
        if (oldPoint == null) {
            //更新出发点城市缓存
            notifyCityChanged(newPoiInfo);
            return;
        }

        //比较新旧城市信息是否一致
        String oldCityName = oldPoint.getCityName();
        String newCityName = newPoiInfo.getPoi().base_info.city_name;
        int oldCityId = oldPoint.getCityId();
        int newCityId = newPoiInfo.getPoi().base_info.city_id;
        if (newCityId != oldCityId && newCityId > 0 && oldCityId > 0) {
            if (!TextUtils.isEmpty(oldCityName) && !TextUtils.isEmpty(newCityName)) {
                notifyCityChanged(newPoiInfo);
            }
        }

    }

    /**
     * Adding a listener that is already present changes nothing, so each one is called once per
     * event.
     */
    public void addListener(DepartureCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DepartureCallback listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Re-enables notifications and marks a result pending, so the lookup that follows a drag is
     * always reported.
     */
    void notifyDragStart() {
        poiPending = true;
        notifyEnabled = true;
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                PoiDebugLog.logInfo("departure", "对外回调：触发点开始拖动");
                for (DepartureCallback listener : listeners) {
                    listener.onDragStart();
                }
            }
        });
    }

    /**
     * poiPending is set even when notifications are off. This method checks notifyEnabled but does
     * not consume a false the way the address and failure callbacks do.
     */
    void notifyLoading(final LatLng newPoint, final String address) {
        poiPending = true;

        if (!notifyEnabled) {
            return;
        }

        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                PoiDebugLog.logInfo("departure", "对外回调：出发点开始Loading" + String.valueOf(newPoint));
                for (DepartureCallback listener : listeners) {
                    listener.onLoading(PoiConfirmLocationStore.getInstance().getSource(), newPoint, address);
                }
            }
        });
    }

    /**
     * Saves the given item's city name and id as the new baseline for checkCityChange before
     * posting the callback.
     */
    void notifyCityChanged(final PoiItem oldPoint) {
        //保存城市切换初始点
        if (oldPoint.getPoi() != null) {
            PoiConfirmLocationStore.getInstance().setPoiState(new PoiState(oldPoint.getPoi().base_info.city_name, oldPoint.getPoi().base_info.city_id));
        }

        //触发回调
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                PoiDebugLog.logInfo("poiconfirm", "对外回调：出发点城市发生变化");
                for (DepartureCallback listener : listeners) {
                    listener.onCityChanged(oldPoint);
                }
            }
        });
    }

    public void removeMarker() {
        if (marker != null) {
            PoiDebugLog.logInfo("poiconfirm", "removePoiConfirmMarker()");
            marker.removeMarker3(config);
            marker = null;
        }
    }

    /**
     * A map width of 0 means layout has not happened, so creation is deferred to a later call. An
     * existing marker is never recreated.
     */
    private void addMarker() {
        //已经添加过，直接返回，懒加载
        if ((null == marker) && (0 != config.map.getWidth())) {
            PoiDebugLog.logInfo("poiconfirm", "addPoiConfirmMarker()" + "--getCameraPosition().target=" + config.map.getCameraPosition().target);
            marker = PinMarkerManager.addMarker3(config, config.map.getCameraPosition().target);
        }
    }

    /**
     * Example: after changeConfirmPoiLocation(..., notifyPage false, ...), the first result is
     * swallowed here and flips the flag back, so the next result reaches listeners.
     */
    void notifyAddressChanged(final TextPair valuePair, final PoiItem poi) {
        if (!notifyEnabled) {
            notifyEnabled = true;
            return;
        }

        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                PoiDebugLog.logInfo("poiconfirm", "对外回调：出发点地址发生变化:" + (poi == null ? "no_address" : poi.getTag()));
                for (DepartureCallback listener : listeners) {
                    listener.onAddressChanged(valuePair, poi);
                }
            }
        });
    }

    void notifyReverseFailed(final LatLng latlng) {
        if (!notifyEnabled) {
            notifyEnabled = true;
            return;
        }

        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                PoiDebugLog.logInfo("poiconfirm", "对外回调：出发点反查失败");
                for (DepartureCallback listener : listeners) {
                    listener.onReverseFailed(latlng);
                }
            }
        });
    }

    /**
     * Clears forceRefresh on the shared config and invalidates in-flight requests before telling
     * listeners a drag began.
     */
    private void onUserDrag() {
        //强制刷新状态取消
        config.forceRefresh = false;

        //让未完成的请求失效
        requestCounter.getAndIncrement();

        notifyDragStart();
    }

    /**
     * Called once the map is stable and no finger is down. It highlights a recommended marker
     * under the center, then picks an outcome. If the camera sits on the stored location of a
     * current point for this map key, that point is reused (unless it is recommended or
     * suggested). If a drag ended elsewhere, it snaps to the nearest stored point. Otherwise it
     * launches a PoiAbsorbTask.
     */
    private void onMapStopMove(boolean forceRefresh) {
        if (config.map.getCameraPosition() == null) {
            return;
        }
        PoiDebugLog.logInfo("poiconfirm", "onMapStopMove");

        LatLng latlng = config.map.getCameraPosition().target;//选点结束后的中心点
        boolean checkAdsorb = true;

        //中心点上有推荐点扎标时高亮选中
        RecommendMarker currentAdsorb = adsorbManager.findItemAt(latlng);
        if (currentAdsorb != null && currentAdsorb.hasMarker()) {
            adsorbManager.highlightSelected();
        }

        PoiItem curLocPoi = PoiConfirmLocationStore.getInstance().getCurrentPoi();
        if (curLocPoi != null && curLocPoi.getPoi() != null
                && PoiConfirmLocationStore.getInstance().getLocation() != null
                && MapInfoProvider.getInstance().getMapKey().equals(curLocPoi.getSubtitle())) {
            // Same spot as the stored result: no new lookup, unless the stored point came from a
            // recommendation or suggestion.
            if (PoiMapHelper.isSameLocation(latlng, PoiConfirmLocationStore.getInstance().getLocation())) {
                if (!PoiConfirmLocationStore.getInstance().isRecOrSugPoi()) {
                    checkAdsorb = false;
                } else {
                    checkAdsorb = true;
                }
            } else {
                //拖动结束时吸附到最近的推荐点
                RpcPoi nearestPoi = null;
                // Snapping is tried only for drags; other sources fall through to a fresh lookup.
                if ("drag_map".equals(PoiConfirmLocationStore.getInstance().getSource())) {
                    nearestPoi = getAdsorbManager().getNearestPoi(latlng, PoiConfirmLocationStore.getInstance().getPoiList());
                }
                if (nearestPoi != null && config != null) {

                    PoiConfirmLocationStore.getInstance().setDisplayAddress("frontend");
                    LatLng adsorbPoint = new LatLng(nearestPoi.base_info.lat, nearestPoi.base_info.lng);
                    PoiConfirmLocationStore.getInstance().setCurrentPoi(nearestPoi, true, adsorbPoint,
                            config.bizType, true, MapInfoProvider.getInstance().getMapKey());
                    PoiDebugLog.logInfo("poiconfirm", "onMapStopMove map_stable_absorb_5 move to " + nearestPoi.toString());
                    // With tips on, it updates the icons, moves the camera with animation and
                    // selects the item after 200 ms. Without tips, updateAdsorbPoi does the move.
                    // Both paths return early, so neither a lookup nor a target-marker update
                    // happens here.
                    if (config.showTip) {
                        updateBubbleVisibility(adsorbPoint);
                        moveCamera(adsorbPoint, null, true, null);
                        checkAdsorbDelayed(adsorbPoint, 200);
                    } else {
                        updateAdsorbPoi(nearestPoi, null, true, null);
                    }
                    return;
                }
                checkAdsorb = true;
            }
        } else {
            //如果上次选择的地址所属mapkey与当前mapkey不同 直接按中心点重新刷周边poi扎标
            checkAdsorb = true;
        }

        if (!checkAdsorb) {
            // curLocPoi is non-null here, because checkAdsorb is false only in the branch that
            // checked it.
            if (poiPending) {
                PoiConfirmLocationStore.getInstance().setDisplayAddress("frontend");
                PoiConfirmLocationStore.getInstance().setCurrentPoi(curLocPoi.getPoi(), curLocPoi.isSelected(), latlng,
                        config.bizType, true, curLocPoi.getSubtitle());
                RpcPoi newPoi = curLocPoi.getPoi();
                PoiDebugLog.logInfo("poiconfirm", "onMapStopMove _map_stable_default move to " + ((newPoi == null) ? "no_start" : newPoi.toString()));
            }
        }

        if (checkAdsorb) {
            // Lookups run only while auto follow is on. applyAdsorbPoi sets it from the chosen
            // point's enableDragInMap flag.
            if (PoiConfirmLocationStore.getInstance().isAutoFollow()) {
                PoiDebugLog.logInfo("poiconfirm", "onMapStopMove performNewMapStopTask " + describe());
                PoiAbsorbTask.start(null, this, forceRefresh, requestCounter.incrementAndGet(), needAnimate, notifyEnabled);
            }
        }
        moveController.updateTargetMarker();
    }

    int getRequestCount() {
        return requestCounter.get();
    }

    /**
     * Highlights the icon of each recommended marker at adsorbPoint and un-highlights the rest;
     * items without a marker are skipped.
     */
    private void updateBubbleVisibility(LatLng adsorbPoint) {
        List<RecommendMarker> items = adsorbManager.getItems();
        if (!CollectionUtil.isEmpty(items)) {
            for (RecommendMarker item : items) {
                Marker marker = item.getMarker();
                if (marker == null) {
                    continue;
                }
                if (PoiMapHelper.isSameLocation(marker.getPosition(), adsorbPoint)) {
                    item.refreshIcon(true);
                } else {
                    item.refreshIcon(false);
                }
            }
        }
    }

    /**
     * Both conditions are needed: onUp and onMapStable each call this, and whichever comes second
     * does the work.
     */
    private void retryStopMove(boolean forceRefresh) {
        if (notTouching && mapStable) {//不在触摸中而且地图稳定
            onMapStopMove(forceRefresh);
        }
    }

    private void refreshAdsorb() {
        moveToAdsorbPoi();
    }

    /**
     * Looks up the stored point at the camera center (which may be null) and reapplies it with
     * animation.
     */
    private void moveToAdsorbPoi() {
        LatLng center = getCameraTarget();
        RpcPoi adPoi = PoiAbsorbTask.findPoiAtLocation(PoiConfirmLocationStore.getInstance().getPoiList(), center);
        updateAdsorbPoi(adPoi, null, true, null);//刷新吸附点
    }

    /**
     * Applies the given point with animation and no padding or zoom; a null point only refreshes
     * the recommended list.
     */
    void moveToPoi(RpcPoi poi) {
        if (poi != null) {
            LatLng pos = new LatLng(poi.base_info.lat, poi.base_info.lng);
        }

        updateAdsorbPoi(poi, null, true, null);
    }

    /**
     * Map and overlay updates must run on the main thread. Calls from that thread apply at once;
     * others are posted.
     */
    void updateAdsorbPoi(final RpcPoi poi, final Padding padding, final boolean animate, final Float zoom) {
        //保证在主线程执行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            applyAdsorbPoi(poi, padding, animate, zoom);
        } else {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    applyAdsorbPoi(poi, padding, animate, zoom);
                }
            });
        }
    }

    /**
     * Ignored when stopped or when recommendations are disabled. The list is always refreshed,
     * with a click handler bound to the current marker, which may be null. The camera moves only
     * if the point is away from the current target. The very first move across all instances skips
     * the delayed selection; later moves select after 500 ms. Auto follow is updated whenever a
     * point is given.
     */
    private void applyAdsorbPoi(RpcPoi poi, Padding padding, boolean animate, Float zoom) {
        if (config == null || !started) {
            return;
        }

        if (!adsorbManager.isEnabled()) {
            return;
        }

        adsorbManager.refresh(
                PoiConfirmLocationStore.getInstance().getPoiList(),
                new RecommendClickHandler(config, getMarker(), adsorbManager, moveController),
                poi);

        if (poi != null) {
            adsorbedPoi = poi;
            LatLng target = getCameraTarget();
            if (adsorbedPoi != null &&
                    PoiMapHelper.isSameLocation(target, new LatLng(adsorbedPoi.base_info.lat, adsorbedPoi.base_info.lng))) {
                adsorbedPoi = null;
            }
            if (adsorbedPoi != null) {
                PoiDebugLog.logInfo(TAG, "adsorption PoiInfo existed.");
                LatLng adsorbPoint = new LatLng(adsorbedPoi.base_info.lat, adsorbedPoi.base_info.lng);
                moveCamera(adsorbPoint, padding, animate, zoom);
                if (hasAdsorbed) {
                    checkAdsorbDelayed(adsorbPoint, 500);
                } else {
                    hasAdsorbed = true;
                }
            }

            boolean autoFollow = (poi.extend_info != null && poi.extend_info.enableDragInMap == 1);
            PoiConfirmLocationStore.getInstance().setAutoFollow(autoFollow);
        }
    }

    /**
     * Example: lastZoom -1 and zoom 15 refreshes and stores 15; a later stable event at 15 does
     * nothing until the zoom changes.
     */
    private void refreshStateOnZoom() {
        if (mapStable && config.map.getCameraPosition() != null && lastZoom != config.map.getCameraPosition().zoom) {
            lastZoom = (float) config.map.getCameraPosition().zoom;
            refreshAdsorb();
        }
    }

    /**
     * Position is null when the map or camera is unavailable. The label names the coordinate
     * system: "wgs84" for the "gmap" and "imap" vendors, "gcj02" for any other.
     */
    public LatLngLabel buildRequest() {
        LatLng position = null;
        if (config != null && config.map != null && config.map.getCameraPosition() != null) {
            position = config.map.getCameraPosition().target;
        }
        String label = "";
        String mapVendor = config.mapVendor.toString();
        if ("gmap".equals(mapVendor) || "imap".equals(mapVendor)) {
            label = "wgs84";
        } else {
            label = "gcj02";
        }
        return new LatLngLabel(position, label);
    }

    /**
     * Removing first keeps a restart from adding the same listener twice.
     */
    private void registerMapListeners() {
        unregisterMapListeners();
        config.map.addOnCameraChangeListener(mapListener);
        config.map.addOnMapGestureListener(mapListener);
    }

    /**
     * Failures are swallowed, so this is callable even when nothing was registered.
     */
    private void unregisterMapListeners() {
        try {
            config.map.removeOnCameraChangeListener(mapListener);
            config.map.removeOnMapGestureListener(mapListener);
        } catch (Exception e) {
        }
    }

    /**
     * Unregistering first avoids a double registration. Failures are swallowed.
     */
    private void registerNetworkReceiver() {
        try {
            unregisterNetworkReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            config.context.registerReceiver(networkReceiver, filter);
        } catch (Exception e) {
        }
    }

    private void unregisterNetworkReceiver() {
        try {
            config.context.unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
    }


    /**
     * 日志中使用的业务类型描述
     */
    String describe() {
        return "" + (config == null ? "null" : config.bizType);
    }

    int getConfigId() {
        return config == null ? 0 : config.bizType;
    }

    /**
     * forceRefresh is read before dragging is cleared, so the stop right after a drag forces a
     * refresh. mapStable must be true before retryStopMove, which requires it.
     */
    private void onMapStable() {
        boolean forceRefresh = dragging;
        mapStable = true;
        retryStopMove(forceRefresh);
        dragging = false;
        refreshStateOnZoom();
    }

    /**
     * Acts only while started. Example: offline then online, with no current point and a stable
     * map, retries stop handling and sets needsRefresh. The last seen state is stored after every
     * broadcast.
     */
    class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && started) {
                boolean available = isNetworkAvailable(context);
                //网络恢复且还没有出发点时重新请求
                if (available && !networkConnected) {
                    if (PoiConfirmLocationStore.getInstance().getCurrentPoi() == null) {
                        if (mapStable) {
                            retryStopMove(false);
                            needsRefresh = true;
                        }
                    }
                }

                networkConnected = available;
            }
        }
    }

    /**
     * Counts the network as up only when an active network exists and is both available and
     * connected.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    /**
     * Padding, when given, is applied to the map and stays in effect for later moves. Running
     * animations are stopped first. Zoom comes from PoiMapHelper.zoomToFitPoints; when that
     * returns null, only the center moves. Animated moves take 150 ms.
     */
    public void moveCamera(LatLng center, Padding padding, boolean animate, Float zoom) {
        if (center == null) {
            return;
        }
        if (padding != null) {
            PoiDebugLog.logInfo("poiselector", "set map padding left:" + padding.left
                    + ", top: " + padding.top
                    + ", right: " + padding.right
                    + ", bottom: " + padding.bottom);
            config.map.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }

        config.map.stopAnimation();
        //自己计算zoom
        Float fitZoom = PoiMapHelper.zoomToFitPoints(center, adsorbManager, moveController, config.map, padding);
        CameraUpdate update = null;
        if (fitZoom != null) {
            update = CameraUpdateFactory.newLatLngZoom(center, fitZoom.floatValue());
        } else {
            update = CameraUpdateFactory.newLatLng(center);
        }

        if (animate) {
            update.getParams().animated = true;
            config.map.moveCamera(update, 150, null);
        } else {
            config.map.moveCamera(update);
        }
    }

    /**
     * After the delay, and only if a marker exists, a load listener is bound. When the marker view
     * finishes loading, the recommended item at latlng is selected, but only if the camera is
     * still there; if the user moved away, nothing is selected.
     */
    void checkAdsorbDelayed(final LatLng latlng, final long delayMillis) {
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (marker != null) {
                    marker.bindListener(new PoiConfirmMarkerView.OnLoadedListener() {
                        @Override
                        public void onFinished() {
                            if (latlng != null && getCameraTarget() != null
                                    && getAdsorbManager() != null
                                    && PoiMapHelper.isSameLocation(latlng, getCameraTarget())) {
                                getAdsorbManager().selectAt(latlng);
                            }
                        }
                    });
                }
            }
        }, delayMillis);
    }


    /**
     * Returns null when the config, map or camera position is missing; callers must handle that.
     */
    LatLng getCameraTarget() {
        if (config != null && config.map != null && config.map.getCameraPosition() != null) {
            return config.map.getCameraPosition().target;
        }

        return null;
    }

    /**
     * Null is ignored, so the listener cannot be cleared through this method.
     */
    public void setListener(MapViewState listener) {
        if (listener == null) {
            return;
        }
        this.listener = listener;
    }


    /**
     * Static, so it sets the flag for every instance.
     */
    public static void setForceAbsorb(boolean forceAbsorb) {
        PoiConfirmSelector.forceAbsorb = forceAbsorb;
    }

    public void setSource(String source) {
        PoiConfirmLocationStore.getInstance().checkCacheDirName(source);
    }

    /**
     * Only toggles the fence overlay's visibility; the recommended-list enable state checked
     * elsewhere is not changed.
     */
    public void setAdsorbEnabled(boolean enabled) {
        if (fenceController != null) {
            fenceController.setVisible(enabled);
        }
    }

}
