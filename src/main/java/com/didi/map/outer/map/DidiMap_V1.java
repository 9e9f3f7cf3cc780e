/*
 * Serves as the map object callers use: it implements the map interface and a traffic-event
 * observer, and forwards nearly every call either to MapCore or to a feature control object
 * wrapped around its own layer. Controls and layers are built lazily on first use, from the render
 * view that MapViewManager exposes, and are cached in fields for later calls. Most methods check
 * the destroyed flag first and then return a neutral value such as null, 0, -1, false or an empty
 * string. onDestroy tears down in a fixed order: first the camera control, then the controls, then
 * the layers and MapCore, and finally it unregisters from TrafficEventManager. The two-argument
 * constructor wires up the core, the view manager, the UI settings and the traffic observer, while
 * the no-argument one creates only a core with no view.
 */
package com.didi.map.outer.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;

import com.didi.hawaii.log.HWLog;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.maps.internal.BubbleLayer;
import com.didi.map.alpha.maps.internal.BubblesControl;
import com.didi.map.alpha.maps.internal.CameraControl;
import com.didi.map.alpha.maps.internal.CircleControl;
import com.didi.map.alpha.maps.internal.CircleLayer;
import com.didi.map.alpha.maps.internal.DensityUtils;
import com.didi.map.alpha.maps.internal.HeatLayer;
import com.didi.map.alpha.maps.internal.HeatOverlayControl;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.alpha.maps.internal.LableMarkerManager_v1;
import com.didi.map.alpha.maps.internal.LocationControl;
import com.didi.map.alpha.maps.internal.LocationHelper;
import com.didi.map.alpha.maps.internal.LocatorManager;
import com.didi.map.alpha.maps.internal.LocatorWrapper;
import com.didi.map.alpha.maps.internal.MapCore;
import com.didi.map.alpha.maps.internal.MapViewManager;
import com.didi.map.alpha.maps.internal.MarkerControl;
import com.didi.map.alpha.maps.internal.MarkerGroupControl;
import com.didi.map.alpha.maps.internal.MarkerGroupLayer;
import com.didi.map.alpha.maps.internal.MarkerLayer;
import com.didi.map.alpha.maps.internal.MaskLayerControl;
import com.didi.map.alpha.maps.internal.MaskLayerManager;
import com.didi.map.alpha.maps.internal.PolygonControl;
import com.didi.map.alpha.maps.internal.PolygonLayer;
import com.didi.map.alpha.maps.internal.PolylineControl;
import com.didi.map.alpha.maps.internal.PolylineLayer;
import com.didi.map.alpha.maps.internal.UiSettingControl;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.DayNight;
import com.didi.map.common.StatisticsManager;
import com.didi.map.common.TrafficEventManager;
import com.didi.map.common.TrafficEventObserver;
import com.didi.map.core.FrameCallback;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.base.impl.GestureCallback;
import com.didi.map.core.base.impl.OnMapModeListener;
import com.didi.map.core.overlay.SelectionListener;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.BubbleGroup;
import com.didi.map.outer.model.BubbleOptions;
import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;
import com.didi.map.outer.model.HeatOverlay;
import com.didi.map.outer.model.HeatOverlayOptions;
import com.didi.map.outer.model.IconOverlayOptions;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Locator;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerGroup;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.MaskLayer;
import com.didi.map.outer.model.MaskLayerOptions;
import com.didi.map.outer.model.NaviParam;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.navi.core.auto.AutoMapActionExecutor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * After construction it is registered as an observer with the TrafficEventManager singleton, and
 * onDestroy removes it again.
 */
public final class DidiMap_V1 implements TrafficEventObserver, DidiMapExt {
    /**
     * Stays null when the no-argument constructor is used, and several layer-creating paths check
     * it before building a layer.
     */
    private MapView mapView = null;
    /**
     * A static value shared by every instance, so setMapConfig affects all maps. It starts at 1,
     * the same value as MAP_CONFIG_NORMAL.
     */
    private static int mapConfig = 1;
    private MapCore mapCore = null;
    /**
     * Each layer field below is created on first use from the render view and then wrapped by the
     * control field of the same kind further down.
     */
    private HeatLayer heatLayer = null;
    private CircleLayer circleLayer = null;
    private PolylineLayer polylineLayer = null;
    private PolygonLayer polygonLayer = null;
    private MarkerLayer markerLayer = null;
    private MarkerGroupLayer markerGroupLayer = null;
    /**
     * Built only in initLocationControls, from the shared marker and circle controls plus the
     * core's map context.
     */
    private LocationHelper locationHelper = null;
    private DensityUtils densityUtils = null;
    /**
     * Created by getMapViewManager from mapCore, and it supplies the render view that every layer
     * is built on. It stays null with the no-argument constructor because only the two-argument
     * constructor calls that getter.
     */
    private MapViewManager mapViewManager = null;
    private UiSettings uiSettings;
    /**
     * Created only by getProjection, so toScreenLocation returns null until getProjection has been
     * called once.
     */
    private Projection projection = null;
    /**
     * The most used control. Nearly every camera, listener and lifecycle method builds it from
     * mapCore when it is null, and releaseMapControls clears it.
     */
    private CameraControl cameraControl = null;
    private CircleControl circleControl = null;
    private PolylineControl polylineControl = null;
    private PolygonControl polygonControl = null;
    private MarkerControl markerControl = null;
    private MarkerGroupControl markerGroupControl = null;
    private LocationControl locationControl = null;
    private UiSettingControl uiSettingControl = null;
    private HeatOverlayControl heatOverlayControl = null;
    /**
     * Set to a LableMarkerManager_v1 in the two-argument constructor. setModDark pushes day and
     * night changes to it, and releaseControls destroys it.
     */
    private MapListeners.LabelMarkerCallback labelMarkerCallback;
    private BubbleLayer bubbleLayer;
    private BubblesControl bubblesControl;
    private MaskLayerManager maskLayerManager;
    private MaskLayerControl maskLayerControl;
    /**
     * locatorManager and locatorWrapper are created together in getLocator, and the wrapper is
     * built around the manager.
     */
    private LocatorManager locatorManager;
    private LocatorWrapper locatorWrapper;
    /**
     * MAP_MODE_NORMAL is also what getMapMode returns when there is no core.
     */
    public static final int MAP_MODE_NORMAL = 1;
    public static final int MAP_MODE_NAV = 3;
    public static final int MAP_MODE_NORMAL_TRAFFIC = 6;
    public static final int MAP_MODE_NAV_TRAFFIC = 8;
    public static final int MAP_MODE_DARK = 9;
    /**
     * MAP_LANGUAGE_CHINESE has no initializer, so it holds Java's default of 0. All three language
     * fields are public and non-final statics, so any code can reassign them for every instance.
     */
    public static int MAP_LANGUAGE_CHINESE;
    public static int MAP_LANGUAGE_ENGLISH = 1;
    public static int MAP_LANGUAGE_CHINESE_FON = 2;
    /**
     * Set only at the very end of onDestroy and never reset. Once set, the guarded methods stop
     * creating controls.
     */
    private boolean destroyed = false;
    /**
     * Gates showLocalTrafficIcon and starts out true, so local icons are shown until
     * setShowTrafficEvent(false) is called.
     */
    private boolean showTrafficEvent = true;
    private boolean showFakeTrafficEvent = true;
    /**
     * Mask-layer placement constants. MASK_LAYER_NONE (-1) lies outside the two placement values 0
     * and 1.
     */
    public static final int MASK_LAYER_UNDER_MARKER = 0;
    public static final int MASK_LAYER_UNDER_LINE = 1;
    public static final int MASK_LAYER_NONE = -1;
    public static final int MAP_CONFIG_NORMAL = 1;

    @Override
    public void setModNav(boolean isModNav) {
        // Silently ignored when there is no core, for example after onDestroy has nulled it.
        if (mapCore == null) return;
        mapCore.setNavMode(isModNav);
    }

    @Override
    public void setModDark(boolean isDark) {
        // The label-marker callback is updated only when a core exists, because the early return
        // also skips it.
        if (mapCore == null) return;
        mapCore.setDarkMode(isDark);
        // This null check matters during the two-argument constructor, which calls setModDark
        // before labelMarkerCallback is assigned.
        if (null != labelMarkerCallback) {
            labelMarkerCallback.setDayNight(isDark);
        }
    }

