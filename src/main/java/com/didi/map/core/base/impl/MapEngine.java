/*
 * Wraps a single native map engine, identified by the long engineHandle, and forwards camera,
 * style, route, bubble, traffic and tile operations to MapJNI. create() obtains the handle, pushes
 * feature configuration, and registers this object as the native callback for downloads, indoor
 * changes, parameter changes and route labels; destroy() later zeroes the handle on the task
 * queue. Methods that reach native code mostly return a default while the handle is zero. They
 * either call native code at once, usually inside synchronized (this), or defer the call to the
 * renderer's GL thread through postGlTask. Data flows in a loop: the engine asks for URLs through
 * onRequest, the TaskQueue fetches them, and onMessage/onMessageWithData hand the results back to
 * the engine on the GL thread.
 */
package com.didi.map.core.base.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.map.MapApolloHawaii;
import com.didi.map.MapJNI;
import com.didi.map.MapLog;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.common.utils.DisplayUtils;
import com.didi.map.common.utils.StringUtils;
import com.didi.map.common.utils.device.DeviceInfo;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.callback.DataCallback;
import com.didi.map.core.callback.TaskListener;
import com.didi.map.core.callback.TaskQueue;
import com.didi.map.core.gl.JniCallbackSet;
import com.didi.map.core.gl.MapJNICallback;
import com.didi.map.core.overlay.Marker;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.util.ErrorReporter;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Description 核心引擎
 */
