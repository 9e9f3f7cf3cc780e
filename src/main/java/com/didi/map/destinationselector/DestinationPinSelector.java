/*
 * Keeps a destination pin at the map centre and resolves what place it points at. A gesture and
 * camera listener tracks dragging, finger state and stability; once the finger is up and the map
 * is stable, onMapStopMove either reuses the cached destination, snaps the camera to a nearby
 * recommended POI, or starts a DestinationPinTask tagged with a fresh request id. Results come
 * back through onReceive, which shows the pin, informs listeners through posted runnables and
 * clears the snap line. mRequestCounter is the shared staleness token: every move start, scroll
 * off a stable map, stop() and new task increments it, so only the latest task id matches. The
 * static flags are shared by every instance.
 */
package com.didi.map.destinationselector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapPadding;
import com.didi.common.map.model.Marker;
import com.didi.map.destinationselector.overlay.PinMapOverlay;
import com.didi.map.destinationselector.bubble.BubbleFactory;
import com.didi.map.destinationselector.bubble.BubbleOverlay;
import com.didi.map.destinationselector.event.LabelCount;
import com.didi.map.destinationselector.event.LocatedText;
import com.didi.map.destinationselector.event.LocationInfo2;
import com.didi.map.destinationselector.event.PoiSelection;
import com.didi.map.destinationselector.event.TitledText;
import com.didi.map.destinationselector.pinmarker.PinMarkerManager;
import com.didi.map.destinationselector.recommend.RecommendClickHandler;
import com.didi.map.destinationselector.recommend.RecommendMarkerManager;
import com.didi.map.destinationselector.pin.RecommendMarker;
import com.didi.map.destinationselector.util.DensityUtils;
import com.didi.map.destinationselector.widget.DestinationPinMarkerView;
import com.didi.sdk.event.Event;
import com.didi.sdk.event.EventReceiver;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.map.provider.MapInfoProvider;
import com.didi.sdk.util.HandlerUtil;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.PoiDebugLog;
import com.sdk.poibase.PoiTraceLog;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 地图静止后请求出发点地址并回调；拖动地图时处理站点吸附效果
 */
public class DestinationPinSelector {
    public static final String TAG = DestinationPinSelector.class.getSimpleName();
    private static boolean sSkipNextStop = false;
    /**
     * Static, so shared by all instances; changeDepartureLocation consumes it once, resetting it
     * to false, to start a lookup directly instead of only bumping the request id.
     */
    private static boolean mNeedNewTask = false;
    /**
     * Private, static and never cleared in this class: it turns true on the first camera change of
     * any instance, and until then every onMapStable callback is dropped.
     */
    private static boolean sCameraChanged = false;
    /**
     * Private, static and never cleared in this class, so across the process only the first snap
     * in doMoveToPoi skips the delayed marker selection; every later snap schedules it.
     */
    private static volatile boolean sAdsorbPending = false;
    /**
     * Holds the map, context, vendor, product id and enableSearch flag that every step here reads;
     * the constructor assigns it once.
     */
    private final DestinationParams mConfig;
    private Context mContext;
    /**
     * Last target passed to changeDepartureLocation; stop() clears it.
     */
    private LatLng mDepartureLocation;
    private LocationInfo2 mDeparture;
    /**
     * Created lazily by addDestinationMarker2 and nulled by removeDestinationMarker2, so every
     * user checks it for null first.
     */
    private PinMarkerManager mDestinationMarker;
    private boolean mAutoMove = true;
    /**
     * One-shot suppression: when false, the next notifyAddressChanged or notifyReverseFailed drops
     * its callback and sets it back to true.
     */
    private boolean mNotifyCallbacks = true;
    /**
     * Kept free of duplicates by addListener and iterated inside runnables posted through
     * HandlerUtil.
     */
    private List<DestinationSelectorListener> mListeners = new ArrayList<>();

    /**
     * True from the first onScroll of a drag until onMapStable, where it is read to decide whether
     * the settled move came from a drag.
     */
    private boolean mScrolling = false;
    private boolean mMapStable = false;
    /**
     * False between onDown and onUp; checkMapStopMove requires it true together with mMapStable.
     */
    private boolean mTouchUp = true;
    /**
     * -1 forces refreshZoom to act on the first stable map after start(), because no real zoom
     * equals it.
     */
    private float mLastZoom = -1;

    private MapGestureListener mMapListener = new MapGestureListener();
    private NetworkReceiver mNetworkReceiver = new NetworkReceiver();
    /**
     * Starts at -1, so the first incrementAndGet yields id 0.
     */
    private AtomicInteger mRequestCounter = new AtomicInteger(-1);
    private RecommendMarkerManager mStableHelper;
    private PinMapOverlay mAbsorbHelper;
    /**
     * 当前保存的正在吸附的站点推荐对象
     */
    private RpcPoi mAdsorbPoi = null;
    private boolean mStarted = false;
    /**
     * True while a lookup is awaited; onMapStopMove re-publishes a cached destination only while
     * this is set.
     */
    private boolean mLoading = false;
    /**
     * Last known connectivity; NetworkReceiver retries only on a change from false to true.
     */
    private boolean mNetworkConnected = false;
    private boolean mUserMoved = false;
    private boolean mPendingReconnect = false;
    /**
     * 首次地图静止时添加针
     */
    private boolean mFirstMapStop = true;
    /**
     * Padding from the last changeDepartureLocation; moveToPoi and moveCameraAdsorb fall back to
     * it.
     */
    private MapPadding mPadding;

    /**
     * Only builds the helpers from the config; nothing is registered until start().
     */
    public DestinationPinSelector(DestinationParams config) {
        mConfig = config;
        mContext = mConfig.context;
        mStableHelper = new RecommendMarkerManager(mConfig);
        mAbsorbHelper = new PinMapOverlay(mConfig);
    }

    LocationInfo2 getDeparture() {
        return mDeparture;
    }