    @Override
    public void setNaviOnMapClickListener(MapListeners.MapClickListener listener) {
        if (this.destroyed) {
            return;
        }
        // This is the lazy step used throughout: CameraControl is built from mapCore the first
        // time it is needed and reused afterwards. The destroyed guard above keeps it from being
        // rebuilt after teardown.
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        this.cameraControl.setNaviOnMapClickListener(listener);
    }

    @Deprecated
    public void addMapClickListener(MapListeners.MapClickListener listener) {
        // Unlike setOnMapClickListener, this goes straight to the map container's map, with no
        // destroyed or null checks on the chain.
        mapCore.getMapContainer().getMap().addMapClickListener(listener);
    }

    public GeoPoint getCenter() {
        // Each link in the chain is checked, so the method returns null when the core, the
        // container or the map is missing, including after onDestroy has set mapCore to null.
        if (null != mapCore && null != mapCore.getMapContainer() && mapCore.getMapContainer().getMap() != null) {
            return mapCore.getMapContainer().getMap().getCenter();
        }
        return null;
    }

    @Override
    public void setCenter(GeoPoint center) {
        // The update is dropped without notice when any link of the chain is missing.
        if (null != mapCore && null != mapCore.getMapContainer() && mapCore.getMapContainer().getMap() != null) {
            mapCore.getMapContainer().getMap().setCenterPoint(center);
        }
    }

    public void setCenter(LatLng latLng) {
        if (null != mapCore && null != mapCore.getMapContainer() && mapCore.getMapContainer().getMap() != null) {
            // The LatLng overload goes through setCenterLatLng rather than setCenterPoint, with
            // the same silent skip when the chain is incomplete.
            mapCore.getMapContainer().getMap().setCenterLatLng(latLng);
        }
    }

    @Override
    public void setNaviCenter(int left, int right) {
        if (null != mapCore && null != mapCore.getMapContainer() && mapCore.getMapContainer().getMap() != null) {
            // The whole chain down to the map is checked, but the call itself is made on the
            // container rather than on the map.
            mapCore.getMapContainer().setNaviCenter(left, right);
        }
    }

    public void setInfoWindowUnique(boolean unique) {
        if (this.destroyed) {
            return;
        }
        // A marker layer needs both mapView and the render view. When either is missing, as with
        // the no-argument constructor, the setting is dropped.
        if (this.markerLayer == null) {
            if (this.mapView == null) {
                return;
            }
            if (this.mapViewManager == null) {
                return;
            }
            this.markerLayer = new MarkerLayer(this.mapView, this.mapViewManager.getRenderView());
        }
        // This is the same MarkerControl that addMarker and initLocationControls use, so the
        // info-window setting applies to all markers.
        if (this.markerControl == null) {
            this.markerControl = new MarkerControl(this.markerLayer);
        }
        this.markerControl.setInfoWindowUnique(unique);
    }

    @Override
    public void setRotateAngle(float angle) {
        if (null != mapCore && null != mapCore.getMapContainer() && mapCore.getMapContainer().getMap() != null) {
            // Forwarded only when the full core, container and map chain exists.
            mapCore.getMapContainer().getMap().setRotateAngle(angle);
        }
    }

    @Override
    public void setSkewAngle(float skewAngle) {
        if (null != mapCore && null != mapCore.getMapContainer() && mapCore.getMapContainer().getMap() != null) {
            // Same chain check as setRotateAngle, with the skew value passed through unchanged.
            mapCore.getMapContainer().getMap().setSkewAngle(skewAngle);
        }
    }

    public static void setMapConfig(int config) {
        // A static write, so every map instance then reports this value from getMapConfigStyle.
        mapConfig = config;
    }

    private void init() {
    }

    public boolean isShowTrafficEvent() {
        return this.showTrafficEvent;
    }

    public static int getMapConfigStyle() {
        return mapConfig;
    }

    public static void setMapDataCachFolderName(String folderName) {
    }

    @Override
    public void showLocalTrafficIcon() {
        // Local traffic icons are requested only while showTrafficEvent is true. After
        // setShowTrafficEvent(false), this call does nothing.
        if (showTrafficEvent) {
            TrafficEventManager.getInstance().showTrafficLocalIcon(this);
        }
    }

    @Override
    public void clearRealTrafficIcon() {
        if (null != mapCore) {
            // Sending null traffic event data to the core removes the real traffic icons. Local
            // icons are driven separately through TrafficEventManager.
            mapCore.setTrafficEventData((byte[]) null);
        }
    }

    @Override
    public MapListeners.LabelMarkerCallback getLableMarkerCallback() {
        return this.labelMarkerCallback;
    }

    private void addTrafficObserver() {
        if (this.mapView != null) {
            // The registration is posted to the view's message queue, so it runs later rather than
            // inside the constructor. Without a mapView, nothing is registered.
            this.mapView.post(new Runnable() {
                public void run() {
                    TrafficEventManager.getInstance().addObserver(DidiMap_V1.this);
                    TrafficEventManager.getInstance().showTrafficLocalIcon(DidiMap_V1.this);
                }
            });
        }
    }

    // Enables my-location and moves the camera to it when the location control is tapped.
    private final DensityUtils.UiSettingListener uiSettingListener = new DensityUtils.UiSettingListener() {
        @Override
        public void onMyLocationClick() {
            // My-location is switched on before the location is read, because getMyLocation goes
            // through the location control that enabling sets up.
            DidiMap_V1.this.setMyLocationEnabled(true);
            Location location = DidiMap_V1.this.getMyLocation();
            // With no fix yet the location is null, and the camera stays where it is.
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // This goes through animateCamera, so it uses the default 500 ms animation with no
                // callback.
                DidiMap_V1.this.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        }
    };

    @Override
    public void updateScaleView() {
        if (this.densityUtils != null && this.mapCore != null) {
            // Both fields are required. densityUtils exists only after the two-argument
            // constructor or getUiSettings, and mapCore is null after onDestroy.
            this.densityUtils.updateScaleView(this.mapCore.getScaleInfo());
        }
    }

    protected DidiMap_V1() {
        // The core is created with no view or context, so view-dependent features such as markers,
        // polylines, marker groups and the locator return null on this instance.
        mapCore = new MapCore(null, null);
        // Day or night is sampled once, at construction. Later switches must come through
        // setModDark.
        setModDark(DayNight.isNight());
    }

    protected DidiMap_V1(MapView mapView, Context context) {
        // The static MapUtil setup runs from the context before the core is created.
        MapUtil.getScreenType(context);
        MapUtil.initBasicInfo(context);
        this.mapView = mapView;
        this.mapCore = new MapCore(this.mapView, context);
        // Fields start out null, so these checks always pass here. This is the same guarded chain
        // that getUiSettings uses.
        if (this.uiSettingControl == null) {
            if (this.densityUtils == null) {
                this.densityUtils = new DensityUtils(mapView, getMapViewManager().getRenderView());
                // uiSettingListener is a field initializer, which Java runs before the constructor
                // body, so it is already non-null at this point.
                this.densityUtils.setUiSettingListener(this.uiSettingListener);
            }
            this.uiSettingControl = new UiSettingControl(this.densityUtils);
        }
        // labelMarkerCallback is still null here, so only the core's dark mode is set.
        setModDark(DayNight.isNight());
        init();
        // The callback is created with this map and then registered on the camera control.
        // Registering it also creates the camera control.
        this.labelMarkerCallback = new LableMarkerManager_v1(this);
        setOnlableMarkerCallback(this.labelMarkerCallback);
        // Done last, so that the posted registration refers to a fully built map.
        addTrafficObserver();
    }

    MapViewManager getMapViewManager() {
        // A package-private lazy getter. Other methods read the mapViewManager field directly and
        // so depend on the constructor having called this.
        if (mapViewManager == null)
            mapViewManager = new MapViewManager(mapCore);
        return mapViewManager;
    }

    @Override
    public final CameraPosition getCameraPosition() {
        // Returns null once the map is destroyed, so callers must handle a missing position.
        if (destroyed)
            return null;
        if (cameraControl == null)
            cameraControl = new CameraControl(mapCore);
        return cameraControl.getCameraPosition();
    }

    @Override
    public final float getMaxZoomLevel() {
        // Returns 0 after destroy, which is not a real maximum zoom level.
        if (destroyed)
            return 0.0F;
        if (cameraControl == null)
            cameraControl = new CameraControl(mapCore);
        return cameraControl.getMaxZoomLevel();
    }

    @Override
    public final float getMinZoomLevel() {
        // Like getMaxZoomLevel, returns 0 after destroy.
        if (destroyed)
            return 0.0F;
        if (cameraControl == null)
            cameraControl = new CameraControl(mapCore);
        return cameraControl.getMinZoomLevel();
    }

