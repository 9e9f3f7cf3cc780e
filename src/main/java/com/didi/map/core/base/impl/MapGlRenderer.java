/*
 * Bridges a native map engine to a GL surface view: the constructor builds the engine, map state,
 * element manager, transformer and controller, and initialize() adds the GL buffer, icon loader,
 * marker drawer and traffic controller, so initialize() must run before any frame is drawn. Other
 * threads queue GlTask objects, which are drained on the GL thread by a queued event or at the
 * start of each drawFrame, each under the engine's monitor. drawFrame runs one pass: update the
 * controller, run tasks, draw map elements or advance a capture, request a refresh while
 * animating, then commit markers. Capture tasks fit the camera to a region over several frames and
 * read a centred block of pixels into a bitmap.
 */
package com.didi.map.core.base.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.didi.hawaii.log.HWLog;
import com.didi.map.MapApolloHawaii;
import com.didi.map.MapJNI;
import com.didi.map.animation.MarkerNative;
import com.didi.map.animation.ResourceUpdateObservable;
import com.didi.map.animation.TrafficManager;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.utils.DisplayUtils;
import com.didi.map.core.DataSourceProvider;
import com.didi.map.core.FrameCallback;
import com.didi.map.core.TileBitmapProvider;
import com.didi.map.core.base.MapContext;
import com.didi.map.core.base.MapTransformer;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.callback.TaskListener;
import com.didi.map.core.gl.GLContext;
import com.didi.map.core.gl.MapJNICallback;
import com.didi.map.core.overlay.ElementGroup;
import com.didi.map.core.overlay.MapElement;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.khronos.opengles.GL10;

/**
 * After initialize() it observes ResourceUpdateObservable, and update() forwards each new style
 * path to the engine; onDestroy() removes the observer.
 */
public class MapGlRenderer implements MapContext, Observer {
    private Context context;

    /**
     * Package-visible so GL tasks in this package can reach it, and also the monitor that
     * setDrawingEnabled, runPendingTasks and drawFrame lock around engine calls.
     */
    final MapEngine nativeMap;
    private MapController renderer;
    private TrafficManager trafficController;
    private MapElementManager layerManager;
    private IconImageLoader mapLoader;
    private final BaseLayer glView;

    private DataSourceProvider mapConfig;
    private MapPathProvider resourceConfig;
    /**
     * A LinkedBlockingQueue, so any thread can add while the GL thread polls.
     */
    private Queue<GlTask> pendingTasks;
    /**
     * Gates whether onResume and onPause also resume or pause the traffic controller.
     */
    private boolean trafficEnabled = true;

    /**
     * The same surface view serves as the listener host and as the view whose event queue runs GL
     * tasks; the controller is handed to the engine only after it is built.
     */
    public MapGlRenderer(Context context, BaseLayer surfaceView) {
        this.context = context;
        this.hostView = surfaceView;
        nativeMap = new MapEngine(context, this);
        mapState = new MapState(this);
        viewport = new Rect();
        layerManager = new MapElementManager(this);
        projector = new MapTransformer(mapState, this);
        renderer = new MapController(this, surfaceView);
        this.glView = surfaceView;
        this.nativeMap.setMapController(this.renderer);
        captureQueue = new CaptureQueue();
        pendingTasks = new LinkedBlockingQueue<GlTask>();
    }

    public MapEngine getNativeMap() {
        return this.nativeMap;
    }

    /**
     * Returns the engine's create result, but the remaining setup runs whatever that result is.
     * The loader's map lock is held only across the native create call, and the traffic controller
     * is built once even if this is called again.
     */
    public boolean initialize(Context activity, DataSourceProvider mapConfig, TaskListener goldCallback) {
        this.mapConfig = mapConfig;
        resourceConfig = mapConfig.getPathProvider();
        this.nativeMap.setEngineConfig(mapConfig.getEngineConfig());
        glBuffer = new GLContext(100);
        mapLoader = new IconImageLoader(activity, this.nativeMap, resourceConfig, mapConfig.getTileBitmapProvider());
        String stylePath = resourceConfig.getStylePath();
        String cachePath = resourceConfig.getCachePath();
        String configPath = resourceConfig.getConfigPath();
        mapLoader.acquireMapLock();
        boolean ret = nativeMap.create(activity, mapLoader, stylePath, cachePath, configPath, 2.0F);
        mapLoader.releaseMapLock();
        frameDrawer = new MarkerManager(this, glBuffer, nativeMap);
        nativeMap.setCompassVisible(true);
        nativeMap.setLabelLevel(20);
        if (trafficController == null) {
            this.trafficController = new TrafficManager(this, goldCallback);
        }
        ResourceUpdateObservable.getInstance().addObserver(this);
        return ret;
    }