    /**
     * A second call while started is logged and ignored. start() registers the map listeners, the
     * store registration and the connectivity receiver, resets the zoom baseline so the first
     * stable map refreshes adsorption, and sets mLoading so a cache match on the first stop is
     * re-published. stop() undoes all of it.
     */
    public void start() {
        PoiDebugLog.logInfo("Destinationpinselector", "pin start");
        if (mStarted) {
            PoiDebugLog.logError("Destinationpinselector", "pin has started, ignored!");
            return;
        }
        PoiDebugLog.logInfo("Destinationpinselector",
                "start: " + getDebugInfo() + ", dep obj: " + toString());
        mNotifyCallbacks = true;
        mLastZoom = -1;

        // 注册地图监听
        registerMapListeners();
        // 监听缓存变化
        DestinationPinLocationStore.getInstance().register(this);
        // 监听网络状态
        mNetworkConnected = isNetworkAvailable(mConfig.context);
        registerNetworkReceiver();

        mLoading = true;
        mStarted = true;
    }

    /**
     * 修改出发点位置
     *
     * @param location       地图源经纬度
     * @param tag            参数来源说明
     * @param mapPadding     地图边距
     * @param autoMove       是否自动移动
     * @param notifyCallback 是否需要回调
     * @param animate        移动地图时是否带动画
     * @param zoomLevel      地图级别
     */
    public void changeDepartureLocation(LatLng location, String tag, MapPadding mapPadding, boolean autoMove, boolean notifyCallback, boolean animate, Float zoomLevel) {
        // A null location is ignored before anything else; otherwise the selector is started on
        // demand and padding, flags and target are recorded before the change test.
        if (location == null) {
            return;
        }
        if (!isStarted()) {
            start();
        }
        mPadding = mapPadding;
        mUserMoved = false;
        mAutoMove = autoMove;
        mNotifyCallbacks = notifyCallback;
        mDepartureLocation = location;

        if (null == mConfig) {
            PoiDebugLog.logError("Destinationpinselector", "mPinSelectorConfig is null.");
            return;
        }
        // When the centre, cached pin or zoom differs, the old request id is invalidated and the
        // camera moves to the new point; otherwise the cached destination is re-published without
        // a lookup.
        if (isLocationChanged(location, zoomLevel)) {
            if (mDepartureLocation != null) {
                mLoading = true;
                PoiDebugLog.logInfo("Destinationpinselector",
                        "changeDepartureLocation performNewMapStopTask " + getDebugInfo());
                LocatedText locatedText = new LocatedText(location, tag);
                // The flag is consumed here; when it is false only the counter is bumped, which
                // makes any task issued with an older id stale.
                if (mNeedNewTask) {
                    mNeedNewTask = false;
                    DestinationPinTask.start(locatedText, this, false,
                            mRequestCounter.incrementAndGet(), mAutoMove, mNotifyCallbacks);
                } else {
                    mRequestCounter.incrementAndGet();
                }
                // The camera uses the caller's padding, animation choice and zoom; a null zoom
                // keeps the current zoom.
                moveCamera(new LatLng(mDepartureLocation.latitude,
                                mDepartureLocation.longitude),
                        mapPadding, animate, zoomLevel);
            }
        } else {
            // Same point and zoom: the cached selection is pushed again with source "frontend" at
            // the current camera target, so listeners still get an address update when
            // notifyCallback is true.
            if (notifyCallback) {
                PoiSelection poiSelection =
                        DestinationPinLocationStore.getInstance().getDestination();
                if (poiSelection != null) {
                    DestinationPinLocationStore.getInstance().setSourceId("frontend");
                    DestinationPinLocationStore.getInstance().updateDestination(
                            poiSelection.getPoi(), poiSelection.isSelected(),
                            mConfig.map.getCameraPosition().target, mConfig.productId, true,
                            poiSelection.getTag());
                    PoiDebugLog.logInfo("Destinationpinselector",
                            "changeDepartureLocation the same point move to " + poiSelection.getPoi());
                }
            }
        }
    }

    /**
     * Returns true if the camera centre differs from location, or if the cached destination does
     * not match it. A match needs a POI, a stored pin position equal to the centre, a tag equal to
     * the current map key, and a POI that is not a recommended or suggested one. With all of those
     * matching, the result depends only on zoom: null returns false; otherwise it returns true
     * only when the zoom differs from the camera's. Example: same centre, valid cache, zoomLevel
     * 16f, camera zoom 15.0 gives true.
     */
    private boolean isLocationChanged(LatLng location, Float zoomLevel) {
        LatLng currentLocation = getCurrentLocation();
        if (!DensityUtils.isSameLocation(currentLocation, location)) {
            return true;
        }

        boolean isPoiNotSame = true;
        PoiSelection destination = DestinationPinLocationStore.getInstance().getDestination();
        if (destination != null && destination.getPoi() != null
                && DestinationPinLocationStore.getInstance().getPinLatLng() != null
                && MapInfoProvider.getInstance().getMapKey().equals(destination.getTag()) &&
                DensityUtils.isSameLocation(currentLocation, DestinationPinLocationStore.getInstance().getPinLatLng())
                && !DestinationPinLocationStore.getInstance().isRecOrSugPoi()
                ) {
            isPoiNotSame = false;
        }
        if (isPoiNotSame) {
            return true;
        }

        if (null == zoomLevel) {
            PoiDebugLog.logInfo("Destinationpinselector",
                    "using last zoom level.");
            return false;
        } else {
            // The camera zoom is cast to float before Float.equals, so for example 15.5f against a
            // camera zoom of 15.5 counts as equal.
            if (!zoomLevel.equals((float) mConfig.map.getCameraPosition().zoom)) {
                return true;
            } else {
                PoiDebugLog.logInfo("Destinationpinselector",
                        "zoom level the same.");
                return false;
            }
        }
    }