    public final void setOnTapMapViewInfoWindowHidden(boolean hide) {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        this.mapViewManager.getRenderView().setOnTapMapViewInfoWindowHidden(hide);
    }

    @Override
    public final void moveCamera(CameraUpdate2 update) {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        // Moves the camera at once. animateCamera is the animated counterpart.
        this.cameraControl.moveCamera(update);
    }

    public final void animateToNaviPosition(LatLng latLng,
                                            float bearing, float tilt) {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        // This overload always animates, passing true as the final argument.
        this.cameraControl.animateToNaviPosition(latLng, bearing, tilt, true);
    }

    public final void animateToNaviPosition(LatLng latLng,
                                            float bearing, float tilt, float zoom) {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        // The zoom is passed between tilt and the animated flag, with animation always on.
        this.cameraControl.animateToNaviPositionWithZoom(latLng, bearing, tilt, zoom, true);
    }

    /**
     * Each lifecycle call is forwarded to CameraControl and is ignored once the map is destroyed.
     */
    public void onRestart() {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        this.cameraControl.onRestart();
    }

    @Override
    public void onResume() {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        this.cameraControl.onResume();
    }

    @Override
    public void onStart() {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        this.cameraControl.onStart();
    }

    @Override
    public void onStop() {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        this.cameraControl.onStop();
    }

    @Override
    public void onPause() {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        this.cameraControl.onPause();
    }

    public void setRenderPerformance(RenderPerformance performance) {
        if (this.destroyed)
            return;
        this.mapCore.getMapImpl().setRenderPerformance(performance);
    }

    @Override
    public final void animateToNaviPosition2(LatLng position, float orientation, float zoom, float tilt,
                                             boolean animated) {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        // The parameter order here is orientation, zoom, tilt, which differs from the
        // animateToNaviPosition overloads that take bearing, tilt, zoom.
        this.cameraControl.animateToNaviPosition2(position, orientation, zoom, tilt, animated);
    }

    /**
     * Same as the four-argument overload, except the caller decides whether to animate.
     */
    public final void animateToNaviPosition(LatLng position, float bearing, float tilt, float zoom, boolean animated) {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        this.cameraControl.animateToNaviPositionWithZoom(position, bearing, tilt, zoom, animated);
    }

    @Override
    public final void animateToNaviPosition(LatLng position, float bearing, float tilt, float zoom, float offset,
                                            boolean animated, boolean flag) {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        // The fullest form: it adds an offset and an extra flag, and passes them in order to
        // animateToNaviPositionFull.
        this.cameraControl.animateToNaviPositionFull(position, bearing, tilt, zoom, offset, animated, flag);
    }

    @Override
    public final void animateCamera(CameraUpdate2 update) {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        // Uses the default duration of 500 ms with no completion callback.
        this.cameraControl.animateCamera(update, 500L, null);
    }

    @Override
    public void animateCamera(CameraUpdate2 update, MapListeners.CancelableCallback callback) {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        // The same 500 ms default, but the caller's callback is forwarded.
        this.cameraControl.animateCamera(update, 500L, callback);
    }

    @Override
    public void animateCamera(CameraUpdate2 update, long duration, MapListeners.CancelableCallback callback) {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        this.cameraControl.animateCamera(update, duration, callback);
    }