    private FrameCallback mapListener;

    public FrameCallback getMapListener() {
        return this.mapListener;
    }

    public void setMapListener(FrameCallback listener) {
        this.mapListener = listener;
    }

    public void moveCamera(GeoPoint geo, float zoom, float rotate, boolean animate) {
        if (this.nativeMap == null) {
            return;
        }
        this.nativeMap.animateCamera(geo, zoom, rotate, animate);
    }

    public void setAutoRefresh(boolean enable) {
        if (this.nativeMap == null) {
            return;
        }
        this.nativeMap.setCompassVisible(enable);
    }

    public boolean isReady() {
        if (this.nativeMap == null) {
            return false;
        }
        return this.nativeMap.isReady();
    }

    GLContext glBuffer;

    public GLContext getGlBuffer() {
        return this.glBuffer;
    }

    private Context getContext() {
        return this.context;
    }

    /**
     * False unless set elsewhere; when true, onResume also clears the engine cache.
     */
    private boolean clearCacheOnResume;

    /**
     * Setting needsRedraw makes the next drawFrame request a refresh even when nothing is
     * animating.
     */
    public void onResume() {
        if (this.nativeMap == null) {
            return;
        }
        this.needsRedraw = true;
        this.renderer.onResume();
        if (this.clearCacheOnResume) {
            this.nativeMap.clearCache();
        }
        if (this.trafficEnabled && this.trafficController != null) {
            this.trafficController.resume();
        }
    }

    /**
     * Clears needsRedraw so no forced refresh is queued while paused.
     */
    public void onPause() {
        if (this.nativeMap == null) {
            return;
        }
        this.needsRedraw = false;
        this.renderer.onPause();
        this.nativeMap.pauseRendering();
        if (this.trafficEnabled && this.trafficController != null) this.trafficController.pause();
    }

    /**
     * The observer is removed first, so a late style update never reaches a destroyed engine. When
     * the closeTrafficLock switch is on, it waits on the traffic controller's latch before the
     * engine is destroyed, and native markers are cleared last.
     */
    public void onDestroy() {
        ResourceUpdateObservable.getInstance().deleteObserver(this);
        if (this.trafficController != null) {
            this.trafficController.destroy();
            if(MapApolloHawaii.isCloseTrafficLock()){

                this.trafficController.awaitLatch();

            }
        }
        if (this.nativeMap != null) {
            this.nativeMap.destroy();
        }
        MarkerNative.clear();
    }