    /**
     * 停止选点，清除数据。
     */
    public synchronized void stop() {
        if (!mStarted) {
            return;
        }
        mStarted = false;
        PoiDebugLog.logInfo("Destinationpinselector", "stop");
        mRequestCounter.getAndIncrement();
        mConfig.map.stopAnimation();

        mDepartureLocation = null;
        unregisterMapListeners();
        unregisterNetworkReceiver();
        DestinationPinLocationStore.getInstance().unregister(this);


        removeDestinationMarker2();
        // 移除站点
        mStableHelper.clearMarkers();
        // 移除吸附线和电子围栏
        mAbsorbHelper.clearLine();
        mAbsorbHelper.clearFence();

        // Flags go back to their defaults, so the next session starts with auto-move, callbacks
        // enabled and the finger treated as up.
        mAutoMove = true;
        mNotifyCallbacks = true;
        mTouchUp = true;
    }

    DestinationParams getConfig() {
        return mConfig;
    }


    RecommendMarkerManager getStableHelper() {
        return mStableHelper;
    }

    PinMapOverlay getAbsorbHelper() {
        return mAbsorbHelper;
    }


    /**
     * Returns null until the pin, its view and its bubble layout all exist; otherwise
     * BubbleFactory is asked for an overlay of the requested class over that layout.
     */
    public <T extends BubbleOverlay> T getBubbleView(Class<T> clazz) {
        if (mDestinationMarker != null && mDestinationMarker.getMarkerView() != null &&
                mDestinationMarker.getMarkerView().getBubbleLayout() != null) {
            return BubbleFactory.create(clazz, mDestinationMarker.getMarkerView().getBubbleLayout());
        } else {
            return null;
        }
    }