public class MapEngine extends com.didi.map.core.base.MapEngine implements DataCallback, MapJNICallback.DownloadCallback,
        MapJNICallback.IndoorBuildingChangedCallback, MapJNICallback.MapParamChangeCallback,
        MapJNICallback.TextLableOnRouteCallback {

    /**
     * Four color strings read by index 0 to 3 in applyStyleColors and parsed with Color.parseColor
     * each time that method runs.
     */
    private final static String[] dayColors = {"", "", "", ""};

    /**
     * Same four-slot layout as dayColors; which array is used depends on mapMode at the moment
     * applyStyleColors runs, not when the mode was set.
     */
    private final static String[] nightColors = {"", "", "", ""};


    /**
     * Static, so it is shared by every engine instance; create reads it once, right after the
     * handle exists, to decide whether to call setResPackPath with rootPath.
     */
    public static boolean useResPack = true;

    private MapJNI mapJni;
    /**
     * Zero means there is no native engine: before create, after a create whose status slot was
     * non-zero, or after the destroy task has run. Both writers (create and the destroy task)
     * change it, and the destroy task does so under the lock on this.
     */
    private long engineHandle;
    /**
     * Supplies the GL-thread task queue (postGlTask), the map state, the viewport, the listener
     * host and the map transformer used by zoomAtPoint.
     */
    private MapGlRenderer renderer;
    /**
     * Carries URL requests from onRequest and delivers their results back to this engine as its
     * DataCallback (set in the constructor); destroy also posts its teardown here, and setMapMode
     * clears it.
     */
    private TaskQueue taskQueue;
    /**
     * Sent to the native engine at creation, appended to requested URLs, passed along with style
     * files, and used to pick the color set.
     */
    private int mapMode = 0;
    
    /**
     * When non-null, it receives each message after the matching GL task has been posted.
     */
    private DataCallback delegate;
    /**
     * onIndoorBuildingChanged forwards to this when it is non-null.
     */
    private MapJNICallback.IndoorBuildingChangedCallback indoorCallback;
    public MarkerTag callback;

    /**
     * Returned by getCamera; null until setMapController is called.
     */
    private MapController mapController;

    private Object engineConfig;

    /** Tells the engine which tiles (level and tile x/y range) the traffic download covers. */
    public void setTileRegion(int level, int minX, int minY, int maxX, int maxY) {
        // Shared guard: with no native engine, calls become no-ops that return a default, so
        // callers need not track the engine's lifecycle.
        if (engineHandle == 0) {
            return;
        }
        // Locking on this serializes the native call with other locked calls and with the destroy
        // task, which zeroes the handle while holding the same lock.
        synchronized (this) {
            mapJni.nativeSetTileRegion(engineHandle, level, minX, minY, maxX, maxY);
        }
    }

    /** Fills buffer with the tiles the engine wants downloaded; returns how many (at most maxSize). */
    public int getTileDownloadArray(int maxSize, byte[] buffer) {
        if (engineHandle == 0) {
            // Zero tells the caller that nothing was written into buffer.
            return 0;
        }
        synchronized (this) {
            return mapJni.nativeGetTileDownloadArray(engineHandle, maxSize, buffer);
        }
    }

    /** Engine settings from the data source, read when the engine is created. */
    public void setEngineConfig(Object engineConfig) {
        this.engineConfig = engineConfig;
    }

    /** Removes a route line the engine drew (handle from updateRoute). */
    public void removeMarker(int handleId, boolean layer) {
        if (engineHandle == 0) {
            return;
        }
        synchronized (this) {
            // The layer flag is passed to the native delete call unchanged.
            mapJni.nativeDeleteRoute(engineHandle, handleId, layer);
        }
    }

    /** Where gesture handlers register (the map view). */
    @Override
    public MapListenerHost getGestureHost() {
        return renderer.getListenerHost();
    }

    @Override
    public MapState getMapStatus() {
        // Read from the renderer rather than from native code, so it does not depend on
        // engineHandle.
        return renderer.getMapState();
    }

    @Override
    public android.graphics.Rect getScreenRect() {
        return renderer.getViewport();
    }

    /** Taps go to the element manager, which hit-tests with the map transformer. */
    @Override
    public MapElementManager getTapHandler() {
        return renderer.getElementManager();
    }

    @Override
    public OnMapTransformer getTapContext() {
        return renderer.getMapTransformer();
    }

    /** Current camera scale (1.0 at the top level). */
    public float getScale() {
        // The renderer's scale is a double and is narrowed to float here.
        return (float) renderer.getMapState().getScale();
    }

    public void setMapController(MapController mapController) {
        this.mapController = mapController;
    }

    public MapCamera getCamera() {
        // May return null if setMapController has not run yet.
        return mapController;
    }

    public MapEngine(Context context, MapGlRenderer renderer) {
        this.mapJni = new MapJNI();
        this.taskQueue = new TaskQueue();
        // Registers this engine as the queue's data callback, so fetched data comes back through
        // onMessage and onMessageWithData.
        this.taskQueue.setDataCallback(this);
        this.renderer = renderer;

        // Device info is initialized with the given context when the engine is constructed, before
        // any create call.
        DeviceInfo.init(context, "");
    }

    public void setCallback(MarkerTag callback) {
        this.callback = callback;
    }

    public void setQueueListener(TaskListener listener) {
        taskQueue.setTaskListener(listener);
    }

    /**
     * Teardown is asynchronous: the engine stays usable until the queue runs the posted task, and
     * GL tasks already posted read engineHandle at the time they run, not when they were posted.
     */
    public void destroy() {
        if (taskQueue != null) {
            taskQueue.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the task, so a second destroy call finds the handle
                    // already zero and does nothing.
                    if (engineHandle != 0) {
                        synchronized (MapEngine.this) {
                            mapJni.nativeb31cfd(engineHandle);
                            // Zeroed while still holding the lock, so every guarded method that
                            // runs afterwards takes its early-return path.
                            engineHandle = 0;
                            mapJni.destroy();
                        }
                    }
                }
            });
            // The queue's data callback is cleared right away, before the posted teardown has run.
            taskQueue.setDataCallback(null);
        }
    }

    /**
     * Order matters: global callbacks and JSON-style support are set before the handle exists;
     * configuration strings, JNI callbacks, the log callback, the param-change callback and the
     * style colors are applied only after the status check succeeds. Returns false and leaves
     * engineHandle at 0 when the native status is non-zero.
     */
    public boolean create(Context context, IconImageLoader loader, final String rootPath, final String configPath, final String extraPath, float density) {
        if (MapApolloHawaii.isSetMapNativeApolloCallback()) {
            mapJni.nativeDGLGlobalSetApolloCallbacks();
        }

        boolean hdMode = DensityConfig.isHighDpi();
        mapJni.nativeDGLMapSetSupportJsonStyle(MapApolloHawaii.getSupportJsonStyle());
        // Native code writes a status code into slot 0; any non-zero value means creation failed.
        int[] result = new int[1];
        try {
            int baseVersion = MapApolloHawaii.BASE_MAP_VERSION;
            // The current mapMode, the high-dpi flag and the base map version are fixed into the
            // engine here; changing mapMode later does not update this setting.
            engineHandle = mapJni.nativea2d02c(rootPath, configPath, extraPath, DisplayUtils.getScreenSize(context), 256, DisplayUtils.getScreenSize(context), this.mapMode, result, hdMode, baseVersion);
            // The resource pack path can only be set once a handle exists, which is why it comes
            // right after creation.
            if (useResPack) {
                mapJni.nativeSetResPackPath(engineHandle, rootPath + "", rootPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On failure the handle is cleared, so the engine stays inert and every guarded method
        // returns its default.
        if (result[0] != 0) {
            this.engineHandle = 0;
            return false;
        }

        // The map-log and nav-feature strings are sent only when their switches are on; both go
        // through the same native entry point as the configuration strings below.
        if (MapApolloHawaii.isMapLogOpen()) {
            mapJni.native1b3358(engineHandle, MapApolloHawaii.getMapLogState());
        }

        if (MapApolloHawaii.isNavFeatureOpen()) {
            mapJni.native1b3358(engineHandle, MapApolloHawaii.getNavFeature());
        }

        // Each of the next three configuration strings is forwarded only when it is non-null and
        // non-empty, and they are applied in this order.
        String enableOpenGlConfig = MapApolloHawaii.getAndriodMapOverpass3dConfig();
        if (enableOpenGlConfig != null && enableOpenGlConfig.length() > 0) {
            mapJni.native1b3358(engineHandle, enableOpenGlConfig);
        }
        String fishboneBubbleOnlyConfig = MapApolloHawaii.getFishboneBubbleOnlyConfig();
        if (fishboneBubbleOnlyConfig != null && fishboneBubbleOnlyConfig.length() > 0) {
            mapJni.native1b3358(engineHandle, fishboneBubbleOnlyConfig);
        }
        String showCurvyRouteNameConfig = MapApolloHawaii.getShowCurvyRouteName();
        if (showCurvyRouteNameConfig != null && showCurvyRouteNameConfig.length() > 0) {
            mapJni.native1b3358(engineHandle, showCurvyRouteNameConfig);
        }

        // This engine fills four callback slots, matching the four MapJNICallback interfaces it
        // implements, next to the given loader.
        JniCallbackSet jniCallbackSet = new JniCallbackSet(loader, this, this, this, this);
        mapJni.initCallback(jniCallbackSet, engineHandle);
        boolean isLogCaseLogCallbackSet = MapApolloHawaii.isSetLogCaseLogCallback();
        mapJni.nativeDGLMapSetLogCallback(engineHandle, isLogCaseLogCallbackSet);
        mapJni.setMapParamChangeCallback(engineHandle);
        // Colors are applied last and depend on the mapMode value at this moment.
        applyStyleColors();
        return true;
    }

    /**
     * Has no handle check of its own; both callers (create after a successful status, and
     * setRenderMode after its guard) run it only with a live handle.
     */
    private void applyStyleColors() {
        // styles 9 and 11 use the alternate color set
        String[] array = mapMode == 9 || mapMode == 11 ? nightColors : dayColors;
        mapJni.native49c176(engineHandle, Color.parseColor(array[0]), Color.parseColor(array[1]), Color.parseColor(array[2]), Color.parseColor(array[3]));
    }

    public void onSurfaceCreated(Context context, GL10 gl) {
    }

    public boolean isReady() {
        if (engineHandle == 0) {
            return false;
        }
        return mapJni.natived5977b(engineHandle);
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Returns 0 without an engine. Otherwise it calls onSizeChanged, which does nothing, and then
     * queries native code for the rectangle from the origin to width by height.
     */
    public float queryDistance(int width, int height) {
        if (engineHandle == 0) {
            return 0;
        }
        onSizeChanged(width, height);
        synchronized (this) {
            return mapJni.native103668(engineHandle, 0, 0, width, height);
        }
    }

    /**
     * The true result only means an engine existed; the native refresh call runs without the lock
     * and its outcome is not checked.
     */
    public boolean requestRefresh() {
        if (engineHandle == 0) {
            return false;
        }
        mapJni.nativef3ecc4(engineHandle);
        return true;
    }

    /**
     * Reports idle when there is no engine; otherwise native code decides.
     */
    public boolean isIdle() {
        if (engineHandle == 0) {
            return true;
        }
        synchronized (this) {
            return mapJni.nativee94a9f(engineHandle);
        }
    }

    /**
     * Returns -1 without an engine. When isCloseTrafficLock() is true, the native call runs
     * without the lock. Otherwise the handle is checked again inside the lock, because destroy may
     * zero it between the first check and taking the lock.
     */
    public int queryTrafficStatus(byte[] input, int inputLength, byte[] output, int outputLength) {
        if (engineHandle == 0)
            return -1;
        if (MapApolloHawaii.isCloseTrafficLock()) {
            return mapJni.native9af46a(engineHandle, input, inputLength, output, outputLength);
        }
        synchronized (this) {
            if (engineHandle == 0)
                return -1;
            return mapJni.native9af46a(engineHandle, input, inputLength, output, outputLength);
        }

    }

    /**
     * Uses the same two paths as queryTrafficStatus: unlocked when isCloseTrafficLock() is true,
     * otherwise locked with a second handle check.
     */
    public void setViewport(int left, int top, int width, int height, int flags) {
        if (engineHandle == 0)
            return;
        if (MapApolloHawaii.isCloseTrafficLock()) {
            mapJni.native6042ba(engineHandle, left, top, width, height, flags);
            return;
        }
        synchronized (this) {
            if (engineHandle == 0)
                return;
            mapJni.native6042ba(engineHandle, left, top, width, height, flags);
            return;
        }

    }

    /**
     * Returns 0 without an engine or when the handle turns zero before the lock is taken;
     * otherwise it returns the native result for the given data type.
     */
    public int applyData(int type, byte[] data) {
        if (engineHandle == 0) {
            return 0;
        }
        if (MapApolloHawaii.isCloseTrafficLock()) {
            return mapJni.natived96566(engineHandle, type, data);
        }
        synchronized (this) {
            if (engineHandle == 0) {
                return 0;
            }
            return mapJni.natived96566(engineHandle, type, data);
        }

    }

    /**
     * Returns the native result, or 0 when there is no engine.
     */
    public int addPolygon(MapJNI.Polygon2D polygon) {
        if (engineHandle == 0) {
            return 0;
        }
        synchronized (this) {
            return mapJni.nativea98b5c(engineHandle, polygon);
        }
    }

    public void updatePolygon(MapJNI.Polygon2D polygon) {
        if (engineHandle == 0) {
            return;
        }
        synchronized (this) {
            // The polygon id and the borldLineId stored on the polygon object are sent next to the
            // polygon itself, so they must already be set.
            mapJni.native5f9933(engineHandle, polygon.polygonId, polygon.borldLineId, polygon);
            return;
        }
    }

    public void setMapStyle(final int style) {
        if (engineHandle == 0) {
            return;
        }
        // Negative style values are ignored; others are applied later on the GL thread.
        if (style < 0) {
            return;
        }

        if (renderer != null) {
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativee6da9b(engineHandle, style);
                }
            });
        }
    }

    public int addMaskLayer(MapJNI.MaskLayer layer) {
        if (engineHandle == 0) {
            return 0;
        }
        // Unlike most calls here, this one is made on the caller's thread without the lock.
        return mapJni.native101287(engineHandle, layer);
    }

    public void setViewSize(int width, int height) {
        if (engineHandle == 0) {
            return;
        }
        mapJni.native4a23b8(engineHandle, width, height);
    }

    public void setTilt(int tilt) {
        if (engineHandle == 0) {
            return;
        }
        mapJni.native22b0d6(engineHandle, tilt);
    }

    /**
     * Native code writes degrees into coords, longitude in slot 0 and latitude in slot 1. They are
     * scaled to E6 integers, for example 116.397128 becomes 116397128. An empty GeoPoint is
     * returned without an engine.
     */
    public GeoPoint screenToGeo(byte[] key, float x, float y) {
        if (engineHandle == 0) {
            return new GeoPoint();
        }
        double[] coords = new double[2];
        mapJni.native94c3f2(engineHandle, key, x, y, coords);
        // The cast truncates toward zero, so 39.9999999 degrees becomes 39999999, not 40000000.
        int longitudeE6 = (int) (coords[0] * 1E6D);
        int latitudeE6 = (int) (coords[1] * 1E6D);
        return new GeoPoint(latitudeE6, longitudeE6);
    }

    /**
     * Native code writes the screen x into slot 0 and y into slot 1; an empty PointF is returned
     * without an engine.
     */
    public PointF geoToScreen(byte[] key, double coordX, double coordY) {
        if (engineHandle == 0) {
            return new PointF();
        }
        float[] screen = new float[2];
        mapJni.nativead6dfa(engineHandle, key, coordX, coordY, screen);
        return new PointF(screen[0], screen[1]);
    }

    public void clearCache() {
        if (engineHandle == 0) {
            return;
        }

        // Deferred to the GL thread, so the clear happens at some later frame and not when this
        // method returns.
        renderer.postGlTask(new MapGlRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.nativeb59f72(engineHandle);
            }
        });
    }

    /**
     * Runs right away under the lock, while resume and suspend below are deferred to the GL
     * thread.
     */
    public void pauseRendering() {
        if (engineHandle != 0) {
            synchronized (this) {
                mapJni.natived4d360(engineHandle);
            }
        }

    }

    public void resume() {
        if (engineHandle == 0)
            return;
        renderer.postGlTask(new MapGlRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.native8e7beb(engineHandle);
            }
        });
    }

    public void suspend() {
        if (engineHandle == 0)
            return;
        renderer.postGlTask(new MapGlRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.native68ff66(engineHandle);
            }
        });
    }

    /**
     * Longitude is passed before latitude. A null native result, no engine, or a decoding error
     * all yield an empty string; otherwise the decoded text is trimmed.
     */
    public String getCityName(GeoPoint point) {
        if (engineHandle == 0)
            return "";
        synchronized (this) {
            byte[] cityName = mapJni.getCityName(engineHandle, point.getLongitudeE6(), point.getLatitudeE6());
            if (cityName == null)
                return "";
            try {
                return new String(cityName, "").trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }

        }

    }

    public void setStylePath(String path) {
        if (engineHandle == 0) {
            return;
        }
        synchronized (this) {
            mapJni.native003c38(engineHandle, path);
            return;
        }
    }

    /**
     * Markers with native id -1 are skipped; the marker's style id and priority are sent to native
     * code.
     */
    public void updateRouteBubble(Marker marker) {
        if (engineHandle == 0) {
            return;
        }
        if (marker.nativeId() == -1) {
            return;
        }
        synchronized (this) {
            mapJni.nativeb367b0(engineHandle, marker.getStyleId(), marker.getPriority());
        }

    }

    /**
     * Normalizes the marker's type and style code into native flags, sends the geometry, and
     * returns the native result, or -1 with no engine or on native failure. Route names are pushed
     * afterwards, using the detour points as their coordinates.
     */
    public int updateRoute(Marker marker, boolean forceUpdate) {
        if (engineHandle == 0)
            return -1;
        synchronized (this) {
            int type = marker.getType();
            // Type 4 first resets the marker's label and route ids to {0} and is then treated as
            // type 0.
            if (type == 4) {
                marker.setLabelIds(new int[]{0});
                marker.setRouteIds(new int[]{0});
                type = 0;
            }

            boolean isTypeThree;
            // Type 3 is also sent as type 0, but isTypeThree stays true so native code can tell it
            // apart.
            if (type == 3) {
                type = 0;
                isTypeThree = true;
            } else {
                isTypeThree = false;
            }

            int[] styleCodeArray = marker.getStyleCodes();
            boolean isStyleCode20;
            // The first style code can override the type: 33 forces type 2, and 20 only sets
            // isStyleCode20. For example, type 3 with style code 33 is sent as type 2 with
            // isTypeThree true.
            if (styleCodeArray[0] == 33) {
                type = 2;
                isStyleCode20 = false;
            } else if (styleCodeArray[0] == 20) {
                isStyleCode20 = true;
            } else {
                isStyleCode20 = false;
            }

            // The point lists are copied into arrays before marker.data.reset() runs, so the
            // copies hold the geometry as it was on entry.
            GeoPoint[] points = marker.getPoints().toArray(new GeoPoint[0]);
            GeoPoint[] detourPoints = marker.getDetourPoints().toArray(new GeoPoint[0]);
            // The dirty flag is read after this reset, so it reflects the data state the reset
            // leaves behind.
            marker.data.reset();
            int[] longitudes = new int[points.length];
            int[] latitudes = new int[points.length];
            int index;
            // Converts the points into parallel E6 longitude and latitude arrays, the layout
            // native code takes.
            for (index = 0; index < longitudes.length; ++index) {
                longitudes[index] = points[index].getLongitudeE6();
                latitudes[index] = points[index].getLatitudeE6();
            }

            int[] detourLongitudes = new int[detourPoints.length];
            int[] detourLatitudes = new int[detourPoints.length];
            for (index = 0; index < detourPoints.length; ++index) {
                detourLongitudes[index] = detourPoints[index].getLongitudeE6();
                detourLatitudes[index] = detourPoints[index].getLatitudeE6();
            }

            boolean dirty = marker.data.isDirty();
            // A dirty marker passes its style id as existingId; a clean one passes -1.
            int existingId = !dirty ? -1 : marker.getStyleId();
            int result = mapJni.native9dcf2c(engineHandle, marker.getStyleCodes(),
                    marker.getFlags(), longitudes, latitudes, marker.getLineWidth(),
                    marker.getOffset(), type, isTypeThree, isStyleCode20, marker.isDashed(),
                    marker.isVisible(), marker.getZIndex(), forceUpdate, existingId,
                    dirty);
            // On -1 the method returns before route names are sent, so the marker's rendered flag
            // stays unchanged.
            if (result == -1) {
                return result;
            }

            marker.setRouteIds(marker.getRouteIds());
            this.updateRouteNames(marker, detourLongitudes, detourLatitudes);
            return result;
        }

    }

    /**
     * Sends route names at most once per marker: once names have been sent, isRendered becomes
     * true and later calls skip.
     */
    private void updateRouteNames(Marker marker, int[] longitudes, int[] latitudes) {
        if (!marker.isRendered()) {
            // The marker data lock keeps names and fishboneNames stable while they are copied into
            // arrays.
            synchronized (marker.data.lock) {
                RouteSectionWithName[] names = new RouteSectionWithName[marker.data.names.size()];
                // With no names, nothing is sent and the rendered flag stays false, so a later
                // updateRoute tries again.
                if (names.length > 0) {
                    marker.data.names.toArray(names);
                    this.mapJni.native12efc0(engineHandle, names, longitudes, latitudes, marker.getRouteId());
                    // Fishbone names are sent only when both switches are on and the list is
                    // non-empty, and only after the regular names.
                    if (MapApolloHawaii.isOpenFbRoadName()) {
                        RouteSectionWithName[] fishboneNames = new RouteSectionWithName[marker.data.fishboneNames.size()];
                        if (fishboneNames.length > 0) {
                            marker.data.fishboneNames.toArray(fishboneNames);
                            if (ApolloHawaii.isUseFishboneBubble()) {
                                mapJni.nativeMapAddLinkBriefs(engineHandle, fishboneNames);
                            }
                        }
                    }
                    marker.setRendered(true);
                }
            }
        }
    }

    /**
     * Route id -1 is ignored; this native call is static and takes the handle explicitly.
     */
    public void setRouteEnabled(int routeId, boolean enabled) {
        if (engineHandle == 0) {
            return;
        }
        if (routeId == -1) {
            return;
        }
        synchronized (this) {
            MapJNI.nativea6fe61(engineHandle, routeId, enabled);
        }
    }

    public void updateRouteSegmentInfo(Marker marker) {
        if (engineHandle == 0) {
            return;
        }
        int nativeId = marker.nativeId();
        if (nativeId == -1) {
            return;
        }
        synchronized (this) {
            Marker.SegmentInfo info = marker.getSegmentInfo();
            // A marker without segment info sends nothing.
            if (info == null) {
                return;
            }
            MapJNI.nativeb861b3(engineHandle, nativeId, info.first, info.second, info.third);
        }
    }

    public void updateRouteVisible(Marker marker) {
        if (engineHandle == 0) {
            return;
        }
        int nativeId = marker.nativeId();
        if (nativeId == -1) {
            return;
        }
        synchronized (this) {
            MapJNI.native903db4(engineHandle, nativeId, marker.isVisible());
        }
    }

    public void updateRouteLevel(Marker marker) {
        if (engineHandle == 0) {
            return;
        }
        int nativeId = marker.nativeId();
        if (nativeId == -1) {
            return;
        }
        synchronized (this) {
            MapJNI.nativeeb27b3(engineHandle, nativeId, marker.getLevel());
        }
    }

    public void updateRouteMode(Marker marker) {
        if (engineHandle == 0) {
            return;
        }
        int nativeId = marker.nativeId();
        if (nativeId == -1) {
            return;
        }
        synchronized (this) {
            MapJNI.native1d0938(engineHandle, nativeId, marker.getMode());
        }
    }

    /**
     * Sends the marker's current point with its point index and clear index. The same clear index
     * is then sent a second time, keyed by route id rather than native id. hasNames is true only
     * when the marker has at least one name and is visible.
     */
    public void setRouteCurrentPoint(Marker marker) {
        if (engineHandle == 0) {
            return;
        }
        int nativeId = marker.nativeId();
        if (nativeId == -1) {
            return;
        }
        synchronized (this) {
            GeoPoint point = marker.getCurrentPoint();
            if (point == null) {
                return;
            }
            boolean hasNames = marker.data != null && marker.data.names != null && marker.data.names.size() > 0 && marker.isVisible();
            MapJNI.natived7cf4e(engineHandle, nativeId, point.getLongitudeE6(), point.getLatitudeE6(), marker.getPointIndex(), marker.getClearPointIndex(), hasNames);
            MapJNI.nativeDGLMapSetRouteNameClearPoint(engineHandle, marker.getRouteId(), marker.getClearPointIndex());
        }
    }

    /**
     * Reads marker.getCurrentPoint and the same indices as setRouteCurrentPoint; the two methods
     * differ only in the first native call.
     */
    public void setRouteTargetPoint(Marker marker) {
        if (engineHandle == 0) {
            return;
        }
        int nativeId = marker.nativeId();
        if (nativeId == -1) {
            return;
        }
        synchronized (this) {
            GeoPoint point = marker.getCurrentPoint();
            if (point == null) {
                return;
            }
            boolean hasNames = marker.data != null && marker.data.names != null && marker.data.names.size() > 0 && marker.isVisible();
            MapJNI.natived9f32d(engineHandle, nativeId, point.getLongitudeE6(), point.getLatitudeE6(), marker.getPointIndex(), marker.getClearPointIndex(), hasNames);
            MapJNI.nativeDGLMapSetRouteNameClearPoint(engineHandle, marker.getRouteId(), marker.getClearPointIndex());
        }
    }

    /**
     * Returns null with no engine, when native code returns no bytes at the tap point, or when
     * TappedElement.fromBytes throws.
     */
    public MapJNI.TappedElement getTappedElement(float x, float y) {
        if (engineHandle == 0) {
            return null;
        }
        synchronized (this) {
            byte[] data = mapJni.native09c1b3(engineHandle, x, y);
            if (data == null) {
                return null;
            }
            try {
                return MapJNI.TappedElement.fromBytes(data);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public void set2DStyle(boolean enabled) {
        if (engineHandle != 0) {
            synchronized (this) {
                mapJni.nativeaaeabf2DStyle(engineHandle, enabled);
            }
        }
    }

    public void animateCamera(final GeoPoint point, final float zoom, final float rotation, final boolean animate) {
        if (0 == engineHandle) {
            return;
        }

        if (renderer != null) {
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    // E6 values are divided by one million to get degrees, latitude first; for
                    // example, 39908000 becomes 39.908.
                    mapJni.nativea27449(engineHandle, point.getLatitudeE6() / 1000000.0, point.getLongitudeE6() / 1000000.0, zoom, rotation, animate);
                }
            });
        }
    }

    public void refresh() {
        if (0 != engineHandle) {
            // Called on the caller's thread without the lock.
            mapJni.native341bef(engineHandle);
        }
    }

    /**
     * The data goes to native code later, on the GL thread; the delegate is notified right away on
     * this thread, so it may run before the GL task does.
     */
    @Override
    public void onMessageWithData(final String key, final byte[] data) {
        renderer.postGlTask(new MapGlRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                String name = key;
                // When the key ends with any of the listed suffixes, the last six characters of
                // the original key are dropped before it reaches native code.
                if (name.endsWith("") || name.endsWith("") || name.endsWith("")) {
                    name = name.substring(0, key.length() - 6);
                }

                HWLog.a("", "" + name + "  datalength:" + (data != null ? data.length : 0));
                mapJni.native0f8cdc(engineHandle, name, data);
            }
        });

        if (MapEngine.this.delegate != null) {
            // The delegate receives the original, untrimmed key.
            MapEngine.this.delegate.onMessageWithData(key, data);
        }
    }

    @Override
    public void onMessage(final String key) {
        renderer.postGlTask(new MapGlRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                String s = key;
                if (s.endsWith("") || s.endsWith("") || s.endsWith("")) {
                    s = s.substring(0, key.length() - 6);
                }

                HWLog.a("", "" + s + "  datalength:" + null);
                // Same path as onMessageWithData, but native code receives null in place of the
                // data.
                mapJni.native0f8cdc(engineHandle, s, null);
            }
        });

        if (MapEngine.this.delegate != null) {
            MapEngine.this.delegate.onMessage(key);
        }
    }

    @Override
    public void onRequest(String url) {
        // Unless the URL ends with the checked suffix, the decimal mapMode is appended; with
        // mapMode 3 the URL gains a trailing "3".
        if (!url.endsWith("")) {
            url += ("" + this.mapMode);
        }

        this.taskQueue.request(url);
    }

    /**
     * Runs right away under the lock and returns the native result, or 0 without an engine.
     */
    public int addRouteText(final String text, final double latitude, final double longitude, final float offsetX, final float offsetY, final float labelWidth, final float labelHeight, final float ratioX, final float ratioY, final boolean leftIcon, final boolean closeBg, final boolean leftText, final boolean closeCallout, final int textColor, final boolean immediate) {
        if (0 == engineHandle) {
            return 0;
        }

        synchronized (this) {
            return this.mapJni.native98fe73(engineHandle, text, latitude, longitude, offsetX, offsetY, labelWidth, labelHeight, ratioX, ratioY, leftIcon, closeBg, leftText, closeCallout, textColor, immediate);
        }
    }

    /**
     * Deferred to the GL thread, so it returns nothing; all parameters are captured by value.
     */
    public void addBubble(final int id, final String content, final double latitude, final double longitude, final float offsetX,
                          final float offsetY, final float labelWidth, float labelHeight, final float ratioX, final float ratioY,
                          final boolean leftIcon, final boolean closeBg, final boolean leftText, final boolean closeCallout,
                          final int textColor) {
        if (0 == engineHandle) {
            return;
        }

        renderer.postGlTask(new MapGlRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.natived6950a(engineHandle, id, content, latitude, longitude, offsetX, offsetY, labelWidth, labelHeight, ratioX, ratioY, leftIcon, closeBg, leftText, closeCallout, textColor);
            }
        });

    }

    public void setRouteIds(final int[] ids, final int count) {
        if (0 == engineHandle) {
            return;
        }

        synchronized (this) {
            // count is passed separately from the array, so native code reads as many entries as
            // count says.
            mapJni.native591425(engineHandle, ids, count);
        }
    }

    public void setIndoorEnabled(final boolean enabled) {
        if (0 == engineHandle) {
            return;
        }
        renderer.postGlTask(new MapGlRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.native57d06e(engineHandle, enabled);
            }
        });
    }

    public void setLogoPosition(final int x, final int y) {
        if (0 == engineHandle) {
            return;
        }

        renderer.postGlTask(new MapGlRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.nativeaf7d0f(engineHandle, x, y);
            }
        });
    }

    /**
     * Returns 1 without an engine; otherwise native code computes the scale that fits bounds
     * inside padding.
     */
    public double getScaleForBounds(Rect bounds, Rect padding) {
        if (0 == engineHandle) {
            return 1;
        }
        synchronized (this) {
            return mapJni.native12a35d(engineHandle, bounds, padding);
        }
    }

    /**
     * The Rect objects are captured by reference, so any change a caller makes to them before the
     * GL task runs is what native code sees.
     */
    public void fitBounds(final Rect bounds, final Rect padding, final boolean animate) {
        if (0 == engineHandle) {
            return;
        }

        if (renderer != null) {
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.natived36884(engineHandle, bounds, padding, animate);
                }
            });
        }
    }

    public void setCompassVisible(final boolean visible) {
        if (0 == engineHandle) {
            return;
        }
        renderer.postGlTask(new MapGlRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.native340ca5(engineHandle, visible);
            }
        });
    }

    public void updateView(final float x, final float y, final boolean animate) {
        if (0 == engineHandle) {
            return;
        }
        if (renderer != null) {
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativec0df32(engineHandle, x, y, animate);
                }
            });
        }
    }

    public void setCenter(final GeoPoint center, final boolean animate) {
        if (0 == engineHandle) {
            return;
        }

        if (renderer != null) {
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    // An E6 value under 1000 means less than 0.001 degrees, and this includes any
                    // negative coordinate; such values are only logged, and the call still goes
                    // ahead.
                    if (center.getLatitudeE6() < 1000 || center.getLongitudeE6() < 1000) {
                        HWLog.b(1, "BestViewBug", "setCenter " + center.getLongitudeE6() + ", " + center.getLatitudeE6());
                    }
                    // Native code takes longitude before latitude.
                    mapJni.native9ab8b6(engineHandle, center.getLongitudeE6(), center.getLatitudeE6(), animate);
                }
            });
        }
    }

    /**
     * Unlike setCenter, this moves at once on the caller's thread, without the lock or animation;
     * the renderer check only blocks the call when there is no renderer.
     */
    public void moveCenter(final GeoPoint point) {
        if (0 == engineHandle)
            return;
        if (renderer == null)
            return;
        mapJni.native9ab8b6(engineHandle, point.getLongitudeE6(), point.getLatitudeE6(), false);
    }

    /**
     * On failure the problem is reported and (0, 0) is returned instead of null.
     */
    public GeoPoint getCenter() {
        if (0 == engineHandle) {
            ErrorReporter.report(new IllegalStateException("center point is null 0x01, while mEngineHandle=" + engineHandle));
            return new GeoPoint(0, 0);
        }

        synchronized (this) {
            int[] center = mapJni.native67580c(engineHandle);
            if (center == null) {
                ErrorReporter.report(new IllegalStateException("center point is null 0x02, while mEngineHandle=" + engineHandle));
                return new GeoPoint(0, 0);
            }
            // Native code returns [longitude, latitude] while GeoPoint takes (latitude,
            // longitude); for example, {116397128, 39908000} becomes latitude 39908000, longitude
            // 116397128.
            return new GeoPoint(center[1], center[0]);
        }
    }

    public void setZoom(final double zoom, final boolean animate) {
        if (0 == engineHandle) {
            return;
        }

        if(renderer != null) {
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.native276b3c(engineHandle, zoom, animate);
                }
            });
        }
    }

    /**
     * The immediate, non-animated twin of setZoom: it runs on the caller's thread without the
     * lock.
     */
    public void zoomTo(double zoom) {
        if(0 == engineHandle)
            return;
        if(renderer == null)
            return;
        mapJni.native276b3c(engineHandle, zoom, false);
    }

    public float getZoom() {
        // Returns 1.0 without an engine.
        if(0 == engineHandle)
            return 1.0f;

        synchronized (this) {
            return (float) mapJni.nativec38467(engineHandle);
        }
    }

    public void setTrafficEnabled(final int mapType, final boolean enabled) {
        if(0 == engineHandle)
            return;

        if(renderer != null) {
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.native529b8a(engineHandle, mapType, enabled);
                }
            });
        }
    }

    public int getMapType() {
        // Returns 22 without an engine.
        if(0 == engineHandle)
            return 22;

        synchronized (this) {
            return mapJni.native0d6c17(engineHandle);
        }

    }

    public void setScroll(final float dsx, final float dsy) {
        if(0 == engineHandle)
            return;

        if(renderer != null) {
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativefc7a7c(engineHandle, dsx, dsy);
                }
            });
        }
    }

    public void clearFocus() {
        if(0 == engineHandle)
            return;

        if(renderer != null) {
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    // Clearing is done by sending -1, -1 as the focus coordinates.
                    mapJni.native4fa723(engineHandle, -1, -1);
                }
            });
        }

    }

    public void setFocus(final float x, final float y) {
        if(0 == engineHandle)
            return;

        if(renderer != null) {
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.native4fa723(engineHandle, x, y);
                }
            });
        }
    }

    /**
     * With animate, native code zooms about the screen point. Without it, the center is moved
     * again by the same screen shift the zoom caused.
     */
    public void zoomAtPoint(final float screenX, final float screenY, final boolean animate) {
        if(0 == engineHandle)
            return;

        if(renderer != null) {
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    if(animate) {
                        mapJni.native9ffdc9(engineHandle, screenX, screenY, true);
                        return;
                    }

                    // For example, if the center was at (500, 800) before and (520, 790) after,
                    // then dx = 20 and dy = -10, and the map is recentered on the geo point under
                    // (540, 780). getCenter takes the lock on this inside this GL task.
                    OnMapTransformer transformer = renderer.getMapTransformer();
                    DoublePoint before = transformer.toScreentLocation(getCenter());
                    mapJni.native9ffdc9(engineHandle, screenX, screenY, false);
                    DoublePoint after = transformer.toScreentLocation(getCenter());
                    double dx = after.x - before.x;
                    double dy = after.y - before.y;
                    GeoPoint geoPoint = transformer.fromScreenLocation(new DoublePoint(after.x + dx, after.y + dy));
                    mapJni.native9ab8b6(engineHandle, geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6(), false);
                }
            });
        }
    }

    public void setBoundsPadding(final float left, final float top, final float right, final float bottom) {
        if(0 == engineHandle)
            return;

        if(renderer != null) {
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.native4eadfd(engineHandle, left, top, right, bottom);
                }
            });
        }
    }

    public void updateTime() {
        if(0 == engineHandle)
            return;

        synchronized (this) {
            // Seconds since the epoch with a fraction; for example, 1500 ms becomes 1.5.
            double currentTime = System.currentTimeMillis() / 1000.0;
            mapJni.nativedc2d98(engineHandle, currentTime);
        }
    }

    public boolean isAnimating() {
        if(0 == engineHandle)
            return false;
        synchronized (this) {
            return mapJni.native5ffe34(engineHandle);
        }
    }

    public void setGestureEnabled(final boolean enable) {
        if(0 == engineHandle)
            return;
        synchronized (this) {
            mapJni.native76fcdc(engineHandle, enable);
        }
    }

    public void setLabelLevel(final int level) {
        if(0 == engineHandle)
            return;
        synchronized (this) {
            mapJni.native64c038(engineHandle, level);
        }
    }

    public void setRotation(final float rotation) {
        if(0 == engineHandle)
            return;

        synchronized (this) {
            mapJni.native3e1987(engineHandle, rotation, false);
        }
    }

    public void setPitch(final float pitch) {
        if(0 == engineHandle)
            return;

        synchronized (this) {
            mapJni.native3eea9a(engineHandle, pitch, false);
        }
    }

    public void setRenderMode(final int renderMode) {
        if(0 == engineHandle)
            return;

        // Colors are reapplied from the current mapMode before the render mode changes, and
        // outside the lock.
        applyStyleColors();
        synchronized (this) {
            mapJni.natived0689c(engineHandle, renderMode);
        }
    }

    public float getRotation() {
        if(0 == engineHandle)
            return 0.0f;

        synchronized (this) {
            return mapJni.native40810c(engineHandle);
        }
    }

    public float getPitch() {
        if(0 == engineHandle)
            return 0.0f;

        synchronized (this) {
            return mapJni.native507f1e(engineHandle);
        }
    }

    public int getMapState() {
        // Returns 1 without an engine.
        if(0 == engineHandle)
            return 1;

        synchronized (this) {
            return mapJni.native92b8f8(engineHandle);
        }
    }

    public int getRenderMapType() {
        // Returns -1 without an engine.
        if(engineHandle == 0)
            return -1;

        synchronized (this) {
            return mapJni.native679ede(engineHandle);
        }
    }

    public void setDisplayMode(final int mode) {
        if(engineHandle == 0)
            return;

        synchronized (this) {
            mapJni.native127521(engineHandle, mode);
        }
    }

    public void setLayerVisible(final int index) {
        if(engineHandle == 0)
            return;

        synchronized (this) {
            mapJni.nativef529f4(engineHandle, index);
        }
    }

    /**
     * The param value is not read; the renderer's listener is notified and labels are invalidated
     * for any change.
     */
    @Override
    public void onMapParamChanged(int param) {
        if (this.renderer != null) {
            ParamChangeListener listener = this.renderer.getListener();
            if (listener != null) {
                listener.notifyChanged();
            }

            this.renderer.getMapState().invalidateLabels();
        }
    }

    @Override
    public void onIndoorBuildingChanged() {
        if (this.indoorCallback != null) {
            this.indoorCallback.onIndoorBuildingChanged();
        }
    }

    /**
     * No handle check: the callback is stored on the MapJNI instance even before create.
     */
    public void setHeatTileCallback(MapJNICallback.HeatTileLoadCallback callback) {
        this.mapJni.setHeatTileLoadCallback(callback);
    }

    public void setMargin(int marginX, int marginY) {
        if (this.engineHandle == 0) {
            return;
        }
        this.mapJni.native3b9cb9(this.engineHandle, marginX, marginY);
    }

    /**
     * Queued tasks are cleared before the switch. The new mode affects later requests, colors and
     * style files, but no native call happens here.
     */
    public void setMapMode(int mode) {
        this.taskQueue.clear();
        this.mapMode = mode;
    }

    public void setStyleFiles(String styleName, String stylePath, String iconPath) {
        if (this.engineHandle == 0) {
            return;
        }
        try {
            // Logs the caller's stack trace, built from a new Exception, before the style files
            // are applied.
            MapLog.log("", Log.getStackTraceString(new Exception()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The current mapMode goes along with the style files.
        this.mapJni.native1b2437(this.engineHandle, styleName, stylePath, iconPath, this.mapMode);
    }

    public void setRouteNameVisible(final boolean visible) {
        if (this.engineHandle != 0 && renderer != null) {
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativeSetRouteNameVisiable(engineHandle, visible);
                }
            });
        }
    }

    /**
     * Unlike its neighbors, it posts without checking renderer for null.
     */
    public void setScreenRect(final float left, final float top, final float right, final float bottom) {
        if (this.engineHandle == 0)
            return;
        renderer.postGlTask(new MapGlRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.nativebe777e(engineHandle, left, top, right, bottom);
            }
        });
    }

    public void clearRouteNames() {
        if (this.engineHandle != 0 && renderer != null) {
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativeClearRouteNameSegments(engineHandle);
                }
            });
        }
    }

    /**
     * The lists are copied into arrays on the caller's thread, so later changes to the lists do
     * not reach the GL task. labelText is converted to bytes only when the task runs.
     */
    public void addRouteBubbles(List<RouteSectionWithName> sections, final long routeId,
                                List<GeoPoint> geoPoints, final int roadCount, final int indexInroad, final String routeName,
                                final String labelText, final int cycleCount, final int hasFavored) {
        if (this.engineHandle == 0 || renderer == null) {
            return;
        }

        GeoPoint[] points = geoPoints.toArray(new GeoPoint[0]);
        final int geoSize = points.length;
        final int[] longitudeE6s = new int[geoSize];
        final int[] latitudeE6s = new int[geoSize];
        for (int i = 0; i < geoSize; ++i) {
            longitudeE6s[i] = points[i].getLongitudeE6();
            latitudeE6s[i] = points[i].getLatitudeE6();
        }
        final int sectionCount = sections.size();
        final RouteSectionWithName[] sectionWithNames = new RouteSectionWithName[sectionCount];
        sections.toArray(sectionWithNames);
        for (int i = 0; i < sectionCount; ++i) {
            if (sectionWithNames[i] != null) {
                HWLog.b("mul", "AddRouteBubble_" + routeId + "_roadname:" + sectionWithNames[i].toString());
            }
        }
        renderer.postGlTask(new MapGlRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                byte[] bytes = StringUtils.toBytes(labelText);
                mapJni.nativeAddRouteNameSegmentsForMultiRouteBubble(engineHandle, sectionWithNames, longitudeE6s, latitudeE6s, routeId, roadCount, indexInroad, routeName, bytes, cycleCount, hasFavored);
            }
        });
    }

    /**
     * The lock is held while the arrays are built and the task is posted; the posted task itself
     * runs later, outside this lock.
     */
    public void addSpecialBubble(List<RouteSectionWithName> sections, List<GeoPoint> geoPoints, final long routeId, final int specialBubbleType) {
        synchronized (this) {
            if (this.engineHandle == 0 || renderer == null)
                return;

            GeoPoint[] pointArray = geoPoints.toArray(new GeoPoint[0]);
            final int geoPointsSize = pointArray.length;
            final int[] longitudeE6s = new int[geoPointsSize];
            final int[] latitudeE6s = new int[geoPointsSize];
            for (int index = 0; index < geoPointsSize; ++index) {
                longitudeE6s[index] = pointArray[index].getLongitudeE6();
                latitudeE6s[index] = pointArray[index].getLatitudeE6();
            }
            int roadCount = sections.size();
            final RouteSectionWithName[] roadsNames = new RouteSectionWithName[roadCount];
            sections.toArray(roadsNames);
            for (int i = 0; i < roadCount; ++i) {
                if (roadsNames[i] != null) {
                    HWLog.b("SpecialBubble", "addSpecialBubble_" + roadsNames[i].toString());
                }
            }
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativeAddSpecialBubble(engineHandle, roadsNames, longitudeE6s, latitudeE6s, routeId, specialBubbleType);
                }
            });
        }
    }

    public void updateSpecialBubble(List<RouteSectionWithName> sections, final long routeId) {
        synchronized (this) {
            if (engineHandle == 0 || renderer == null)
                return;
            // The sections are copied into an array under the lock, and the native update is
            // deferred to the GL thread.
            final int routesize = sections.size();
            RouteSectionWithName[] roadsNames = new RouteSectionWithName[routesize];
            sections.toArray(roadsNames);
            for (int i = 0; i < routesize; ++i) {
                if (roadsNames[i] != null) {
                    HWLog.b("UpdateSpecial", "addSpecialBubble_" + roadsNames[i].toString());
                }
            }
            final RouteSectionWithName[] finalRoadsNames = roadsNames;
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativeUpdateSpecialBubble(engineHandle, finalRoadsNames, routeId);
                }
            });
        }
    }

    public void removeSpecialBubble(final long routeId) {
        // Only the route id is captured; the removal happens when the GL task runs.
        synchronized (this) {
            if (engineHandle == 0 || renderer == null)
                return;
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativeRemoveSpecialBubble(engineHandle, routeId);
                }
            });
        }
    }

    public void deleteRouteNames(final long routeId) {
        if (this.engineHandle != 0 && renderer != null) {
            renderer.postGlTask(new MapGlRenderer.GlTask() {
                @Override
                public void execute(GL10 gl) {
                    mapJni.nativeDGLMapDeleteRouteNameSegments(engineHandle, routeId);
                }
            });
        }
    }

    @Override
    public void onLableRouteCallback(List<TextLableOnRoute> labels) {
        // Native route label callbacks are forwarded to the renderer's listener host on the thread
        // that invoked them.
        renderer.getListenerHost().onTextLabels(labels);
    }

    public void setTrafficEventData(byte[] data) {
        // Applied right away under the lock, and skipped when there is no renderer, even though
        // the call does not use it.
        synchronized (this) {
            if (engineHandle == 0 || renderer == null)
                return;
            mapJni.nativeSetTrafficEventData(engineHandle, data);
        }
    }

    public void setExtendData(byte[] data) {
        synchronized (this) {
            if (engineHandle == 0 || renderer == null)
                return;
            mapJni.nativeSetExtendData(engineHandle, data);
        }
    }

    public void updateTrafficIcons(TrafficEventModel[] models) {
        // Runs synchronously under the lock, unlike clearTrafficIcons, which is deferred to the GL
        // thread.
        synchronized (this) {
            if (engineHandle == 0 || mapJni == null || renderer == null)
                return;
            mapJni.nativeUpdateLocalTrafficIcon(engineHandle, models);
        }
    }

    public void clearTrafficIcons() {
        if (engineHandle == 0 || mapJni == null || renderer == null)
            return;
        renderer.postGlTask(new MapGlRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.nativeDGLRemoveAllLocalTrafficIcon(engineHandle);
            }
        });
    }

    /**
     * Native code fills [longitude, latitude]. A negative native result, or no engine, yields (-1,
     * -1) in place of a coordinate.
     */
    public LatLng getRouteArrowFurthestPoint() {
        if (engineHandle != 0 && mapJni != null) {
            double[] coordinate = new double[2];
            if (mapJni.nativeGetRouteArrowFurthestPoint(engineHandle, coordinate) < 0)
                return new LatLng(-1, -1);
            return new LatLng(coordinate[1], coordinate[0]);
        }
        return new LatLng(-1, -1);
    }

    /**
     * Returns null without an engine; otherwise it reads the native [longitude, latitude] pair in
     * latitude, longitude order.
     */
    public LatLng getMarkerCoordinate() {
        if (engineHandle != 0 && mapJni != null) {
            double[] coordinate = mapJni.nativeDMapMarkerGetCoordinate(engineHandle);
            return new LatLng(coordinate[1], coordinate[0]);
        }
        return null;
    }

    /**
     * Deferred to the GL thread; the type, position and flag are captured by value.
     */
    public void updateItemShowState(final long type, final int posInGroup, final boolean isShow) {
        if (engineHandle == 0 || mapJni == null || renderer == null)
            return;
        renderer.postGlTask(new MapGlRenderer.GlTask() {
            @Override
            public void execute(GL10 gl) {
                mapJni.nativeDGLUpdateItemShowState(engineHandle, type, posInGroup, isShow);
            }
        });
    }

    public void setFishBoneGrayBubbleOnly(boolean grayBubbleOnly) {
        if (engineHandle != 0 && mapJni != null) {
            // Called on the caller's thread without the lock.
            mapJni.nativeDGLMapSetDisplayFishBoneGrayBubbleOnly(engineHandle, grayBubbleOnly);
        }
    }

    /**
     * Returns a fixed-size list backed by the native array, or null when there is no engine or
     * native code returns null.
     */
    public List<TrafficEventRoutePoint> getTrafficEventRoutePoints() {
        if (engineHandle != 0 && mapJni != null) {
            TrafficEventRoutePoint[] trafficEventRoutePoints = mapJni.nativeDGLGetTrafficEventRoutePointInfo(engineHandle);
            if (trafficEventRoutePoints != null) {
                return Arrays.asList(trafficEventRoutePoints);
            }
        }
        return null;
    }

    /**
     * Has an empty body; queryDistance calls it before its native query.
     */
    private void onSizeChanged(int width, int height) {

    }

}