    public final float getZoomToSpanLevel(LatLng north, LatLng south) {
        if (this.destroyed) {
            return 0.0F;
        }
        // Returns -1 when a bound is missing, which is distinct from the 0 returned after destroy.
        if ((north == null) || (south == null)) {
            return -1.0F;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        return this.cameraControl.getZoomToSpanLevel(north, south);
    }

    @Override
    public final void stopAnimation() {
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        this.cameraControl.stopAnimation();
    }

    @Override
    public final HeatOverlay addHeatOverlay(HeatOverlayOptions heatOverlayOptions) {
        if (this.destroyed) {
            return null;
        }
        // A heat layer needs only the render view, not mapView, unlike markers.
        if (this.heatLayer == null) {
            if (this.mapViewManager == null) {
                return null;
            }
            this.heatLayer = new HeatLayer(this.mapViewManager.getRenderView());
        }
        if (this.heatOverlayControl == null) {
            this.heatOverlayControl = new HeatOverlayControl(this.heatLayer);
        }
        return this.heatOverlayControl.addHeatOverlay(heatOverlayOptions);
    }

    @Override
    public void setNaviOnPolylineClickListener(MapListeners.PolylineClickListener listener) {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        this.cameraControl.setNaviOnPolylineClickListener(listener);
    }

    @Override
    public final Polyline addPolyline(PolylineOptions options) {
        // The main-thread check with the tag "map_sdk" runs before the destroyed check, so it
        // applies even on a destroyed map.
        MainThreadChecker.checkMainThread("map_sdk");
        if (this.destroyed)
            return null;
        if (this.polylineLayer == null) {
            if (this.mapViewManager == null)
                return null;
            this.polylineLayer = new PolylineLayer(this.mapViewManager.getRenderView());
        }
        if (this.polylineControl == null) {
            this.polylineControl = new PolylineControl(this.polylineLayer);
        }
        // For color type 4, a texture name is derived from the line id and written into the
        // caller's options object before it is passed on. For example, line id 7 gives
        // "CUSTOM_COLOR_LINE_HEAD7", with an empty second argument and 1 as the third.
        if (options.getColorType() == 4) {
            String id = "" + options.getLineId();
            options.setColorTexture("CUSTOM_COLOR_LINE_HEAD" + id, "", 1);
        }
        return this.polylineControl.addPolyline(options);
    }

    @Override
    public final Polygon addPolygon(IconOverlayOptions options) {
        MainThreadChecker.checkMainThread("map_sdk");
        if (this.destroyed)
            return null;
        // Built from the render view on the first polygon and reused for every later one.
        if (this.polygonLayer == null) {
            this.polygonLayer = new PolygonLayer(this.mapViewManager.getRenderView());
        }
        if (this.polygonControl == null) {
            this.polygonControl = new PolygonControl(this.polygonLayer);
        }
        return this.polygonControl.addPolygon(options);
    }

    @Override
    public final Circle addCircle(CircleOptions circleOptions) {
        MainThreadChecker.checkMainThread("map_sdk");
        if (this.destroyed)
            return null;
        // The circle layer and control created here are the same ones that initLocationControls
        // hands to LocationHelper.
        if (this.circleLayer == null)
            this.circleLayer = new CircleLayer(this.mapViewManager.getRenderView());
        if (this.circleControl == null)
            this.circleControl = new CircleControl(this.circleLayer);
        return this.circleControl.addCircle(circleOptions);
    }

    @Override
    public final Marker addMarker(MarkerOptions markerOptions) {
        MainThreadChecker.checkMainThread("map_sdk");
        if (this.destroyed)
            return null;
        if (this.markerLayer == null) {
            if (this.mapView == null) {
                return null;
            }
            if (this.mapViewManager == null) {
                return null;
            }
            this.markerLayer = new MarkerLayer(this.mapView, this.mapViewManager.getRenderView());
        }
        if (this.markerControl == null) {
            this.markerControl = new MarkerControl(this.markerLayer);
        }
        // The control passes itself along with the options, and each new marker is then given to
        // LableMarkerManager.addOtherMarker before it is returned.
        Marker marker = this.markerControl.addMarker(markerOptions, this.markerControl);
        LableMarkerManager.addOtherMarker(marker);
        return marker;
    }

    @Override
    public Locator getLocator() {
        MainThreadChecker.checkMainThread("map_sdk");
        if (this.destroyed)
            return null;
        // The locator is created only once both mapView and mapViewManager exist. Otherwise null
        // is returned without caching anything, so a later call can try again.
        if (this.locatorManager == null) {
            if (this.mapView != null && this.mapViewManager != null) {
                this.locatorManager = new LocatorManager(this);
                this.locatorWrapper = new LocatorWrapper(locatorManager);
            } else {
                return null;
            }
        }
        return this.locatorWrapper.getLocator();
    }

    @Override
    public final MarkerGroup addMarkerGroup() {
        if (this.destroyed)
            return null;
        // Marker groups follow the marker rule: both mapView and the view manager must exist, or
        // the method returns null.
        if (this.markerGroupLayer == null) {
            if (this.mapView == null) {
                return null;
            }
            if (this.mapViewManager == null) {
                return null;
            }
            this.markerGroupLayer = new MarkerGroupLayer(this.mapViewManager.getRenderView());
        }
        if (this.markerGroupControl == null) {
            this.markerGroupControl = new MarkerGroupControl(this.markerGroupLayer);
        }
        // The control passes itself to each new group, and every group is created through this
        // single control.
        return this.markerGroupControl.addMarkerGroup(this.markerGroupControl);
    }

    public final int addBubble(BubbleOptions bubbleOptions) {
        if (this.destroyed) {
            return -1;
        }
        // A null options object gives the same -1 id as a destroyed map.
        if (bubbleOptions == null) {
            return -1;
        }
        if (this.bubbleLayer == null) {
            this.bubbleLayer = new BubbleLayer(this.mapViewManager.getRenderView());
        }
        if (this.bubblesControl == null) {
            this.bubblesControl = new BubblesControl(this.bubbleLayer);
        }
        return this.bubblesControl.addBubble(bubbleOptions);
    }

    public final List<Integer> addBubbles(List<BubbleOptions> bubbleOptions) {
        if (this.destroyed) {
            return null;
        }
        // A null list, an empty list and a destroyed map all return null, so a caller cannot tell
        // these cases apart.
        if (bubbleOptions == null) {
            return null;
        }
        if (bubbleOptions.isEmpty()) {
            return null;
        }
        if (this.bubbleLayer == null) {
            this.bubbleLayer = new BubbleLayer(this.mapViewManager.getRenderView());
        }
        if (this.bubblesControl == null) {
            this.bubblesControl = new BubblesControl(this.bubbleLayer);
        }
        return this.bubblesControl.addBubbles(bubbleOptions);
    }

    public final BubbleGroup addBubbleGroup(List<BubbleOptions> bubbleOptions) {
        if (this.destroyed) {
            return null;
        }
        // Same input rules as addBubbles: null for a null or empty list, and no group is created.
        if (bubbleOptions == null) {
            return null;
        }
        if (bubbleOptions.isEmpty()) {
            return null;
        }
        if (this.bubbleLayer == null) {
            this.bubbleLayer = new BubbleLayer(this.mapViewManager.getRenderView());
        }
        if (this.bubblesControl == null) {
            this.bubblesControl = new BubblesControl(this.bubbleLayer);
        }
        return this.bubblesControl.addBubbleGroup(bubbleOptions);
    }

    public final boolean removeBubble(int bubbleId) {
        if (this.destroyed) {
            return false;
        }
        // Returns false when no bubble has ever been added, because the control is created only by
        // the add methods.
        if (this.bubblesControl == null) {
            return false;
        }
        return this.bubblesControl.removeBubble(bubbleId);
    }

    public void clearBubbles() {
        if (this.destroyed)
            return;
        // Nothing to clear until a bubble has been added.
        if (this.bubblesControl == null) {
            return;
        }
        this.bubblesControl.clearBubbles();
    }

    @Override
    public final void clear() {
        // Only polylines, polygons, circles, markers and bubbles are cleared. Heat overlays,
        // marker groups and mask layers are left in place. There is no destroyed check, but after
        // onDestroy every control is null, so nothing runs.
        if (this.polylineControl != null)
            this.polylineControl.clearPolylines();
        if (this.polygonControl != null)
            this.polygonControl.clearPolygons();
        if (this.circleControl != null)
            this.circleControl.clearCircles();
        if (this.markerControl != null) {
            this.markerControl.clearMarkers();
        }
        if (this.bubblesControl != null) {
            this.bubblesControl.clearBubbles();
        }
    }

    @Override
    public final int getMapType() {
        // Returns -1 after destroy, which is not a map type value.
        if (this.destroyed)
            return -1;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        return this.cameraControl.getMapType();
    }

    public final void setSatelliteEnabled(boolean enabled) {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        // Satellite mode is switched on the camera control.
        this.cameraControl.setSatelliteEnabled(enabled);
    }

    @Override
    public final boolean isMyLocationEnabled() {
        if (this.destroyed)
            return false;
        // Even this query builds the location controls first, because isProviderEnable is read
        // from locationControl.
        initLocationControls();
        return this.locationControl.isProviderEnable();
    }

    private void initLocationControls() {
        // An existing MarkerControl is reused. The marker layer is created only when the control
        // is missing and the layer is too.
        if (this.markerControl == null) {
            if (this.markerLayer == null) {
                this.markerLayer = new MarkerLayer(this.mapView, this.mapViewManager.getRenderView());
            }
            this.markerControl = new MarkerControl(this.markerLayer);
        }

        // The circle layer and control are shared with addCircle, so location drawing and user
        // circles go through the same control.
        if (this.circleLayer == null) {
            this.circleLayer = new CircleLayer(this.mapViewManager.getRenderView());
        }
        if (this.circleControl == null) {
            this.circleControl = new CircleControl(this.circleLayer);
        }

        if (this.locationHelper == null) {
            // Built once, from the shared marker and circle controls and the core's map context.
            this.locationHelper = new LocationHelper(this.markerControl, this.circleControl, this.mapCore.getMapContext());
        }
        if (this.locationControl == null)
            this.locationControl = new LocationControl(this.locationHelper);
    }

    @Override
    public final void setMyLocationEnabled(boolean enabled) {
        if (this.destroyed)
            return;
        initLocationControls();
        // Disabling is always forwarded, even if my-location was never on.
        if (!enabled) {
            this.locationControl.disableMylocation();
            return;
        }
        // Skips enableMylocation when the provider already reports enabled, so enabling twice has
        // no effect.
        if (isMyLocationEnabled()) {
            return;
        }
        this.locationControl.enableMylocation();
    }

    @Override
    public final Location getMyLocation() {
        if (this.destroyed)
            return null;
        initLocationControls();
        // Comes from the location control. Before my-location is enabled, this may return null.
        return this.locationControl.getMyLocation();
    }

    public final void setLocationSource(LocationSource2 locationSource2) {
        if (this.destroyed)
            return;
        initLocationControls();
        // The location controls are created first, so the source can be set before enabling
        // my-location.
        this.locationControl.setLocationSource(locationSource2);
    }

    public final InfoWindowAnimationManager getInfoWindowAnimationManager() {
        if (this.destroyed) {
            return null;
        }
        // Marker layer and control are created the same way as in addMarker, but without the
        // mapView null check.
        if (this.markerLayer == null) {
            this.markerLayer = new MarkerLayer(this.mapView, this.mapViewManager.getRenderView());
        }
        if (this.markerControl == null) {
            this.markerControl = new MarkerControl(this.markerLayer);
        }
        return this.markerControl.getInfoWindowAnimationManager();
    }

    @Override
    public final UiSettings getUiSettings() {
        if (this.destroyed) {
            return null;
        }
        // Built once and cached. The constructor normally has uiSettingControl ready, so only the
        // no-argument path builds densityUtils here.
        if (this.uiSettings == null) {
            if (this.uiSettingControl == null) {
                if (this.densityUtils == null) {
                    this.densityUtils = new DensityUtils(this.mapView, getMapViewManager().getRenderView());
                }
                this.uiSettingControl = new UiSettingControl(this.densityUtils);
            }
            this.uiSettings = new UiSettings(this.uiSettingControl);
        }
        return this.uiSettings;
    }

    public DensityUtils getUiSettingManager() {
        // Null after onDestroy, and also with the no-argument constructor until getUiSettings is
        // called.
        return this.densityUtils;
    }

    @Override
    public final Projection getProjection() {
        if (this.destroyed)
            return null;
        // Created once from mapCore and reused. releaseMapControls destroys it and sets it back to
        // null.
        if (this.projection == null) {
            this.projection = new Projection(this.mapCore);
        }
        return this.projection;
    }

    @Override
    public void setOnCameraChangeListener(MapListeners.CameraChangeListener listener) {
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        // Camera-change events are registered on the camera control, which is created if needed.
        this.cameraControl.setOnCameraChangeListener(listener);
    }

    public final void setOnlableMarkerCallback(MapListeners.LabelMarkerCallback callback) {
        if (this.destroyed)
            return;
        if (this.cameraControl == null)
            this.cameraControl = new CameraControl(this.mapCore);
        // The constructor uses this to register its own LableMarkerManager_v1, and a later call
        // replaces that callback on the camera control.
        this.cameraControl.setOnLabelMarkerCallback(callback);
    }

    public void addModeListener(OnMapModeListener onMapModeListener) {
        // Null listeners are ignored. Unlike its neighbours, this method does not create the
        // camera control first.
        if (onMapModeListener != null)
            this.cameraControl.addModeListener(onMapModeListener);
    }

    @Override
    public void setOnMapClickListener(MapListeners.MapClickListener listener) {
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        this.cameraControl.setOnMapClickListener(listener);
    }

    @Override
    public void setOnMapLongClickListener(MapListeners.MapLongClickListener listener) {
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        this.cameraControl.setOnMapLongClickListener(listener);
    }

    public void setOnMyLocationChangeListener(MapListeners.MyLocationChangeListener listener) {
        if (this.destroyed)
            return;
        // The location controls are built only when the helper is missing, and the listener is
        // then attached to that helper.
        if (this.locationHelper == null) {
            initLocationControls();
        }
        this.locationHelper.setOnMyLocationChangeListener(listener);
    }

    @Override
    public void setOnCompassClickedListener(MapListeners.CompassClickListener listener) {
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        this.cameraControl.setOnCompassClickedListener(listener);
    }

    @Override
    public void setOnMapLoadedCallback(MapListeners.MapLoadedCallback callback) {
        if (this.destroyed)
            return;
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(mapCore);
        }
        this.cameraControl.setOnMapLoadedCallback(callback);
    }