    /**
     * If glView is null the task simply waits for the next drawFrame. A drain started by the
     * queued event passes null for gl, while drawFrame passes the real one, so a task must not
     * count on a non-null gl.
     */
    public void postGlTask(GlTask task) {
        this.pendingTasks.add(task);
        if (this.glView != null) {
            this.glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    runPendingTasks(null);
                }
            });
        }
    }

    public void scheduleRefresh() {
        if (this.nativeMap == null) {
            return;
        }
        // The refresh itself runs on the GL thread under the engine's monitor.
        postGlTask(new GlTask() {
            @Override
            public void execute(GL10 gl) {
                if (nativeMap != null) {
                    nativeMap.refresh();
                }
            }
        });
    }

    public void setDrawingEnabled(boolean enabled) {
        // Takes the same monitor as the GL thread so the flag never changes mid-task or
        // mid-update.
        synchronized (this.nativeMap) {
            this.nativeMap.setGestureEnabled(enabled);
        }
    }

    /**
     * Unit of work run on the GL thread under the engine's monitor; gl may be null, as postGlTask
     * explains.
     */
    public interface GlTask {
        void execute(GL10 gl);
    }

    @Override
    public MapController getMapController() {
        return this.renderer;
    }

    @Override
    public MapEngine getEngine() {
        return this.nativeMap;
    }

    @Override
    public MapEngine getNativeEngine() {
        return this.nativeMap;
    }

    private ParamChangeListener paramChangeListener;
    /**
     * A different type from the MapController held in renderer; this one is only stored and
     * returned.
     */
    private com.didi.map.core.MapController mapContext;

    /** The map API over this renderer (set when it is built). */
    public com.didi.map.core.MapController getMapContext() {
        return this.mapContext;
    }

    public void setMapContext(com.didi.map.core.MapController mapContext) {
        this.mapContext = mapContext;
    }

    public ParamChangeListener getListener() {
        return this.paramChangeListener;
    }

    public void setListener(ParamChangeListener listener) {
        this.paramChangeListener = listener;
    }

    /**
     * The controller doubles as the camera; both accessors return the same object.
     */
    public MapCamera getCamera() {
        return this.renderer;
    }

    private MapListenerHost hostView;

    @Override
    public MapListenerHost getListenerHost() {
        return this.hostView;
    }

    private MapState mapState;

    @Override
    public MapState getMapState() {
        return this.mapState;
    }

    @Override
    public MapElementManager getElementManager() {
        return this.layerManager;
    }

    @Override
    public MapEngine getMapEngine() {
        return this.nativeMap;
    }

    private MapTransformer projector;

    @Override
    public OnMapTransformer getMapTransformer() {
        return this.projector;
    }

    /**
     * Set by resize and setViewport; mask layers take their size from it and capture centres its
     * pixel block in it, so it stays empty until the first resize.
     */
    private Rect viewport;

    @Override
    public Rect getViewport() {
        return this.viewport;
    }

    // Actions used in display callback of map view.

    public void initGl(GL10 gl) {
        // glBuffer is created in initialize(), so that call must come before this one.
        if (this.nativeMap == null) {
            return;
        }
        nativeMap.onSurfaceCreated(getContext(), gl);
        nativeMap.onDestroy();
        this.glBuffer.onSurfaceCreated();
    }

    /**
     * Recomputed from the new surface size on every resize.
     */
    private float viewScale = 0.0f;

    /**
     * One-shot flag: drawFrame requests a single refresh and clears it.
     */
    private boolean needsRedraw = false;

    /**
     * For a 1080×1920 surface the viewport becomes (0,0,1080,1920) before the controller is told
     * the surface changed.
     */
    public void resize(int width, int height) {
        if (this.nativeMap == null) {
            return;
        }
        this.needsRedraw = true;
        this.viewport.set(0, 0, width, height);
        this.viewScale = this.nativeMap.queryDistance(width, height);
        renderer.onSurfaceChanged();
    }

    /**
     * Unlike resize, this only updates the rect: no redraw flag, scale or controller notification.
     */
    public void setViewport(int width, int height) {
        if (this.viewport != null) this.viewport.set(0, 0, width, height);
    }

    private MarkerManager frameDrawer;

    /**
     * Loops until the queue is empty, so tasks added by running tasks also run in this pass. The
     * monitor is taken per task, letting other threads get in between tasks. The null check covers
     * poll racing another drain.
     */
    public void runPendingTasks(GL10 gl) {
        while (!pendingTasks.isEmpty()) {
            GlTask task = pendingTasks.poll();
            if (task != null) {
                synchronized (this.nativeMap) {
                    task.execute(gl);
                }
            }
        }
    }

    /**
     * Returns true when the engine is animating or a redraw was flagged, so the caller keeps
     * drawing.
     */
    public boolean drawFrame(GL10 gl) {
        if (this.nativeMap == null) {
            return false;
        }
        synchronized (this.nativeMap) {
            this.renderer.updateFrame();
        }
        runPendingTasks(gl);
        // Null both when no capture is queued and when the head task had state 1 and was dropped.
        CaptureTask nextFrame = this.captureQueue.prepareTask(gl);

        // Disable custom elements in the middle frame of capture queue
        if (nextFrame == null) {
            // default map only
            this.layerManager.drawElements(this.frameDrawer, this.projector);
        }
        // Advances engine time after this frame's elements are submitted.
        this.nativeMap.updateTime();

        if (null != this.frameDrawer) {
            this.frameDrawer.clearUnusedMarkers();
        }

        // For example, after a resize with an idle engine this is true for one frame only, since
        // needsRedraw is cleared under the monitor.
        boolean animating = this.nativeMap.isAnimating();
        animating |= this.needsRedraw;

        if (animating) {
            synchronized (this.nativeMap) {
                this.nativeMap.requestRefresh();
                this.needsRedraw = false;
            }
        }

        // A capture spans frames: this frame fits the camera and draws the overlay, a posted task
        // then sets state 3, and a later frame reads pixels once the task is finished and the
        // engine is idle.
        if (nextFrame != null && !nextFrame.isPending()) {
            // Generate next custom elements and measure it on GL thread
            this.captureQueue.applyTask(gl, this.frameDrawer, this.projector);

            // Have a screenshot if task is ready to render.
            if (nextFrame.isFinished() && nativeMap.isIdle()) {
                this.captureQueue.captureFrame(gl, this.frameDrawer, this.projector);
            }
        }

        if (this.frameDrawer != null) {
            // If committing markers changed something, another render is requested.
            if (this.frameDrawer.commitMarkers()) {
                this.updateRenderer();
            }
        }

        return animating;
    }

    /**
     * -------------------- Overlay --------------------
     */
    public int addPolygon(MapJNI.Polygon2D polygon) {
        if (this.nativeMap == null || polygon == null) {
            return -1;
        }
        return this.nativeMap.addPolygon(polygon);
    }

    public void removePolygon(MapJNI.Polygon2D polygon) {
        if (this.nativeMap == null || polygon == null) {
            return;
        }
        this.nativeMap.updatePolygon(polygon);
    }

    /**
     * -------------------- Mask and layer --------------------
     */
    public int addMaskLayer(int red, int green, int blue, int alpha, int highlight, float z) {
        if (this.nativeMap == null) {
            return -1;
        }
        if (red < 0) {
            red = 0;
        }
        if (red > 255) {
            red = 255;
        }
        if (green < 0) {
            green = 0;
        }
        if (green > 255) {
            green = 255;
        }
        if (blue < 0) {
            blue = 0;
        }
        if (blue > 255) {
            blue = 255;
        }
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 255) {
            alpha = 255;
        }

        int color[] = new int[4];
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = 255 - alpha;
        MapJNI.MaskLayer layer = new MapJNI.MaskLayer();
        layer.color = color;
        if (this.viewport != null) {
            layer.width = this.viewport.width();
            layer.height = this.viewport.height();
        }
        layer.zIndex = z;
        layer.layer = highlight;
        int order = this.nativeMap.addMaskLayer(layer);
        if (order == -1) {
            return order;
        }
        if (highlight != -1) {
            this.layerManager.setHighlight(order, highlight);
        }
        return order;
    }

    /**
     * Clamped, inverted, then lifted from 0 to 1: opacity 255 gives 1, 100 gives 155, -5 gives
     * 255.
     */
    public void setLayerOpacity(int order, int opacity) {
        if (this.nativeMap == null) {
            return;
        }
        if (opacity < 0) {
            opacity = 0;
        }

        if (opacity > 255) {
            opacity = 255;
        }
        opacity = 255 - opacity;
        if (opacity == 0) {
            opacity = 1;
        }
        this.nativeMap.setViewSize(order, opacity);
    }

    public void hideLayer(int order) {
        if (this.nativeMap == null) {
            return;
        }
        this.nativeMap.setTilt(order);
    }

    public void showLayer(int order) {
        if (this.nativeMap == null) {
            return;
        }
        this.nativeMap.setMapStyle(order);
    }

    /**
     * The tile provider's city name wins, and the engine is asked only when the provider is absent
     * or returns null; without an engine the result is "".
     */
    public String getNameAt(GeoPoint geo) {
        if (this.mapConfig != null) {
            TileBitmapProvider tileBitmapProvider = this.mapConfig.getTileBitmapProvider();
            if (tileBitmapProvider != null) {
                String result = tileBitmapProvider.getCityName(geo);
                if (result != null) {
                    return result;
                }
            }
        }
        if (this.nativeMap == null) {
            return "";
        }
        return this.nativeMap.getCityName(geo);
    }

    /**
     * Only called from setTrafficEnabled, paired with starting the traffic controller.
     */
    private void enableNativeUpdates() {
        if (this.nativeMap != null) {
            this.nativeMap.resume();
        }
    }

    private void disableNativeUpdates() {
        if (this.nativeMap != null) {
            this.nativeMap.suspend();
        }
    }

    public void setNativeEnabled(boolean enabled) {
        if (this.nativeMap == null) {
            return;
        }
        this.nativeMap.setRouteNameVisible(enabled);
    }

    public void reset() {
        if (this.nativeMap == null) {
            return;
        }
        this.nativeMap.clearRouteNames();
    }

    /**
     * Passes every argument unchanged to the engine's route bubble call.
     */
    public void setRoute(List<RouteSectionWithName> routeSectionWithNames, long matchPoints, List<GeoPoint> lineRoute, int trafficDrawSize, int co, String name, String sectionId, int color, int unableColor) {
        if (this.nativeMap == null) {
            return;
        }
        this.nativeMap.addRouteBubbles(routeSectionWithNames, matchPoints, lineRoute, trafficDrawSize, co,
                name, sectionId, color, unableColor);
    }

    public void selectRoute(long matchPoints) {
        if (this.nativeMap == null) {
            return;
        }
        this.nativeMap.deleteRouteNames(matchPoints);
    }

    /**
     * The bytes pass to the engine unread.
     */
    public void setTrafficData(byte[] data) {
        if (this.nativeMap == null) {
            return;
        }
        this.nativeMap.setTrafficEventData(data);
    }

    public void setTrafficEvents(TrafficEventModel[] events) {
        if (this.nativeMap == null) {
            return;
        }
        this.nativeMap.updateTrafficIcons(events);
    }

    public void flushCache() {
        if (this.nativeMap == null) {
            return;
        }
        this.nativeMap.clearTrafficIcons();
    }

    /**
     * Also called by drawFrame whenever markers were committed.
     */
    public void updateRenderer() {
        this.renderer.requestRender();
    }

    /**
     * -------------------- Map styling --------------------
     */
    public void setSatelliteEnabled(boolean enabled) {
        if (this.nativeMap != null) {
            this.nativeMap.set2DStyle(enabled);
        }
    }

    /**
     * -1 means no engine.
     */
    public int getZoomLevel() {
        if (this.nativeMap != null) {
            return this.nativeMap.getRenderMapType();
        }
        return -1;
    }

    public void setZoomLevel(int value) {
        if (this.nativeMap != null) {
            this.nativeMap.setDisplayMode(value);
        }
    }

    public void setRotation(int value) {
        if (this.nativeMap != null) {
            this.nativeMap.setLayerVisible(value);
        }
    }

    public void setHeatTileCallback(MapJNICallback.HeatTileLoadCallback callback) {
        if (this.nativeMap != null) {
            this.nativeMap.setHeatTileCallback(callback);
        }
    }

    public void setCenterOffset(int x, int y) {
        if (this.nativeMap != null) {
            this.nativeMap.setMargin(x, y);
        }
    }

    public void setRendererEnabled(boolean enabled) {
        this.renderer.setRenderEnabled(enabled);
    }

    public void setLevelRange(int minLevel, int maxLevel) {
        if (this.nativeMap != null) {
            this.nativeMap.setLogoPosition(minLevel, maxLevel);
        }
    }

    /**
     * Delegates to the map state, or "" when there is none.
     */
    @Override
    public String toString() {
        MapState state = this.mapState;
        if (state != null) {
            return state.toString();
        }
        return "";
    }

    public MarkerManager getFrameDrawer() {
        return this.frameDrawer;
    }

    /**
     * The task list has its own lock, separate from the synchronized methods' monitor on this
     * queue, so peekTask and removeTask guard the list alone. current holds the head task from
     * prepareTask through applyTask and captureFrame.
     */
    private class CaptureQueue {
        private final ArrayList<CaptureTask> tasks = new ArrayList<CaptureTask>();

        private CaptureTask current;

        /**
         * Returns the head without removing it, or null when the list is empty.
         */
        private CaptureTask peekTask() {
            synchronized (tasks) {
                return (tasks.size() > 0) ? tasks.get(0) : null;
            }
        }

        /**
         * Takes the next capture task and fits the map to its region.
         */
        public synchronized CaptureTask prepareTask(GL10 gl) {
            current = peekTask();
            if (current == null) {
                return null;
            }

            // A task with state 1 is removed without being drawn, which also ends the capture.
            if (current.isPending()) {
                removeTask(current);
                return null;
            }

            renderer.beginCapture();
            Rect surface = current.region;
            int width = current.bitmapWidth;
            int height = current.bitmapHeight;

            Rect bitmap = new Rect();
            // With density 2, viewport 1080×1920 and a 600×400 bitmap: padding 40, left and right
            // 40+240=280, top and bottom 40+760=800. Each pair holds one margin, not an area.
            int padding = (int) (DisplayUtils.getDensity(context) * 20.0f);
            bitmap.left = bitmap.right = padding + (viewport.width() - width) / 2;
            bitmap.top = bitmap.bottom = padding + (viewport.height() - height) / 2;

            renderer.fitBounds(surface, bitmap);
            return current;
        }

        /**
         * Draws the overlay of the current task and marks it finished on the next GL pass.
         */
        public synchronized void applyTask(GL10 gl, MarkerManager markerManager, OnMapTransformer map) {
            // current is non-null here because drawFrame calls this only after prepareTask
            // returned a task. A group gets drawSpecial and then its normal draw.
            if (nativeMap == null)
                return;
            MapElement element = current.overlay;
            if (element != null) {
                if (element instanceof ElementGroup) {
                    ((ElementGroup) element).drawSpecial(markerManager, map);
                }
                element.draw(markerManager, map);
            }

            // The posted task reads current when it runs, not when posted, and since the drain
            // happens after this frame, isFinished stays false for the rest of this drawFrame.
            postGlTask(new GlTask() {
                @Override
                public void execute(GL10 gl) {
                    current.setState(3);
                }
            });
        }

        /**
         * Reads the frame into a bitmap and hands it to the task's callback.
         */
        public synchronized void captureFrame(GL10 gl, MarkerManager markerManager, OnMapTransformer map) {
            // Guards against a call with no task or one with state 1.
            if (current == null || current.isPending()) {
                return;
            }

            int width = current.bitmapWidth;
            int height = current.bitmapHeight;
            BitmapCallback callback = current.callback;
            MapElement element = current.overlay;

            // Pixels are read even when the callback is skipped because the task is already done;
            // removeTask then ends the capture.
            Bitmap result = readPixels(gl, width, height);
            if (callback != null && !current.isDone()) {
                callback.onBitmapLoaded(result, element);
            }

            removeTask(current);
        }

        /**
         * Idempotent: a task already done is ignored, so endCapture runs once per task.
         */
        private void removeTask(CaptureTask task) {
            if (task == null || task.isDone()) {
                return;
            }

            task.markDone();
            synchronized (tasks) {
                tasks.remove(task);
            }
            renderer.endCapture();
        }

        /**
         * Reads a width×height block centred in the viewport: with 1080×1920 and 600×400, x=240
         * and y=760. Two int arrays of width×height are held at once, so 600×400 uses 240000 ints
         * each.
         */
        private Bitmap readPixels(GL10 gl, int width, int height) {
            int[] pixels = new int[width * height];
            int[] modifiedPixels = new int[width * height];
            IntBuffer buffer = IntBuffer.wrap(pixels);
            buffer.position(0);

            int x = (viewport.width() - width) / 2;
            int y = (viewport.height() - height) / 2;

            gl.glReadPixels(x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);

            // Flip rows and swap red and blue channels
            for (int i = 0; i < height; ++i) {
                for (int j = 0; j < width; ++j) {
                    int pix = pixels[i * width + j];
                    int pb = (pix >> 16) & 0xff;
                    int pr = (pix << 16) & 0xff0000;
                    modifiedPixels[(height - i - 1) * width + j] = (pix & 0xff00ff00) | pr | pb;
                }
            }

            Bitmap bitmap;
            try {
                // RGB_565 keeps no alpha, so transparency in the frame is lost.
                bitmap = Bitmap.createBitmap(modifiedPixels, width, height,
                        Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
                bitmap = Bitmap.createBitmap(modifiedPixels, width, height,
                        Bitmap.Config.RGB_565);
            }
            return bitmap;
        }

    }

    private CaptureQueue captureQueue;

    /**
     * state 0 is the default, 1 makes prepareTask drop the task, 2 is set by markDone, and 3 is
     * set by the task applyTask posts. Only isDone and markDone are synchronized.
     */
    private class CaptureTask {
        private MapElement overlay;

        private BitmapCallback callback;
        private int bitmapWidth;
        private int bitmapHeight;
        private Rect region;
        private int state;

        public synchronized boolean isDone() {
            return state == 2;
        }

        public synchronized void markDone() {
            state = 2;
        }

        public boolean isPending() {
            return state == 1;
        }

        public boolean isFinished() {
            return state == 3;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * The latitude is taken from E6 form, so 39900000 becomes 39.9. At 2.0 metres per pixel, 100
     * metres gives 50 pixels. A null point, missing state or transformer, or zero scale gives 0.
     */
    public float metersToPixels(double meters, GeoPoint point) {
        if (point == null) {
            return 0;
        }
        if (mapState == null) {
            return 0;
        }
        if (projector == null) {
            return 0;
        }

        double dis = projector.metersPerPixel(point.getLatitudeE6() / 1E6);

        if (dis == 0) {
            return 0;
        }

        return ((float) (meters / dis));
    }

    /**
     * The argument is cast to String, so any other type throws ClassCastException.
     */
    @Override
    public void update(Observable observable, Object stylePath) {
        String newStylePath = (String) stylePath;
        HWLog.b("hw", "UpdateMapResource");
        nativeMap.setStylePath(newStylePath);
    }

    /**
     * The mode is set before the style files are reloaded from the path provider, which exists
     * only after initialize().
     */
    public void setMapStyle(int style) {
        nativeMap.setMapMode(style);
        final String stylePath = resourceConfig.getStylePath();
        final String cachePath = resourceConfig.getCachePath();
        final String configPath = resourceConfig.getConfigPath();
        nativeMap.setStyleFiles(stylePath, cachePath, configPath);
    }

    public void setPadding(float x, float y, float width, float height) {
        if (nativeMap == null) {
            return;
        }
        nativeMap.setScreenRect(x, y, width, height);
    }

    public void setOverlayEnabled(boolean show) {
        if (nativeMap == null) {
            return;
        }

        nativeMap.setFishBoneGrayBubbleOnly(show);
    }

    /**
     * Before initialize() there is no traffic controller, so the call is ignored and the flag
     * keeps its value.
     */
    public void setTrafficEnabled(boolean visible) {
        if (trafficController == null) {
            return;
        }

        this.trafficEnabled = visible;
        if (this.trafficEnabled) {
            enableNativeUpdates();
            trafficController.start();
        } else {
            disableNativeUpdates();
            trafficController.stop();
        }
    }

    public LatLng getTopLeft() {
        return this.nativeMap.getRouteArrowFurthestPoint();
    }

    public LatLng getBottomRight() {
        return this.nativeMap.getMarkerCoordinate();
    }

    public void highlightRoute(long routeId, int group, boolean selected) {
        if (nativeMap == null) {
            return;
        }
        this.nativeMap.updateItemShowState(routeId, group, selected);
    }

    /**
     * Returns null, not an empty list, when there is no engine.
     */
    public List<TrafficEventRoutePoint> getTrafficRoutePoints() {
        if (nativeMap == null) {
            return null;
        }
        return this.nativeMap.getTrafficEventRoutePoints();
    }

}