    /**
     * No-op when no pin exists yet.
     */
    public void refreshMarker() {
        if (mDestinationMarker != null && mDestinationMarker.getMarkerView() != null) {
            mDestinationMarker.getMarkerView().invalidate();
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    public PinMarkerManager getDestinationMarker() {
        return mDestinationMarker;
    }

    /**
     * Handles two store events. For the address event it makes sure the pin exists and is shown,
     * clears the user-moved and reconnect flags, and re-enables auto move. Type 1 carries the
     * resolved PoiSelection and type 2 the LatLng whose lookup failed. Both clear the snap line,
     * end loading and re-enable callbacks. The geo-fence event is forwarded as a local broadcast.
     */
    @EventReceiver
    public void onReceive(Event receiveEvent) {
        String action = receiveEvent.getAction();
        if (TextUtils.equals(action, "com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS")) {
            // Creates the pin if it is missing. Before layout none can be created, and show below
            // is skipped.
            addDestinationMarker2();
            PoiSelection lastDestination = DestinationPinLocationStore.getInstance()
                    .getLastDestination();
            if (lastDestination != null) {
                RpcPoiBaseInfo baseInfo = lastDestination.getPoi().base_info;
                LatLng poiLatLng = new LatLng(baseInfo.lat, baseInfo.lng);
                LatLng currentLatLng = DestinationPinLocationStore.getInstance().getPinLatLng();
                DensityUtils.isSameLocation(currentLatLng, poiLatLng);
            }
            mUserMoved = false;
            mPendingReconnect = false;
            if (mDestinationMarker != null) {
                mDestinationMarker.show();
            }
            mAutoMove = true;
            switch (receiveEvent.type) {
                case 1:
                    PoiSelection poiSelection = (PoiSelection) receiveEvent.data;
                    // Listeners get the store's request source as title and its source id as
                    // subtitle; the source id is reset to "none" only after that, so the callback
                    // still sees the source that caused the update.
                    if (mNotifyCallbacks) {
                        TitledText titledText = new TitledText();
                        titledText.title = DestinationPinLocationStore.getInstance().getRequestSource();
                        titledText.subtitle = DestinationPinLocationStore.getInstance().getSourceId();
                        notifyAddressChanged(titledText, poiSelection);
                    }
                    DestinationPinLocationStore.getInstance().setSourceId("none");
                    DestinationPinLocationStore.getInstance().checkCacheDirName("");
                    // The city check runs after the address callback, so onCityChanged is posted
                    // after onAddressChanged.
                    handleDepartureAddress(poiSelection);
                    PoiDebugLog.logInfo("Destination",
                            "onReceive departure address success " + getDebugInfo());
                    mAbsorbHelper.clearLine();
                    mLoading = false;
                    mNotifyCallbacks = true;
                    break;
                case 2:
                    LatLng fail = (LatLng) receiveEvent.data;
                    PoiDebugLog.logInfo("Destination",
                            "onReceive departure address fail " + getDebugInfo() +
                            " lat: " + fail.latitude + " lng: " + fail.longitude);
                    // The failure callback is sent only when callbacks are enabled, and then this
                    // case re-enables them anyway.
                    if (mNotifyCallbacks) {
                        notifyReverseFailed(fail);
                    }
                    DestinationPinLocationStore.getInstance().checkCacheDirName("");
                    mAbsorbHelper.clearLine();
                    mLoading = false;
                    mNotifyCallbacks = true;
                    break;
                default:
                    break;
            }
        } else if (TextUtils.equals(action,
                "com.didi.passenger.ACTION_GEO_FENCE_DATA_CHANGED")) {
            // 回调电子围栏数据变化事件
            switch (receiveEvent.type) {
                // The old and new int arrays are copied from the Bundle into a local broadcast;
                // without a context or Bundle data the event is dropped.
                case 3:
                    if (mContext != null && receiveEvent.data instanceof Bundle) {
                        Bundle bundle = (Bundle) receiveEvent.data;
                        Intent geoFenceDataChangeIntent = new Intent();
                        geoFenceDataChangeIntent.setAction(
                                "com.didi.map.pinselector.ACTION_DIDIMAP_BUSINESS_GEO_FENCE_CHANGED");
                        geoFenceDataChangeIntent.putExtra("OLD_GEO_FENCE_DATA_KEY",
                                bundle.getIntArray("OLD_GEO_FENCE_DATA_KEY"));
                        geoFenceDataChangeIntent.putExtra("NEW_GEO_FENCE_DATA_KEY",
                                bundle.getIntArray("NEW_GEO_FENCE_DATA_KEY"));
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(geoFenceDataChangeIntent);
                    }
                    break;
            }

        }
    }

    /**
     * 处理出发地地址，城市变化时回调
     */
    private void handleDepartureAddress(PoiSelection address) {
        if (address == null || address.getPoi() == null) {
            return;
        }
        LabelCount pinCityEntrance = DestinationPinLocationStore.getInstance().getPinListener();
        if (pinCityEntrance == null) { // 首次请求
            notifyCityChanged(address);
            return;
        }
        String pinCityName = pinCityEntrance.getLabel();
        String departureCityName = address.getPoi().base_info.city_name;
        int departureCityId = address.getPoi().base_info.city_id;
        int pinCityId = pinCityEntrance.getCount();
        boolean isValidPinAddress = departureCityId != pinCityId &&
                departureCityId > 0 && pinCityId > 0 &&
                !TextUtils.isEmpty(pinCityName) &&
                !TextUtils.isEmpty(departureCityName);
        if (isValidPinAddress) {
            notifyCityChanged(address);
        }
    }

    /**
     * The contains check keeps each listener at most once.
     */
    public void addListener(DestinationSelectorListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(DestinationSelectorListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * Marks loading and re-enables callbacks before posting, so the address that follows the drag
     * is always reported.
     */
    void notifyDragStart() {
        mLoading = true;
        mNotifyCallbacks = true;
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                PoiDebugLog.logInfo("Destination", "对外回调：触发点开始拖动");
                for (DestinationSelectorListener listener : mListeners) {
                    listener.onDragStart();
                }
            }
        });
    }

    /**
     * mLoading is set even when callbacks are suppressed; unlike notifyAddressChanged this path
     * leaves mNotifyCallbacks unchanged.
     */
    void notifyLoading(final LatLng location, final String actionSource) {
        mLoading = true;
        if (!mNotifyCallbacks) {
            return;
        }
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                PoiDebugLog.logInfo("Destination",
                        "对外回调：出发点开始Loading" + String.valueOf(location));
                for (DestinationSelectorListener listener : mListeners) {
                    listener
                            .onLoading(DestinationPinLocationStore.getInstance().getRequestSource(), location, actionSource);
                }
            }
        });
    }

    /**
     * poiSelection must be non-null because it is dereferenced at once. The city is stored
     * synchronously, before the post, so handleDepartureAddress compares the next result against
     * it.
     */
    void notifyCityChanged(final PoiSelection poiSelection) {
        if (poiSelection.getPoi() != null) {
            DestinationPinLocationStore.getInstance().setPinListener(new LabelCount(poiSelection.getPoi().base_info.city_name,
                    poiSelection.getPoi().base_info.city_id));
        }
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                PoiDebugLog.logInfo("Destinationpinselector",
                        "对外回调：出发点城市发生变化");
                for (DestinationSelectorListener listener : mListeners) {
                    listener.onCityChanged(poiSelection);
                }
            }
        });
    }

    /**
     * Nulling the field lets addDestinationMarker2 create a new pin later.
     */
    public void removeDestinationMarker2() {
        if (mDestinationMarker != null) {
            PoiDebugLog.logInfo("Destinationpinselector",
                    "removeDestinationMarker()");
            mDestinationMarker.removeMarker2(mConfig);
            mDestinationMarker = null;
        }
    }

    /**
     * Creates the pin only when none exists and the map has a non-zero width, that is once it has
     * been laid out; the pin is placed at the current camera target.
     */
    private void addDestinationMarker2() {
        if (mDestinationMarker == null) {
            if (mConfig.map.getWidth() != 0) {
                PoiDebugLog.logInfo("Destinationpinselector",
                        "addDestinationMarker()");
                LoggerFactory.getLogger(TAG).debug("addDestinationMarker " + mConfig.map.getCameraPosition().target, new Object[0]);
                mDestinationMarker = PinMarkerManager.addMarker2(mConfig, mConfig.map.getCameraPosition().target);
            }
        }
    }

    /**
     * When suppressed, the callback is dropped and suppression ends. Otherwise the captured values
     * are handed to every listener inside a posted runnable.
     */
    void notifyAddressChanged(final TitledText locatedText, final PoiSelection poiSelection) {
        if (!mNotifyCallbacks) {
            // 恢复默认，确保下一次对外回调
            mNotifyCallbacks = true;
            return;
        }
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                PoiDebugLog.logInfo("Destinationpinselector",
                        "对外回调：出发点地址发生变化:" + (poiSelection == null ? "no_address" : poiSelection.getSource()));
                for (DestinationSelectorListener listener : mListeners) {
                    listener.onAddressChanged(locatedText, poiSelection);
                }
            }
        });
    }

    void notifyReverseFailed(final LatLng location) {
        if (!mNotifyCallbacks) {
            mNotifyCallbacks = true;
            return;
        }
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                PoiDebugLog.logInfo("Destinationpinselector", "对外回调：出发点反查失败");
                for (DestinationSelectorListener listener : mListeners) {
                    listener.onReverseGeocodeFailed(location);
                }
            }
        });
    }

    /**
     * The id is incremented before the drag-start callback, so any task started before the move is
     * already stale when listeners hear of it.
     */
    private void onMapMoveStart() {
        mRequestCounter.getAndIncrement(); // 地图中心点开始移动，计数变大
        notifyDragStart();
    }

    /**
     * 地图完全静止后处理吸附或请求地址
     *
     * @param moveCamera 传给新建的请求任务
     */
    private void onMapStopMove(boolean moveCamera) {
        // Without a camera position there is no centre to work with, so nothing happens.
        if (mConfig.map.getCameraPosition() == null) {
            return;
        }
        // 添加针
        if (mFirstMapStop) {
            addDestinationMarker2();
            mFirstMapStop = false;
        }
        PoiDebugLog.logInfo("Destinationpinselector", "onMapStopMove");

        // ===========================移动地图后显示附近站点===========================
        LatLng mapCenter = mConfig.map.getCameraPosition().target;
        // Nearby stations are shown again only when a recommend marker with a live map marker lies
        // at the centre.
        RecommendMarker clickMarker =
                mStableHelper.findMarkerAt(mapCenter);
        if (clickMarker != null && clickMarker.hasMarker()) {
            mStableHelper.showVisibleMarkers();
        }
        // ===========================移动地图后显示附近站点===========================

        // 出发点已有选中项时，不需要请求。
        PoiSelection poiSelection = DestinationPinLocationStore.getInstance().getDestination();
        // 检查地图中心点是否与缓存一致
        boolean needToRequest = true;
        // The cache counts only when it holds a POI and a pin position and was recorded under the
        // current map key.
        if (poiSelection != null && poiSelection.getPoi() != null
                && DestinationPinLocationStore.getInstance().getPinLatLng() != null
                && MapInfoProvider.getInstance().getMapKey().equals(
                poiSelection.getTag())) {
            if (DensityUtils.isSameLocation(mapCenter, DestinationPinLocationStore.getInstance().getPinLatLng())
            ) {
                if (DestinationPinLocationStore.getInstance().isRecOrSugPoi()) {
                    needToRequest = true;
                } else {
                    needToRequest = false;
                }

            } else {
                // The pin and centre differ: in fence mode, snapping is limited to the fence area;
                // otherwise any nearby station may be snapped to.
                FenceInfo recFenceInfo = DestinationPinLocationStore.getInstance().getFenceInfo();
                if (PinMapOverlay.isAbsorbFence()) {
                    boolean isInFence = mAbsorbHelper.isInFence(recFenceInfo, mapCenter);
                    // Inside the fence the nearest POI from the store's list becomes the selected
                    // destination with source "station", and the camera animates to it.
                    if (isInFence) {
                        // 吸附最近点
                        RpcPoi poi = mAbsorbHelper.findNearestPoi(mapCenter,
                                DestinationPinLocationStore.getInstance().getPoiList());
                        if (poi != null) {
                            LatLng poiLatLng = new LatLng(poi.base_info.lat,
                                    poi.base_info.lng);
                            if (mConfig != null && mConfig.map != null) {
                                DestinationPinLocationStore.getInstance().setSourceId("station");
                                DestinationPinLocationStore.getInstance().updateDestination(
                                        poi, true, poiLatLng, mConfig.productId, true,
                                        MapInfoProvider.getInstance().getMapKey());
                                PoiDebugLog.logInfo("Destinationpinselector",
                                        "onMapStopMove map_stable_absorb_rec move to " + poi.toString());
                                mConfig.map.stopAnimation();
                                float zoom = PinMapOverlay.calcZoom(mConfig.map,
                                        mapCenter, mConfig.map.getPadding());
                                // The negated test also catches NaN: a calcZoom result of -1, 0 or
                                // NaN falls back to the current camera zoom.
                                if (!(zoom > 0)) {
                                    zoom = (float) mConfig.map.getCameraPosition().zoom;
                                }
                                mConfig.map.animateCamera(
                                        CameraUpdateFactory.newLatLngZoom(poiLatLng, zoom));
                            }

                            // Returning here skips the lookup because the snapped POI is already
                            // stored as the destination.
                            return;
                        }
                        // Inside the fence but no POI found: no lookup is started for this stop.
                        needToRequest = false;
                    } else {
                        needToRequest = true;
                    }
                } else {
                    // ===========================开启拖动地图，所有周边站点皆可吸附===========================
                    RpcPoi poi;
                    // Drag snapping happens only when the store's request source equals
                    // "drag_map"; for any other source poi stays null and a lookup follows.
                    if ("drag_map".equals(
                            DestinationPinLocationStore.getInstance().getRequestSource())) {
                        poi = getStableHelper().findNearestPoi(mapCenter,
                                DestinationPinLocationStore.getInstance().getPoiList());
                    } else {
                        poi = null;
                    }
                    if (poi != null && mConfig != null) {
                        DestinationPinLocationStore.getInstance().setSourceId("frontend");
                        LatLng poiLatLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
                        DestinationPinLocationStore.getInstance().updateDestination(poi, true,
                                poiLatLng, mConfig.productId, true, MapInfoProvider.getInstance().getMapKey());
                        PoiDebugLog.logInfo("Destinationpinselector",
                                "onMapStopMove map_stable_absorb_5 move to " + poi.toString());
                        // With search enabled, only the marker at the snapped point is highlighted
                        // and every other marker is reset. The camera animates there, and the
                        // marker is selected after a delay of 200 once it has loaded. Without
                        // search, moveToPoiDefault refreshes the markers and does the snapping.
                        if (mConfig.enableSearch) {
                            List<RecommendMarker> markerList = mStableHelper.getMarkers();
                            if (!CollectionUtil.isEmpty(markerList)) {
                                for (RecommendMarker recommendMarker : markerList) {
                                    Marker marker = recommendMarker.getMarker();
                                    if (marker != null) {
                                        if (DensityUtils.isSameLocation(marker.getPosition(), poiLatLng)) {
                                            recommendMarker.refreshMarker(true);
                                        } else {
                                            recommendMarker.refreshMarker(false);
                                        }
                                    }
                                }
                            }
                            moveCameraAdsorb(poiLatLng, null, true, null);
                            postDelayedAdsorb(poiLatLng, 200);
                        } else {
                            moveToPoiDefault(poi);
                        }
                        return;
                    }
                    // ===========================开启拖动地图，所有周边站点皆可吸附===========================
                    needToRequest = true;
                }
            }
        }
        // needToRequest is false only inside the cache-match branch, so poiSelection is non-null
        // here. The cached POI is re-published at the map centre, and only while a result is still
        // awaited.
        if (!needToRequest && mLoading) {
            DestinationPinLocationStore.getInstance().setSourceId("frontend");
            DestinationPinLocationStore.getInstance().updateDestination(
                    poiSelection.getPoi(), poiSelection.isSelected(),
                    mapCenter, mConfig.productId, true, poiSelection.getTag());
            RpcPoi poi = poiSelection.getPoi();
            PoiDebugLog.logInfo("Destinationpinselector",
                    "onMapStopMove _map_stable_default move to " + (poi == null ?
                            "no_start" : poi.toString()));
        }
        // The id is incremented and passed in one step, so this task holds the newest id until the
        // next move or stop.
        if (needToRequest) {
            PoiDebugLog.logInfo("Destinationpinselector",
                    "onMapStopMove performNewMapStopTask " + getDebugInfo());
            DestinationPinTask.start(null, this, moveCamera,
                    mRequestCounter.incrementAndGet(), mAutoMove, mNotifyCallbacks);
        }
    }

    /**
     * Returns the newest id; a task's id equals it only until the next increment.
     */
    int getRequestId() {
        return mRequestCounter.get();
    }

    /**
     * Both conditions are needed: callers include onMapStable, onUp and the reconnect path, and
     * whichever of finger-up or stability comes last triggers the stop handling.
     */
    private void checkMapStopMove(boolean moveCamera) {
        if (mTouchUp && mMapStable) {
            LoggerFactory.getLogger("PinSelector").info("checkMapStopMove");
            onMapStopMove(moveCamera);
        }
    }

    private void refreshAdsorption() {
        performAdsorb();
    }

    /**
     * Enabling loads recommendations with a click handler bound to the current pin, which is null
     * if no pin has been created yet; disabling turns the station helper off.
     */
    public void setAbsorbEnabled(boolean absorbEnabled) {
        if (absorbEnabled) {
            mStableHelper.loadRecommendations(new
                    RecommendClickHandler(mConfig,
                    getDestinationMarker(), mStableHelper));
        } else {
            mStableHelper.disable();
        }
    }

    /**
     * Looks up the store POI at the camera centre; when none matches, doMoveToPoi only refreshes
     * the markers.
     */
    private void performAdsorb() {
        LatLng location = getCurrentLocation();
        RpcPoi poi = DestinationPinTask.findPoiAt(
                DestinationPinLocationStore.getInstance().getPoiList(), location);
        moveToPoiDefault(poi);
    }

    /**
     * -1 marks that no zoom was computed; a positive calcZoom result, using the stored padding, is
     * applied, and anything else keeps the current zoom.
     */
    void moveToPoi(RpcPoi poi) {
        float zoom = -1;
        if (poi != null) {
            LatLng latLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
            zoom = PinMapOverlay.calcZoom(mConfig.map, latLng, mPadding);
        }
        if (zoom > 0) {
            moveToPoiWithPadding(poi, null, true, zoom);
        } else {
            moveToPoiWithPadding(poi, null, true, null);
        }
    }

    void moveToPoiDefault(final RpcPoi poi) {
        moveToPoiWithPadding(poi, null, true, null);
    }

    /**
     * Runs inline on the main looper, otherwise posts the same call through HandlerUtil.
     */
    void moveToPoiWithPadding(final RpcPoi poi, final MapPadding mapPadding, final boolean moveCamera, final Float zoomLevel) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doMoveToPoi(poi, mapPadding, moveCamera, zoomLevel);
        } else {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    doMoveToPoi(poi, mapPadding, moveCamera, zoomLevel);
                }
            });
        }
    }

    /**
     * 包括吸附效果处理
     *
     * @param poi        poi
     * @param moveCamera 地图是否带动画移动
     * @param zoomLevel  地图缩放级别，
     */
    private void doMoveToPoi(RpcPoi poi, MapPadding mapPadding, boolean moveCamera, Float zoomLevel) {
        if (mConfig == null || !mStarted || !mStableHelper.isEnabled()) {
            return;
        }
        // 刷新站点显示
        mStableHelper.updateMarkers(DestinationPinLocationStore.getInstance()
                .getPoiList(), new RecommendClickHandler(mConfig,
                getDestinationMarker(), mStableHelper), poi);
        if (poi != null) {
            mAdsorbPoi = poi;
            LatLng currentLatLng = getCurrentLocation();
            if (mAdsorbPoi != null && DensityUtils.isSameLocation(currentLatLng,
                    new LatLng(mAdsorbPoi.base_info.lat, mAdsorbPoi.base_info.lng))) {
                mAdsorbPoi = null;
            }

            if (mAdsorbPoi != null) {
                LoggerFactory.getLogger("PinSelector").info("adsorption PoiInfo existed.");
                LatLng recomendLatLng = new LatLng(mAdsorbPoi.base_info.lat, mAdsorbPoi.base_info.lng);
                moveCameraAdsorb(recomendLatLng, mapPadding, moveCamera, zoomLevel);
                // 首次只记录，之后的吸附才延迟选中站点
                if (sAdsorbPending) {
                    postDelayedAdsorb(recomendLatLng, 500);
                } else {
                    sAdsorbPending = true;
                }
            }
        }
    }

    /**
     * Acts only on a stable map whose zoom differs from the last recorded one. Example: a recorded
     * 15 and a camera zoom of 15 does nothing; a camera zoom of 16 records 16 and re-runs
     * adsorption.
     */
    private void refreshZoom() {
        if (mMapStable && mConfig.map.getCameraPosition() != null
                && mLastZoom != mConfig.map.getCameraPosition().zoom) {
            mLastZoom = (float) mConfig.map.getCameraPosition().zoom;
            refreshAdsorption();
        }
    }

    /**
     * The location is null without a camera position, while mConfig.vendor must be non-null.
     * "gmap" and "imap" report "wgs84" and every other vendor reports "gcj02". The second
     * LocatedText argument carries the coordinate type here, where changeDepartureLocation passes
     * its tag.
     */
    public LocatedText createDepartureInfo() {
        String coordinateType;
        LatLng location = null;
        if (mConfig != null && mConfig.map != null && mConfig.map.getCameraPosition() != null) {
            location = mConfig.map.getCameraPosition().target;
        }

        final String vendor = mConfig.vendor.toString();
        if ("gmap".equals(vendor)) {
            coordinateType = "wgs84";
        } else if ("imap".equals(vendor)) {
            coordinateType = "wgs84";
        } else {
            coordinateType = "gcj02";
        }
        return new LocatedText(location, coordinateType);
    }


    /**
     * Removing first keeps the single listener object from being added twice on repeated starts;
     * it serves both gesture and camera callbacks.
     */
    private void registerMapListeners() {
        unregisterMapListeners();
        mConfig.map.addOnMapGestureListener(mMapListener);
        mConfig.map.addOnCameraChangeListener(mMapListener);
    }

    /**
     * Any exception on removal is swallowed, so stop() can run even if registration never
     * happened.
     */
    private void unregisterMapListeners() {
        try {
            mConfig.map.removeOnMapGestureListener(mMapListener);
            mConfig.map.removeOnCameraChangeListener(mMapListener);
        } catch (Exception ignore) {
        }
    }

    /**
     * Unregistering first avoids a double registration; any failure to register is swallowed,
     * leaving the selector without connectivity retries.
     */
    private void registerNetworkReceiver() {
        try {
            unregisterNetworkReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mConfig.context.registerReceiver(mNetworkReceiver, filter);
        } catch (Exception ignore) {
        }
    }

    private void unregisterNetworkReceiver() {
        try {
            mConfig.context.unregisterReceiver(mNetworkReceiver);
        } catch (Exception ignore) {
        }
    }

    String getDebugInfo() {
        return mConfig == null ? "null" : "" + mConfig.productId;
    }

    /**
     * Falls back to 0 when there is no config.
     */
    int getSessionId() {
        return mConfig == null ? 0 : mConfig.productId;
    }

    /**
     * mScrolling is read before it is reset, so a stable map that ends a drag passes true to the
     * lookup and one from a programmatic move passes false. The stop check runs before the zoom
     * refresh.
     */
    private void onMapStable() {
        boolean moveCamera = mScrolling;
        mMapStable = true;

        // 尝试触发请求地址
        checkMapStopMove(moveCamera);
        mScrolling = false;

        //缩放时刷新站点显示
        refreshZoom();
    }

    /**
     * Requires an active network that is both available and connected; no active network gives
     * false.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.isConnected();
    }

    /**
     * 移动地图
     */
    void moveCamera(LatLng latLng, MapPadding mapPadding, boolean moveCamera, Float zoomLevel) {
        if (latLng == null) {
            return;
        }
        if (mapPadding != null) {
            PoiDebugLog.logInfo("Destinationpoiselector",
                    "set map padding left:" + mapPadding.left + ", top: " + mapPadding.top
                            + ", right: " + mapPadding.right + ", bottom: " + mapPadding.bottom);
            mConfig.map.setPadding(mapPadding.left, mapPadding.top, mapPadding.right, mapPadding.bottom);
        }

        mConfig.map.stopAnimation();
        CameraUpdate cameraUpdate;
        if (null != zoomLevel) {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
        } else {
            cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        }
        if (moveCamera) {
            cameraUpdate.getParams().animated = true;
            mConfig.map.moveCamera(cameraUpdate, 150, null);
        } else {
            mConfig.map.moveCamera(cameraUpdate);
        }
    }

    /**
     * Works like moveCamera, but inside an absorbing fence the zoom is replaced by calcZoom, using
     * the given padding, else mPadding, else an empty MapPadding. Example: a passed zoom of 15 and
     * a calcZoom of 17 moves at 17; a calcZoom of 0 keeps 15.
     */
    void moveCameraAdsorb(LatLng latLng, MapPadding mapPadding, boolean moveCamera, Float zoomLevel) {
        if (latLng == null) {
            return;
        }
        if (mapPadding != null) {
            PoiDebugLog.logInfo("Destinationpoiselector",
                    "set map padding left:" + mapPadding.left + ", top: " + mapPadding.top
                            + ", right: " + mapPadding.right + ", bottom: " + mapPadding.bottom);
            mConfig.map.setPadding(mapPadding.left, mapPadding.top, mapPadding.right, mapPadding.bottom);
        }

        mConfig.map.stopAnimation();
        // 在吸附围栏内时，按边距计算吸附的缩放级别
        if (PinMapOverlay.hasFence()) {
            FenceInfo recFenceInfo = DestinationPinLocationStore.getInstance().getFenceInfo();
            if (PinMapOverlay.isAbsorbFence()) {
                if (mAbsorbHelper.isInFence(recFenceInfo, latLng)) {
                    if (mapPadding == null) {
                        if (mPadding != null) {
                            mapPadding = mPadding;
                        } else {
                            mapPadding = new MapPadding();
                        }
                    }
                    float reckonZoom = PinMapOverlay.calcZoom(mConfig.map, latLng, mapPadding);
                    if (reckonZoom > 0) {
                        zoomLevel = reckonZoom;
                    }
                }
            }
        }

        CameraUpdate cameraUpdate;
        if (null != zoomLevel) {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
        } else {
            cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        }

        if (moveCamera) {
            cameraUpdate.getParams().animated = true;
            mConfig.map.moveCamera(cameraUpdate, 150, null);
        } else {
            mConfig.map.moveCamera(cameraUpdate);
        }
    }

    /**
     * After the delay the pin gets a loaded listener. When the pin view reports loaded, the
     * station at latLng is selected only if the camera is still there, so a drag in between
     * cancels the selection. If no pin exists when the delay ends, nothing is scheduled.
     */
    void postDelayedAdsorb(final LatLng latLng, long delayTime) {
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDestinationMarker != null) {
                    mDestinationMarker.setMarkerListener(new DestinationPinMarkerView.OnLoadedListener() {
                        @Override
                        public void onLoaded() {
                            if (latLng != null && getCurrentLocation() != null
                                    && getStableHelper() != null
                                    && DensityUtils.isSameLocation(
                                    latLng, getCurrentLocation())) {
                                getStableHelper().selectMarkerAt(latLng);
                            }
                        }
                    });
                }
            }
        }, delayTime);
    }

    /**
     * Null whenever config, map or camera position is missing; callers must handle that.
     */
    LatLng getCurrentLocation() {
        if (mConfig != null && mConfig.map != null && mConfig.map.getCameraPosition() != null) {
            return mConfig.map.getCameraPosition().target;
        }
        return null;
    }

    /**
     * Static, so the value applies to every instance.
     */
    public static void setSkipNextStop(boolean skip) {
        sSkipNextStop = skip;
    }

    /**
     * Forwards the value to the store's checkCacheDirName; onScroll passes "drag_map" and the
     * address events pass an empty string.
     */
    public void setDragSource(String dragSource) {
        DestinationPinLocationStore.getInstance().checkCacheDirName(dragSource);
    }

    /**
     * 监听网络变化，网络连接重连，做额外操作
     */
    class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && mStarted) {
                boolean connected = isNetworkAvailable(context);
                if (connected && !mNetworkConnected
                        && DestinationPinLocationStore.getInstance().getDestination() == null &&
                        mMapStable) {
                    checkMapStopMove(false);
                    mPendingReconnect = true;
                }
                mNetworkConnected = connected;
            }
        }
    }

    /**
     * Every callback is delivered inside a runnable posted through HandlerUtil, never directly
     * from the map or event thread.
     */
    public interface DestinationSelectorListener {
        void onDragStart();

        void onReverseGeocodeFailed(LatLng location);

        void onCityChanged(PoiSelection poiSelection);

        void onAddressChanged(TitledText locatedText, PoiSelection poiSelection);

        void onLoading(String action, LatLng location, String actionSource);
    }

    /**
     * One object handles both gesture and camera callbacks; every gesture method returns false, so
     * none consumes the event.
     */
    class MapGestureListener implements Map.OnMapGestureListener,
            Map.OnCameraChangeListener {

        /**
         * The first scroll of a drag invalidates older requests, reports drag start, ensures the
         * pin exists and tags the drag source. Every scroll marks a user move. A scroll on a
         * stable map increments the id again and clears stability.
         */
        @Override
        public boolean onScroll(float v, float v1) {
            if (!mScrolling) {
                PoiTraceLog.log("departure", "onScroll " + getDebugInfo());
                // reverse-geocode will be triggered in onMapStable
                onMapMoveStart();
                addDestinationMarker2();
                mScrolling = true;

                setDragSource("drag_map");
            }
            if (!mUserMoved) {
                mUserMoved = true;
            }
            setSkipNextStop(true);
            if (mMapStable) {
                // 地图开始移动，使进行中的请求失效
                mRequestCounter.getAndIncrement();
                mMapStable = false;
            }
            return false;
        }

        @Override
        public boolean onDown(float v, float v1) {
            PoiDebugLog.logDebug("Destinationpoiselector", "onDown");
            mTouchUp = false;
            return false;
        }

        @Override
        public boolean onFling(float v, float v1) {
            return false;
        }

        @Override
        public boolean onLongPress(float v, float v1) {
            return false;
        }

        @Override
        public boolean onSingleTap(float v, float v1) {
            return false;
        }

        @Override
        public boolean onDoubleTap(float v, float v1) {
            return false;
        }

        /**
         * The stop check runs only when the stored pin position differs from the camera centre.
         * This covers a map that became stable while the finger was still down, which
         * checkMapStopMove skipped at that time.
         */
        @Override
        public boolean onUp(float v, float v1) {
            PoiDebugLog.logDebug("Destinationpoiselector", "onUp " + getDebugInfo());
            mTouchUp = true;
            if (!DensityUtils.isSameLocation(DestinationPinLocationStore
                    .getInstance().getPinLatLng(), getCurrentLocation())) {
                checkMapStopMove(false);
                refreshZoom();
            }
            return false;
        }

        /**
         * Stable callbacks that arrive before any camera change has been seen are dropped.
         */
        @Override
        public void onMapStable() {
            PoiDebugLog.logDebug("Destinationpoiselector",
                    "onMapStable " + getDebugInfo() + " dep obj:" + DestinationPinSelector.this.toString());

            if (!sCameraChanged) {
                PoiDebugLog.logDebug("Destinationoiselector",
                        "onMapStable 来得太快就像龙卷风 弃之！");
                return;
            }
            DestinationPinSelector.this.onMapStable();
        }

        /**
         * Every camera change clears stability. In fence mode with stations enabled, a line is
         * drawn from the nearest POI to the centre while started. It is cleared once the centre
         * sits on that POI or the selector is stopped, and left unchanged when no POI is found.
         */
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            if (!sCameraChanged) {
                sCameraChanged = true;
            }
            if (mMapStable) {
                mMapStable = false;
                PoiDebugLog.logDebug("Destinationpoiselector",
                        "onCameraChange " + getDebugInfo());
            }

            // 拖动地图，画线过程
            if (PinMapOverlay.isAbsorbFence() && mStableHelper.isEnabled()) {
                RpcPoi poi = mAbsorbHelper.findNearestPoi(cameraPosition.target, DestinationPinLocationStore
                        .getInstance().getPoiList());
                if (poi != null) {
                    LatLng poiLatLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
                    if (!cameraPosition.target.equals(poiLatLng) && mStarted) {
                        mAbsorbHelper.drawLine(poiLatLng, cameraPosition.target);
                    } else {
                        mAbsorbHelper.clearLine();
                    }
                }
            }
        }
    }
}