    @Override
    public void onDestroy() {
        // A second call returns here, so teardown runs at most once.
        if (destroyed)
            return;
        // The camera control gets its onDestroy before releaseMapControls calls release on it and
        // sets it to null.
        if (this.cameraControl != null)
            this.cameraControl.onDestroy();
        // Controls are released before their layers and the core, which happen in releaseControls.
        releaseMapControls();
        releaseControls();
        if (mapCore != null) {
            mapCore.clearTrafficEvents();
        }
        // Unregistering stops TrafficEventManager from calling updateLocalTrafficIcon on this map.
        TrafficEventManager.getInstance().delObserver(this);
        // The flag is set only after teardown, so the guarded methods refuse to rebuild anything
        // afterwards.
        destroyed = true;
    }

    private void releaseControls() {
        // Each view-side object is destroyed and its field set to null, so later null checks treat
        // it as absent.
        if (this.densityUtils != null) {
            this.densityUtils.destroy();
            this.densityUtils = null;
        }
        if (locationHelper != null) {
            locationHelper.destroy();
            locationHelper = null;
        }
        if (markerLayer != null) {
            markerLayer.destroy();
            markerLayer = null;
        }
        if (polygonLayer != null) {
            polygonLayer.destroy();
            polygonLayer = null;
        }
        if (polylineLayer != null) {
            polylineLayer.destroy();
            polylineLayer = null;
        }
        if (circleLayer != null) {
            circleLayer.destroy();
            circleLayer = null;
        }

        // Once mapCore is null, every method that checks it for null becomes a no-op or returns
        // its fallback value.
        if (mapCore != null) {
            mapCore.destroy();
            mapCore = null;
        }
        if (bubbleLayer != null) {
            bubbleLayer.destroy();
            bubbleLayer = null;
        }
        if (markerGroupLayer != null) {
            markerGroupLayer.destroy();
            markerGroupLayer = null;
        }

        // The mask manager and label-marker callback are destroyed here as well.
        if (maskLayerManager != null) {
            maskLayerManager.destroy();
        }

        if (labelMarkerCallback != null) {
            labelMarkerCallback.destroy();
        }
    }

    private void releaseMapControls() {
        // Each control gets its exit or destroy call and is then set to null. The destroyed flag
        // set afterwards keeps them from being created again.
        if (uiSettingControl != null) {
            uiSettingControl.exit();
            uiSettingControl = null;
        }
        if (locationControl != null) {
            locationControl.exit();
            locationControl = null;
        }
        if (markerControl != null) {
            markerControl.exit();
            markerControl = null;
        }
        if (polygonControl != null) {
            polygonControl.exit();
            polygonControl = null;
        }
        if (polylineControl != null) {
            polylineControl.exit();
            polylineControl = null;
        }
        if (circleControl != null) {
            circleControl.exit();
            circleControl = null;
        }
        if (bubblesControl != null) {
            bubblesControl.destroy();
            bubblesControl = null;
        }
        if (markerGroupControl != null) {
            markerGroupControl.destroy();
            markerGroupControl = null;
        }
        if (maskLayerControl != null) {
            maskLayerControl.destroy();
            maskLayerControl = null;
        }
        if (cameraControl != null) {
            // The camera control is released and set to null, so later lazy getters would have to
            // build a new one, which the destroyed guard prevents.
            cameraControl.release();
            cameraControl = null;
        }
        if (projection != null) {
            projection.destroy();
            projection = null;
        }
        if (mapViewManager != null) {
            // The view manager goes last among the controls, after everything that took its render
            // view.
            mapViewManager.destroy();
            mapViewManager = null;
        }
    }

    @Override
    public MapView getMapView() {
        // Null for an instance built with the no-argument constructor.
        return this.mapView;
    }

    @Override
    public void getScreenShot(Handler handler,
                              Bitmap.Config config) {
        // The screenshot request is forwarded with the caller's Handler and bitmap config.
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }

        this.cameraControl.getScreenShot(handler, config);
    }

    public final void setLogoAnchor(int anchor) {
        if (this.destroyed)
            return;
        // Logo placement is ignored when no UI settings control exists.
        if (this.uiSettingControl != null)
            this.uiSettingControl.setLogoAnchor(anchor);
    }

    public final void setLogoAnchorWithMargin(int anchor, int left, int top, int right, int bottom) {
        if (this.destroyed)
            return;
        // Same as setLogoAnchor, with explicit margins in left, top, right, bottom order.
        if (this.uiSettingControl != null)
            this.uiSettingControl.setLogoAnchorWithMargin(anchor, left, top, right, bottom);
    }

    public final void setScaleAnchor(int anchor) {
        if (this.destroyed)
            return;
        // The scale-bar anchor is applied only when the UI settings control exists.
        if (this.uiSettingControl != null)
            this.uiSettingControl.setScaleAnchor(anchor);
    }

    public final void setScaleAnchorWithMargin(int anchor, int left, int top, int right, int bottom) {
        if (this.destroyed)
            return;
        if (this.uiSettingControl != null)
            this.uiSettingControl.setScaleAnchorWithMargin(anchor, left, top, right, bottom);
    }

    public final String getCityName(LatLng latLng) {
        if (this.destroyed) {
            // Returns an empty string after destroy.
            return "";
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        return this.cameraControl.getCityName(latLng);
    }

    @Deprecated
    public final void setMapGestureListener(MapGestureListener listener) {
        // A deprecated alias that simply forwards to addMapGestureListener.
        addMapGestureListener(listener);
    }

    /**
     * 添加手势事件监听
     *
     * @param listener
     */
    @Override
    public final void addMapGestureListener(MapGestureListener listener) {
        // Listener registration is skipped once the map is destroyed.
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        this.cameraControl.addMapGestureListener(listener);
    }

    /**
     * 移除手势事件监听
     *
     * @param listener
     */
    @Override
    public final void removeMapGestureListener(MapGestureListener listener) {
        // Removal goes through the same camera control that holds the registration.
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        this.cameraControl.removeMapGestureListener(listener);
    }

    /**
     * 添加全部手势事件监听
     *
     * @param listener
     */
    @Override
    public final void addMapAllGestureListener(MapAllGestureListener listener) {
        // Listeners for all gestures are kept separately from the MapGestureListener ones.
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        this.cameraControl.addMapAllGestureListener(listener);
    }

    /**
     * 移除全部手势事件监听
     *
     * @param listener
     */
    @Override
    public final void removeMapGestureListener(MapAllGestureListener listener) {
        // This overload shares its name with the one above and is chosen by the parameter type,
        // removing a MapAllGestureListener.
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        this.cameraControl.removeMapAllGestureListener(listener);
    }

    @Override
    public final void setInfoWindowStillVisible(boolean visible) {
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        // Keeps info windows visible through the camera control.
        this.cameraControl.setInfoWindowStillVisible(visible);
    }

    @Override
    public void setCompassExtraPadding(int padding) {
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }

        // A single padding value for the compass. The two-argument overload sets the horizontal
        // and vertical padding separately.
        this.cameraControl.setCompassExtraPadding(padding);
    }

    @SuppressWarnings("unused")
    public void setCompassExtraPadding(int horizontal, int vertical) {
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        // The horizontal and vertical padding go to setCompassExtraPaddingXY.
        this.cameraControl.setCompassExtraPaddingXY(horizontal, vertical);
    }

    /**
     * 缩放级别
     */
    @Override
    @SuppressWarnings({"unused", "WeakerAccess"})
    public float calcuteZoomToSpanLevel(int left, int top, int right, int bottom, LatLng latLng1, LatLng latLng2, LatLng latLng3) {
        // Returns 0 after destroy. Otherwise the zoom for the padded box and three points comes
        // from the camera control.
        if (this.destroyed) {
            return 0f;
        }
        if (null == this.cameraControl) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        return this.cameraControl.calcuteZoomToSpanLevel(left, top, right, bottom, latLng1, latLng2, latLng3);
    }

    @Override
    public CameraPosition calculateZoomToSpanLevel(List<MapMarker> markers, List<LatLng> points, int left, int right, int top, int bottom) {
        // Fits both markers and raw points into the padded area and returns a whole CameraPosition
        // rather than a bare level. Note the left, right, top, bottom order.
        if (this.destroyed) {
            return null;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        return this.cameraControl.calculateZoomToSpanLevel(markers, points, left, right, top, bottom);
    }

    public float calNaviLevel(NaviParam naviParam, float scale, int level, boolean flag) {
        if (this.destroyed) {
            return 0f;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        // Navigation zoom from a NaviParam, scale and level. Returns 0 after destroy.
        return this.cameraControl.calNaviLevel(naviParam, scale, level, flag);
    }

    @Override
    public float calNaviLevel2(LatLng start, LatLng end, float startScale, float endScale, int width, int height, boolean flag) {
        if (this.destroyed) {
            return 0;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }

        // Computes a navigation zoom between the start and end points with their scales and the
        // view size. Returns 0 after destroy.
        return this.cameraControl.calNaviLevel2(start, end, startScale, endScale, width, height, flag);
    }

    @Override
    public float calNaviLevel3(LatLng start, LatLng end, float startScale, float endScale, int width, int height, boolean flag, float ratio) {
        if (this.destroyed) {
            return 0;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }

        // The same as calNaviLevel2 with an extra ratio argument.
        return this.cameraControl.calNaviLevel3(start, end, startScale, endScale, width, height, flag, ratio);
    }

    public void setNaviFixingProportion(float x, float y) {
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        // The proportions are passed through as given. The 2D variant below goes through a
        // separate camera call.
        this.cameraControl.setNaviFixingProportion(x, y);
    }

    public void setNaviFixingProportion2D(float x, float y) {
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        // The 2D variant of setNaviFixingProportion, forwarded to its own camera control method.
        this.cameraControl.setNaviFixingProportion2D(x, y);
    }

    @Override
    public void setMapScreenCenterProportion(float x, float y) {
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        // The two-argument form always animates, passing true.
        this.cameraControl.setMapScreenCenterProportion(x, y, true);
    }

    @Override
    public void setMapScreenCenterProportion(float x, float y, boolean animated) {
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        // The caller chooses whether moving the screen centre is animated.
        this.cameraControl.setMapScreenCenterProportion(x, y, animated);
    }

    public String getVersion() {
        if (this.destroyed) {
            return "";
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }

        // Returns an empty string after destroy.
        return this.cameraControl.getVersion();
    }

    @Override
    public boolean isDestroyed() {
        // Once true, it stays true for the lifetime of the instance.
        return destroyed;
    }

    @Override
    public void setOnTop(boolean onTop) {
        if (destroyed) {
            return;
        }
        // Silently ignored when there is no core.
        if (mapCore != null) {
            mapCore.setOnTop(onTop);
        }
    }

    @Override
    public void setDrawPillarWith2DStyle(boolean draw) {
        if (destroyed) {
            return;
        }
        // Both true and false are forwarded, so 2D pillar style can be turned on and off.
        if (mapCore != null)
            mapCore.setDrawPillarWith2DStyle(draw);
    }

    /**
     * 显示或隐藏3D楼块
     *
     * @param show 是否显示
     */
    public void setPillarVisible(boolean show) {
        // Hiding buildings maps to drawing pillars in 2D style; showing them turns that style off.
        setDrawPillarWith2DStyle(!show);
    }

    @Override
    public void setScaleCenter(float centerX, float centerY) {
        if (destroyed) {
            return;
        }

        // The scale centre coordinates are forwarded as given.
        if (mapCore != null) {
            mapCore.setScaleCenter(centerX, centerY);
        }
    }

    @Override
    public void addRouteNameSegmentsForMultiRouteBubble(List<RouteSectionWithName> segs, long rid, List<GeoPoint> bubblePos, int bubbleSegment,
                                                        int lastSegment, String title, String subTitle, int trafficStatus, int isSubRouteFlag) {
        if (destroyed) {
            return;
        }
        // All bubble and route-name arguments go to the core unchanged, keyed by the route id rid.
        if (mapCore != null) {
            mapCore.addRouteNameSegmentsForMultiRouteBubble(segs, rid, bubblePos, bubbleSegment, lastSegment, title, subTitle, trafficStatus, isSubRouteFlag);
        }
    }

    @Override
    public List<TrafficEventRoutePoint> getTrafficEventRoutePointInfo() {
        // Returns null when the chain to the map is incomplete.
        if (this.mapCore != null && null != this.mapCore.getMapContainer() && null != this.mapCore.getMapContainer().getMap()) {
            return mapCore.getMapContainer().getMap().getTrafficEventRoutePointInfo();
        }
        return null;
    }

    public float getMapScaleLevel() {
        // Returns 0 when destroyed or when there is no core. getMapRotate and getMapSkew below
        // follow the same pattern.
        if (!destroyed) {
            if (mapCore != null) {
                return mapCore.getScaleLevel();
            }
        }
        return 0;
    }

    public float getMapRotate() {
        if (!destroyed) {
            if (mapCore != null) {
                return mapCore.getRotate();
            }
        }
        return 0;
    }

    public float getMapSkew() {
        if (!destroyed) {
            if (mapCore != null) {
                return mapCore.getSkew();
            }
        }
        return 0;
    }

    @Override
    public void updateLocalTrafficIcon(TrafficEventModel[] trafficEventModels) {
        if (destroyed) {
            return;
        }
        // The TrafficEventManager observer path hands local traffic models to the core here.
        if (mapCore != null) {
            mapCore.updateLocalTrafficIcon(trafficEventModels);
        }
    }

    @Override
    public DoublePoint toScreentLocation(GeoPoint geoPoint) {
        if (destroyed) {
            // (0, 0) is returned both after destroy and without a core, which looks the same as a
            // real point at the top-left corner.
            return new DoublePoint(0, 0);
        }
        if (mapCore != null) {
            return mapCore.toScreentLocation(geoPoint);
        }
        return new DoublePoint(0, 0);
    }

    @Override
    public void setMapCenterAndScale(float scale, float x, float y) {
        if (destroyed) {
            return;
        }
        // Scale and centre are set together in a single core call.
        if (mapCore != null) {
            mapCore.setMapCenterAndScale(scale, x, y);
        }
    }

    public void setSuid(String suid) {
        // Writes a static field on MapUtil, so the value is shared by every map instance.
        MapUtil.suid = suid;
    }

    public final AutoMapActionExecutor createAutoMapActionExecutor() {
        if (destroyed) {
            return null;
        }

        if (mapCore != null) {
            // A new executor is built on every call around the core's map. It is not cached.
            return new AutoMapActionExecutor(mapCore.getMapImpl().getMap());
        }

        return null;
    }

    public OnMapAutoCameraExecutor getNavAutoMapActionExecutor() {
        // Delegates to createAutoMapActionExecutor, so each call returns a fresh executor, or null
        // when destroyed.
        return createAutoMapActionExecutor();
    }

    @Override
    public MaskLayer addMaskLayer(MaskLayerOptions options) {
        if (destroyed) {
            return null;
        }

        if (null == this.maskLayerManager) {
            // The mask manager also receives the UI settings control, and it is built once on the
            // first mask layer.
            maskLayerManager = new MaskLayerManager(this.mapViewManager.getRenderView(),
                    uiSettingControl);
        }

        if (null == this.maskLayerControl) {
            maskLayerControl = new MaskLayerControl(maskLayerManager);
        }
        return maskLayerControl.addMaskLayer(options);
    }

    @Override
    public void setMapPadding(int left, int top, int right, int bottom) {
        if (null != this.mapCore) {
            // Logs the four values and then applies them with the animation flag set to false.
            HWLog.info("navsdk", "setMapPadding() called with: left = [" + left + "], top = [" + top + "], right = [" + right + "], bottom = [" + bottom + "]");
            mapCore.setMapPadding(left, top, right, bottom, false);
        }
    }

    @Override
    public void setMapPadding(int left, int top, int right, int bottom, boolean onyAnim) {
        if (null != this.mapCore) {
            HWLog.info("navsdk", "setMapPadding() called with: left = [" + left + "], top = [" + top + "], right = [" + right + "], bottom = [" + bottom + "]");
            // Same as the four-argument form, except the caller's flag is passed through.
            mapCore.setMapPadding(left, top, right, bottom, onyAnim);
        }
    }

    @Override
    public void setLocationInfo(GeoPoint geoPoint, float orient, float accuracy, boolean needLocOut) {
        if (null == this.mapCore) return;
        // The location values go to the core unchanged.
        this.mapCore.setLocationInfo(geoPoint, orient, accuracy, needLocOut);
    }

    @Override
    public void setCompassMarkerHidden(boolean hidden) {
        if(null == this.mapCore) return;
        // Hides or shows the compass marker on the core.
        this.mapCore.setCompassMarkerHidden(hidden);
    }

    public Rect getMapPadding() {
        // Returns an empty rectangle when there is no core, so callers always get a non-null Rect.
        if (null == this.mapCore) return new Rect(0, 0, 0, 0);
        return this.mapCore.getMapContainer().getMap().getMapPadding();
    }

    public List<LatLng> getBounderPoints(Marker marker) {
        new ArrayList<LatLng>();

        // A null marker returns null. Otherwise the marker layer is asked for the bounds of the
        // marker's inner marker.
        if (null == marker) {
            return null;
        }
        return this.markerLayer.getBounderPoints(marker.getInnerMarker());
    }

    public float getLocationRadius(double acc, LatLng latLng) {
        // Returns 0 for a null position. Otherwise the core converts the accuracy into a radius at
        // that point.
        if (latLng == null) {
            return 0f;
        }
        return this.mapCore.getLocationRadius(acc, latLng);
    }

    @Override
    public List<LatLng> getInfoWindowBoderPoints(Marker marker) {
        // Returns null when the core or the marker is missing.
        if (null == this.mapCore || null == marker) return null;

        return this.mapCore.getInfoWindowBoderPoints(marker);
    }

    public List<Rect> getElementScreenBound(List<String> elements) {
        if (this.destroyed) {
            return null;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        // The element names are passed to the camera control, which returns their screen bounds.
        return this.cameraControl.getElementScreenBound(elements);
    }

    @Override
    public void setMapMode() {
        if (null == this.mapCore) return;
        // The core sets the map type itself, since the method takes no argument.
        this.mapCore.setMapType();
    }

    public int getMapMode() {
        // Falls back to MAP_MODE_NORMAL (1) when there is no core.
        if (null == this.mapCore) return MAP_MODE_NORMAL;
        return this.mapCore.getMapType();
    }

    @Override
    public final void setTrafficEnabled(boolean value) {
        if (this.destroyed) {
            return;
        }
        if (this.cameraControl == null) {
            this.cameraControl = new CameraControl(this.mapCore);
        }
        // The value is forwarded first and then logged through MapLog.
        this.cameraControl.setTrafficEnabled(value);
        com.didi.hawaii.utils.MapLog.log("底图路况开关打开", "" + value);
    }

    @Override
    public void setLanguage(int language) {
        // The language value goes to the core.
        this.mapCore.setLanguage(language);
    }

    public int getLanguage() {
        return this.mapCore.getLanguage();
    }

    @Override
    public int getWidth() {
        if (this.mapCore != null && null != this.mapCore.getMapContainer()) {
            // Reads the container's width field, and returns 0 when there is no container.
            return this.mapCore.getMapContainer().width;
        }

        return 0;
    }

    @Override
    public int getHeight() {
        if (this.mapCore != null && null != this.mapCore.getMapContainer()) {
            // Same rule as getWidth, using the container's height.
            return this.mapCore.getMapContainer().height;
        }

        return 0;
    }

    @Override
    public void clearActions() {
        // Pending actions are cleared only when both the core and the container exist.
        if (this.mapCore != null && null != this.mapCore.getMapContainer()) {
            this.mapCore.clearActions();
        }
    }

    public void setMapEventApollo(boolean isOpen) {
        // A static switch, so it turns statistics on or off for every instance at once.
        StatisticsManager.isOpen = isOpen;
    }

    public void setZoomInTapCenterSwitch(boolean isOpen) {
        // Sets the zoom-in tap-centre switch on the map. The zoom-out switch below is set the same
        // way.
        this.mapCore.getMapContainer().getMap().setZoomInTapCenterSwitch(isOpen);
    }

    public void setZoomOutTapCenterSwitch(boolean isOpen) {
        this.mapCore.getMapContainer().getMap().setZoomOutTapCenterSwitch(isOpen);
    }

    public DoublePoint getMarkerScreenPoint(Marker marker) {
        // Returns null when the core or the marker is missing.
        if (null != this.mapCore && null != marker) {
            return this.mapCore.getMarkerScreenPoint(marker);
        }

        return null;
    }

    public GeoPoint getMarkerGeoPoint(Marker marker) {
        // Same rule as getMarkerScreenPoint, but returns the geographic point.
        if (null != this.mapCore && null != marker) {
            return this.mapCore.getMarkerGeoPoint(marker);
        }

        return null;
    }

    @Override
    public float getScreenCenterX() {
        // The centre offset is a fraction of the view width around its middle. For example, offset
        // 0 on a 1080 px width gives (0 + 0.5) * 1080 = 540, and offset 0.1 gives 648. Without a
        // container the fallback uses getWidth, which then returns 0, so the result is 0.
        return (null != this.mapCore && null != this.mapCore.getMapContainer()) ? ((this.mapCore.getMapContainer().getMap().getCameraState().getCenterOffset().getX() + 0.5f) * this.getWidth()) : (0.5f * this.getWidth());
    }

    @Override
    public float getScreenCenterY() {
        // The same calculation on the Y axis with getHeight. For example, offset -0.2 on a 2000 px
        // height gives 0.3 * 2000 = 600.
        return (null != this.mapCore && null != this.mapCore.getMapContainer()) ? ((this.mapCore.getMapContainer().getMap().getCameraState().getCenterOffset().getY() + 0.5f) * this.getHeight()) : (0.5f * this.getHeight());
    }

    public Rect getMarkerBound(Marker marker) {
        // The bound also needs the static MapUtil.m_Context. When that, the marker or the core is
        // missing, the method returns null.
        if (null != marker && null != this.mapCore && null != MapUtil.m_Context) {
            return marker.getScreenBound(this.mapCore.getMapContainer().getMap().getMapControl(), MapUtil.m_Context);
        }

        return null;
    }

    @Override
    public int getCurScaleLevel() {
        // Returns 0 without a core or container.
        return null != this.mapCore && null != this.mapCore.getMapContainer() ? this.mapCore.getMapContainer().getMap().getCurScaleLevel() : 0;
    }

    @Override
    public void setFrameCallback(FrameCallback cb) {
        // The frame callback is set on the map only when the core and container exist.
        if (null == mapCore || null == mapCore.getMapContainer()) {
            return;
        }

        mapCore.getMapContainer().getMap().setFrameCallback(cb);
    }

    @Override
    public void setShowFakeTrafficEvent(boolean isShow) {
        // The flag is stored first, and local icons are then shown or cleared through
        // TrafficEventManager. There is no destroyed check.
        this.showFakeTrafficEvent = isShow;
        if (this.showFakeTrafficEvent) {
            TrafficEventManager.getInstance().showTrafficLocalIcon(this);
        } else {
            TrafficEventManager.getInstance().clearLocalTrafficIcon(this);
        }
    }

    @Override
    public boolean isShowFakeTrafficEvent() {
        return this.showFakeTrafficEvent;
    }

    @Override
    public void setShowTrafficEvent(boolean isShow) {
        // The flag is stored before the core check, so isShowTrafficEvent reflects the request
        // even when there is no core.
        this.showTrafficEvent = isShow;
        if (mapCore == null) {
            return;
        }

        mapCore.setShowTrafficEvent(isShow);

        // Turning events off also clears the events already on the map.
        if (!this.showTrafficEvent) {
            mapCore.clearTrafficEvents();
        }
    }

    @Override
    public void addScaleChangeListener(OnMapScaleChangedListener l) {
        if (this.destroyed) {
            return;
        }
        if (this.mapCore != null) {
            // The listener is attached to the core's map implementation, and
            // removeScaleChangeListener detaches it there.
            this.mapCore.getMapImpl().addScaleListener(l);
        }
    }

    @Override
    public void removeScaleChangeListener(OnMapScaleChangedListener l) {
        if (this.destroyed) {
            return;
        }
        if (this.mapCore != null) {
            this.mapCore.getMapImpl().removeScaleListener(l);
        }
    }

    @Override
    public void setTrafficEventData(byte[] data) {
        if (null == this.mapCore) return;
        // The raw bytes are forwarded as they are. clearRealTrafficIcon sends null through this
        // same core call.
        this.mapCore.setTrafficEventData(data);
    }

    @Override
    public void setExtendEventData(byte[] data) {
        if (null == this.mapCore) {
            return;
        }
        // The extended event bytes are handed to the core unchanged.
        this.mapCore.setExtendEventData(data);
    }

    @Override
    public void setNavigationLineMargin(float top, float right, float bottom, float left) {
        if (null == this.mapCore) return;
        // The argument order here is top, right, bottom, left, unlike setMapPadding, which takes
        // left, top, right, bottom.
        this.mapCore.setNavigationLineMargin(top, right, bottom, left);
    }

    @Override
    public void setRouteNameVisible(boolean visible) {
        if (null == this.mapCore) {
            return;
        }
        // The visibility is logged before it is applied.
        HWLog.info("SpecialBubble", "routeName visible=" + visible);
        this.mapCore.setRouteNameVisible(visible);
    }

    @Override
    public void clearRouteNameSegments() {
        if (null == this.mapCore) {
            return;
        }
        // Clears every route-name segment, whereas deleteRouteNameSegments removes a single id.
        this.mapCore.clearRouteNameSegments();
    }

    @Override
    public void deleteRouteNameSegments(long id) {
        if (null == this.mapCore) {
            return;
        }
        // Removes the route-name segments registered under this id.
        this.mapCore.deleteRouteNameSegments(id);
    }

    @Override
    public int getmPaddingLeft() {
        // Each padding getter returns 0 without a core.
        if (null == this.mapCore) return 0;
        return this.mapCore.getPaddingLeft();
    }

    @Override
    public int getmPaddingTop() {
        if (null == this.mapCore) return 0;
        return this.mapCore.getPaddingTop();
    }

    @Override
    public int getmPaddingRight() {
        if (null == this.mapCore) return 0;
        return this.mapCore.getPaddingRight();
    }

    @Override
    public int getmPaddingBottom() {
        if (null == this.mapCore) return 0;
        return this.mapCore.getPaddingBottom();
    }

    public void addMapGestureListener2(GestureCallback cb) {
        // The same callback is registered both with the map container and with the UI settings
        // manager, when each exists, so both sources report gestures to it.
        if ((null != this.mapCore) && (null != this.mapCore.getMapContainer())) {
            this.mapCore.getMapContainer().addGestureCallback(cb);
        }

        if (null != this.getUiSettingManager()) {
            this.getUiSettingManager().addGestureCallback(cb);
        }
    }

    @Override
    public LatLng getRouteArrowFurthestPoint() {
        if (null != this.mapCore && null != this.mapCore.getMapContainer() && null != this.mapCore.getMapContainer().getMap()) {
            // Returns the sentinel LatLng(-1, -1) when the map is unavailable, rather than null.
            return this.mapCore.getMapContainer().getMap().getRouteArrowFurthestPoint();
        }
        return new LatLng(-1, -1);
    }

    public LatLng getVehicleMarkerLocation() {
        if (null != this.mapCore && null != this.mapCore.getMapContainer() && null != this.mapCore.getMapContainer().getMap()) {
            // Unlike getRouteArrowFurthestPoint, this returns null when the map is unavailable.
            return this.mapCore.getMapContainer().getMap().getVehicleMarkerLocation();
        }
        return null;
    }

    @Override
    public void setOnMapChangeCallback(MapChangeCallback cb) {
        // The change callback is set on the map only when the core and container exist.
        if (null != mapCore && null != mapCore.getMapContainer()) {
            mapCore.getMapContainer().getMap().setOnMapChangeCallback(cb);
        }
    }

    @Override
    public void setDisplayFishBoneGrayBubbleOnly(boolean disp) {
        // The flag goes to the core unchanged.
        if (null == this.mapCore) return;
        this.mapCore.setDisplayFishBoneGrayBubbleOnly(disp);
    }

    @Override
    public void setMapElementClickListener(SelectionListener handler) {
        // Element taps are reported to the given SelectionListener on the map.
        if (this.mapCore != null && null != this.mapCore.getMapContainer()) {
            mapCore.getMapContainer().getMap().setMapElementClickListener(handler);
        }
    }

    @Override
    public void updateTrafficItemShowState(long mapElementId, int detailId, boolean visible) {
        if (this.mapCore != null && null != this.mapCore.getMapContainer()) {
            // The element id, detail id and visibility are forwarded unchanged.
            mapCore.getMapContainer().getMap().updateTrafficItemShowState(mapElementId, detailId, visible);
        }
    }

    @Override
    public List<TrafficEventRoutePoint> getTrafficEventsPointInfo() {
        if (null != this.mapCore && null != this.mapCore.getMapContainer() && null != this.mapCore.getMapContainer().getMap()) {
            // Returns null when the chain to the map is incomplete.
            return mapCore.getMapContainer().getMap().getTrafficEventsPointInfo();
        }

        return null;
    }

    @Override
    public void setFPS(int fps) {
        if (null != mapCore && null != mapCore.getMapContainer() && null != mapCore.getMapContainer().getMap()) {
            // An fps argument of 2 selects 30 frames per second, and any other value, including 30
            // or 60 passed directly, selects 60.
            if (fps == 2) {
                mapCore.getMapContainer().getMap().setFps(30);
            } else {
                mapCore.getMapContainer().getMap().setFps(60);
            }
        }
    }

    @Override
    public Point toScreenLocation(LatLng lng) {
        // Depends on getProjection having created the projection earlier. Until then this returns
        // null.
        if (projection == null) {
            return null;
        }

        return this.projection.toScreenLocation(lng);
    }

    @Override
    public void addSpecialBubble(List<RouteSectionWithName> segs, List<GeoPoint> bubblePos, long rid, int type) {
        // Special bubbles are keyed by the route id rid. updateSpecialBubble and
        // removeSpecialBubble below use the same id.
        if (null == mapCore) {
            return;
        }
        mapCore.addSpecialBubble(segs, bubblePos, rid, type);
    }

    @Override
    public void updateSpecialBubble(List<RouteSectionWithName> segs, long rid) {
        if (null == mapCore) {
            return;
        }
        // Replaces the segments of the bubble already added under rid.
        mapCore.updateSpecialBubble(segs, rid);
    }

    @Override
    public void removeSpecialBubble(long rid) {
        if (null == mapCore) {
            return;
        }
        // Removes the bubble registered under rid.
        mapCore.removeSpecialBubble(rid);
    }

    public void addOnCameraChangeListener(MapListeners.CameraChangeListener listener) {
    }

    @Override
    public void clearMJORouteInfo() {
    }

    @Override
    public void clearTrafficEventData() {
    }

    @Override
    public void deleteSpecialBubbleWithType(int type) {
    }

    /**
     * Always returns null, so callers get no image data.
     */
    @Override
    public byte[] genVecEnlargePNGImage(byte[] data, long id) {
        return null;
    }

    public float getLogoMarginRate(int anchor) {
        // Returns -1 for every anchor.
        return -1.0F;
    }

    @Override
    public int getSDKVersion() {
        // Reports 1, the version this implementation identifies itself with.
        return 1;
    }

    @Override
    public void hideMJO(boolean hide) {
    }

    @Override
    public ArrayList<LatLng> loadMJOAndGetBindRoute(long routeId, int type, MJOListener listener, byte[] data,
                                                   List<MJOLinkInfo> linkInfos, long id) {
        // Returns null for any input, and the listener is never called.
        return null;
    }

    public void removeOnCameraChangedListener(MapListeners.CameraChangeListener listener) {
    }

    public void setClipArea(int area) {
    }

    public final void setLogoBottomMargin(int margin) {
    }

    public final void setLogoLeftMargin(int margin) {
    }

    public final void setLogoMarginRate(int anchor, float rate) {
    }

    public final void setLogoVisible(boolean visible) {
    }

    @Override
    public void setMJOEnabled(boolean enabled) {
    }

    @Override
    public void setOnPolylineClickListener(MapListeners.PolylineClickListener listener) {
    }

    @Override
    public void setTrafficColor(int color1, int color2, int color3, int color4) {
    }

    @Override
    public void setZhongYanEventData(byte[] data, long id) {
    }

    @Override
    public void showMJO() {
    }

    @Override
    public void showTrafficEvent(boolean show) {
    }
}
