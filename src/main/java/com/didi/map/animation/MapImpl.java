/*
 * Extends the tile-layer map view with an ordered overlay registry, touch hit-testing, compass
 * handling, camera and zoom notifications, and one-shot screenshots. Overlays sit in one list
 * ordered by z-index, plus per-kind lists (markers, routes, others). Each GL frame draws them
 * before the base frame, and taps search those lists from topmost down. Engine callbacks (camera
 * change, map stable, scale change) arrive off the UI thread and reach outside listeners through
 * messageHandler or through mapEventListener events. The overlay lists, markerOnTapedId and
 * bubblesOverlay are shared between the render and input threads under the lock monitor, and
 * initialize must run before the GL surface is created.
 */
package com.didi.map.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.StringUtil;
import com.didi.map.MapJNI;
import com.didi.map.alpha.adapt.HolderOverlay;
import com.didi.map.alpha.adapt.InfoWindowHolder;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.adapt.MarkerOverlay;
import com.didi.map.alpha.adapt.Overlay;
import com.didi.map.alpha.adapt.ProjectedOverlay;
import com.didi.map.alpha.adapt.RouteOverlay;
import com.didi.map.alpha.maps.internal.AllGestureDispatcher;
import com.didi.map.alpha.maps.internal.BubblesOverlay;
import com.didi.map.alpha.maps.internal.OverlayRenderer;
import com.didi.map.alpha.maps.internal.OverlayTouchEvents;
import com.didi.map.alpha.maps.internal.SizeChangedListener;
import com.didi.map.alpha.maps.internal.SurfaceEvents;
import com.didi.map.alpha.maps.internal.ZoomLevelUtil;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.MapController;
import com.didi.map.core.MapGestureControl;
import com.didi.map.core.animation.MapAnimation;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.base.OnMapStabledListener;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.CameraEvent;
import com.didi.map.core.base.impl.GestureCallback;
import com.didi.map.core.base.impl.MarkerManager;
import com.didi.map.core.base.impl.OnMapModeListener;
import com.didi.map.core.base.impl.OnMapReadyListener;
import com.didi.map.core.gl.GLContext;
import com.didi.map.core.overlay.ItemRegistry;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapListeners;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.MapGestureDispatcher;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.animation.BaseAnimation;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapImpl extends MapTileLayer {
    private static final String TAG = MapImpl.class.getSimpleName();
    /**
     * Monitor shared by the render thread and the input/UI callers; it guards the four overlay
     * lists, markerOnTapedId and bubblesOverlay, so any code that reads or edits those must hold
     * it.
     */
    public final byte[] lock = new byte[0];
    /**
     * 纹理缓存
     */
    public GLContext textureCache;
    /**
     * 响应气泡
     */
    private BubblesOverlay bubblesOverlay;
    /**
     * 标注响应
     */
    private String markerOnTapedId = "";
    /**
     * 气泡Adapter
     */
    public InfoWindowHolder overlayHolder = null;
    /**
     * 是否隐藏气泡
     */
    private boolean tapInfoWindowHidden = false;
    /**
     * 相机动画
     */
    public MapAnimation cameraAnimation = null;
    public MapAnimation scrollAnimation = null;
    /**
     * 缩放动画
     */
    public MapAnimation zoomAnimation = null;
    /**
     * 旋转动画
     */
    public MapAnimation rotateAnimation = null;
    public BaseAnimation.AnimationListener infoWindowAdapter = null;
    /**
     * Receives MapEvent objects: type 0 carries the zoom-in/zoom-out flags and type 1 carries the
     * zoom level and metres per pixel.
     */
    private MapEvent.Listener mapEventListener = null;
    /**
     * 所有的覆盖物
     */
    private final List<Overlay> overlays = new ArrayList<>();
    /**
     * 单独保存所有的Marker标注
     */
    private final List<Overlay> markers = new ArrayList<>();
    /**
     * 单独保存所有的RouteOverlay标注
     */
    private final List<Overlay> routeOverlays = new ArrayList<>();
    /**
     * 各种各样杂七杂八的Overlay标注
     */
    private final List<Overlay> otherOverlays = new ArrayList<>();
    /**
     * 按Overlay类型记录点击处理者
     */
    private Map<Class<? extends Overlay>, OverlayRenderer> rendererMap =
            new HashMap<Class<? extends Overlay>, OverlayRenderer>();
    /**
     * Created lazily by addSizeChangedListener; it stays null until the first listener is added,
     * and release sets it back to null.
     */
    private List<SizeChangedListener> sizeChangedListeners = null;

    /**
     * 地图点击事件处理
     */
    public MapListeners.MapClickListener mapClickListener = null;
    /**
     * Marker点击事件处理
     */
    public OverlayTouchEvents.Listener touchEventListener = null;
    /**
     * 相机角度改变事件处理
     */
    public MapListeners.CameraChangeListener cameraChangeListener = null;
    /**
     * 长按事件处理
     */
    public MapListeners.LongPressListener longPressListener = null;
    /**
     * 标签点击事件处理
     */
    public MapListeners.LabelClickListener labelListener = null;
    /**
     * 路线标签回调
     */
    public MapListeners.LabelRouteCallback routeCallback = null;
    /**
     * Compass size fields; only compassPaddingX/Y, compassX and the icon bitmap take part in the
     * hit test below.
     */
    private float compassWidth = 100.0f;
    private float compassHeight = 100.0f;
    /**
     * 是否使能罗盘
     */
    private boolean compassEnabled = true;
    /**
     * Starts as 10 and is rewritten in the constructor to 10 times the display density plus half
     * the compass bitmap width, so it ends up as the compass centre. hitCompass uses it for both
     * the x and the y centre.
     */
    private int compassX = 10;
    /**
     * 指南针偏移
     */
    private int compassPaddingX = 0;
    /**
     * 指南针偏移
     */
    private int compassPaddingY = 0;
    /**
     * 指南针的位图信息
     */
    private IconPair compassLayer = null;
    /**
     * When true, the tapped overlay is still drawn last even if it reports itself invisible,
     * instead of getting onInvisible.
     */
    private boolean infoWindowStill = false;
    /**
     * 地图监听事件
     */
    private MapGestureDispatcher mapListener = null;
    private boolean scrollEnabled = true;
    private boolean zoomEnabled = true;
    private boolean skewEnabled = true;
    private boolean rotateEnabled = true;
    /**
     * 最大缩放级别
     */
    private int maxZoomLevel = 22;
    /**
     * 最小缩放级别
     */
    private int minZoomLevel = 21;
    /**
     * 比较器
     */
    private Comparator<Overlay> zOrderComparator = new Comparator<Overlay>() {
        // Orders overlays by ascending z-index using Float.compare. Collections.sort is stable, so
        // overlays with equal z keep their insertion order in the per-kind lists.
        public int compare(Overlay p1, Overlay p2) {
            return compareByZIndex(p1, p2);
        }

        public int compareByZIndex(Overlay ms1, Overlay ms2) {
            return Float.compare(ms1.getZIndex(), ms2.getZIndex());
        }
    };

    /**
     * Gesture switches the engine queries: pinch, two-finger tap and double-tap-drag all follow
     * the single zoomEnabled flag, while fling and plain double-tap keep the base class answer and
     * no setter here changes them.
     */
    private MapGestureControl gestureControl = new MapGestureControl() {

        // 快速滚动
        @Override
        public boolean isFlingEnabled() {
            return super.isFlingEnabled();
        }

        // 移动
        @Override
        public boolean isScrollEnabled() {
            return scrollEnabled;
        }

        // 二指平行滑动调整角度
        @Override
        public boolean isSkewEnabled() {
            return skewEnabled;
        }

        // 二指旋转
        @Override
        public boolean isRotateEnabled() {
            return rotateEnabled;
        }

        // 二指双击
        @Override
        public boolean isTwoFingerTapZoomEnabled() {
            return zoomEnabled;
        }

        // 双击放大
        @Override
        public boolean isDoubleTapZoomEnabled() {
            return super.isDoubleTapZoomEnabled();
        }

        // 二指缩小
        @Override
        public boolean isPinchZoomEnabled() {
            return zoomEnabled;
        }

        // 双击后上下滑动
        @Override
        public boolean isDoubleTapDragZoomEnabled() {
            return zoomEnabled;
        }
    };

    /**
     * 相机改变监视往主线程发消息
     */
    private final OnMapReadyListener cameraListener = new OnMapReadyListener() {
        // Called by the engine on camera moves, possibly off the UI thread. mapEventListener is
        // notified at once on this thread. The CameraPosition for cameraChangeListener is built
        // later on messageHandler's thread, and only if that listener is set now.
        @Override
        public void onCameraChanged(CameraEvent source) {
            notifyCameraChanged();
            if (cameraChangeListener == null) {
                return;
            }
            messageHandler.sendEmptyMessage(0);
        }
    };
    /**
     * 用于处理定时刷新的handler
     */
    public Handler handler = null;
    private boolean zoomInEnabled = true;
    private boolean zoomOutEnabled = true;
    /**
     * 引擎内部比例尺变化处理
     */
    private final OnMapScaleChangedListener scaleChangedListener = new OnMapScaleChangedListener() {

        @Override
        public void onScaleChanged(ScaleChangedType type) {
            // Only whole-level changes recompute the zoom-in/zoom-out availability; finer scale
            // changes are ignored here.
            if (type != ScaleChangedType.SCALE_LEVEL_CHANGED) {
                return;
            }
            updateZoomEnable();
            notifyZoomEnable();
        }

    };
    /**
     * 每10秒定时刷新
     */
    private Runnable periodicRefresh = new Runnable() {
        // Runs every 10 seconds once the constructor has posted it. Removing pending callbacks
        // before re-posting keeps a single copy queued even if run was also posted elsewhere.
        // release stops it by clearing the handler.
        @Override
        public void run() {
            getMap().onPeriodicRefresh();
            handler.removeCallbacks(periodicRefresh);
            handler.postDelayed(periodicRefresh, 10000);
        }
    };
    /**
     * 处理逻辑,对外回调
     */
    private final Handler messageHandler = new Handler() {
        // Built with the no-argument Handler constructor, so it delivers on the looper of the
        // thread that created this view. what 0 turns the current camera into a CameraPosition,
        // and what 1 forwards map stability to mapListener.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                MapController mapController = getMap();
                GeoPoint center = mapController.getCenter();
                if (center == null) {
                    return;
                }
                if (cameraChangeListener == null) {
                    return;
                }
                LatLng target = MapUtil.getLatLngFromGeoPoint(center);
                float bearing = mapController.getRotateAngle();  // 方向角
                // Normalizes a negative bearing into [0, 360). For example -30 gives -30 % 360 +
                // 360 = 330, and -390 gives -30 + 360 = 330 as well.
                if (bearing < 0.0F) {
                    bearing = bearing % 360.0F + 360.0F;
                }
                float tilt = mapController.getSkewAngle();  // 倾斜角
                // The fractional zoom is the integer engine level plus log2 of the scale factor.
                // Level 15 with scale 2 gives 16, and scale 0.5 gives 14.
                float zoom = (float) (mapController.getZoomLevel() +
                        Math.log(mapController.getScale()) / Math.log(2.0D)); // 缩放级别
                // Clamps the reported zoom to [minZoomLevel, toMapLevel(maxZoomLevel) - 1], the
                // same upper bound that updateZoomEnable uses to disable zoom-in.
                if (zoom < minZoomLevel) {
                    zoom = minZoomLevel;
                } else if (zoom > ZoomLevelUtil.toMapLevel(maxZoomLevel) - 1) {
                    zoom = ZoomLevelUtil.toMapLevel(maxZoomLevel) - 1;
                }
                CameraPosition cameraPosition = CameraPosition.builder().zoom(zoom)
                        .target(target).bearing(bearing).tilt(tilt).build();
                cameraChangeListener.onCameraChange(cameraPosition);
            } else if (msg.what == 1) {
                if (mapListener != null) {
                    mapListener.onMapStable();
                }
            }
        }
    };
    /**
     * Public camera/padding state kept for other map components; nothing in this class reads the
     * anchor, target or padding fields.
     */
    public LatLng anchorLatLng = null;
    public LatLng targetLatLng = null;
    public int leftPadding = 0;
    public int topPadding = 0;
    public int rightPadding = 0;
    public int bottomPadding = 0;
    public int extraPadding = 0;
    /**
     * Surface size in pixels, set in onSurfaceChanged. It is used for the screenshot buffer size
     * and the default navigation fix point, and stays 0 until the first surface change.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    /**
     * Stored for outside use; this class never calls it.
     */
    public MapListeners.CancelableCallback surfaceListener = null;
    /**
     * 截屏位图配置
     */
    private Bitmap.Config screenshotConfig = Bitmap.Config.RGB_565;
    /**
     * 首帧绘制后是否还需请求一次渲染
     */
    private boolean needsRedraw = true;
    /**
     * 指南针监听
     */
    public MapListeners.CompassClickListener compassClickListener = null;
    /**
     * 界面变换监听事件
     */
    private SurfaceEvents.OnSurfaceChangedListener surfaceChangedListener = null;

    /*导航中心点的屏幕位置*/
    private int naviFixX = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE marks "not set yet". getNaviCenter replaces an unset 3D fix with the view
     * centre, and onSurfaceChanged recomputes both fixes from the ratio fields.
     */
    private int naviFixY = Integer.MIN_VALUE;
    private int naviFixX2D = Integer.MIN_VALUE;
    private int naviFixY2D = Integer.MIN_VALUE;
    /**
     * Fraction of the view width/height at which the 3D navigation fix point sits; 0.5/0.5 is the
     * view centre, so a 1080x1920 surface gives (540, 960).
     */
    public float fixRatioX = 0.5f;
    public float fixRatioY = 0.5f;

    public float fixRatio2DX = 0.5f;
    public float fixRatio2DY = 0.5f;
    /**
     * Cached geographic navigation centre; once set by either setNaviCenter or getNaviCenter it is
     * returned unchanged until setNaviCenter edits it.
     */
    private GeoPoint naviCenter = null;
    /**
     * Fan-out dispatcher for MapAllGestureListener objects, created by the first addTouchListener;
     * every callback below checks it for null first.
     */
    private AllGestureDispatcher touchListener;

    /**
     * Holds the compass bitmap loaded in the constructor; hitCompass reads its non-highlighted
     * icon.
     */
    private IconPair compassOverlay = new IconPair();
    private DidiMapExt.RenderPerformance renderPerformance;
    /**
     * Engine gesture callbacks. Each one first does any local handling (tap dispatch, pressed
     * state), then forwards to mapListener and/or touchListener when they exist. Every one returns
     * false.
     */
    private final GestureCallback gestureListener = new GestureCallback() {

        // 双击
        @Override
        public boolean onDoubleTap(float x, float y) {
            if (mapListener != null) {
                mapListener.onDoubleTap(x, y);
            }
            if (touchListener != null) {
                touchListener.onDoubleTap(x, y);
            }
            return false;
        }

        // 单击
        @Override
        public boolean onSingleTap(float x, float y) {
            // A failure while handling the tap is logged and swallowed, so the gesture listeners
            // below are still told about the tap.
            try {
                handleSingleTap(x, y);
            } catch (Exception e) {
                HWLog.log(1, "hw", "onSingleTap error : " + e.getMessage());
            }
            if (mapListener != null) {
                mapListener.onSingleTap(x, y);
            }
            if (touchListener != null) {
                touchListener.onSingleTap(x, y);
            }
            return false;
        }

        // 快速滑动
        @Override
        public boolean onFling(float x, float y) {
            if (mapListener != null) {
                mapListener.onFling(x, y);
            }
            if (touchListener != null) {
                touchListener.onFling(x, y);
            }
            return false;
        }

        // 滚动地图
        @Override
        public boolean onScroll(float x, float y) {
            if (mapListener != null) {
                mapListener.onScroll(x, y);
            }
            if (touchListener != null) {
                touchListener.onScroll(x, y);
            }
            return false;
        }

        // 长按地图
        @Override
        public boolean onLongPress(float x, float y) {
            // A long press first tries overlay long-press handling and then map long-click.
            // Listeners get the event whatever handleTap returns.
            handleTap(x, y);
            if (mapListener != null) {
                mapListener.onLongPress(x, y);
            }
            if (touchListener != null) {
                touchListener.onLongPress(x, y);
            }
            return false;
        }

        // 单指抬起
        @Override
        public boolean onSingleTapUp(float x, float y) {
            if (touchListener != null) {
                touchListener.onSingleTapUp(x, y);
            }
            return false;
        }

        // 双击事件
        @Override
        public boolean onDoubleTapEvent(float x, float y) {
            if (touchListener != null) {
                touchListener.onDoubleTapEvent(x, y);
            }
            return false;
        }

        // 滑动结束
        @Override
        public boolean onScrollEnd(float x, float y) {
            if (touchListener != null) {
                touchListener.onScrollEnd(x, y);
            }
            return false;
        }

        // 长按结束
        @Override
        public boolean onLongPressEnd(float x, float y) {
            if (touchListener != null) {
                touchListener.onLongPressEnd(x, y);
            }
            return false;
        }

        // 地图开始拖动
        @Override
        public boolean onDragStart() {
            if (touchListener != null) {
                touchListener.onDragStart();
            }
            return false;
        }

        @Override
        public boolean onZoom(float x) {
            if (touchListener != null) {
                touchListener.onZoom(x);
            }
            return false;
        }

        // 地图拖动结束
        @Override
        public boolean onDragEnd() {
            if (touchListener != null) {
                touchListener.onDragEnd();
            }
            return false;
        }

        // 用两指绕屏幕中任意一点做旋转或以两指的中点做多点触屏操作

        @Override
        public boolean onRotate(PointF firstDown, PointF lastDown,
                                float rotateRadians) {
            if (touchListener != null) {
                touchListener.onRotate(firstDown, lastDown, rotateRadians);
            }
            return false;
        }

        @Override
        public boolean onTwoFingerScroll(PointF firstDown, PointF latestDown,
                                         double dx, double dy) {
            if (touchListener != null) {
                touchListener.onTwoFingerScroll(firstDown, latestDown, dx, dy);
            }
            return false;
        }


        // Marks the info window of every marker under the finger as pressed, then repeats for all
        // touched markers rather than stopping at the first.
        @Override
        public boolean onDown(float x, float y) {
            boolean redraw = false;
            synchronized (lock) {
                for (Overlay overlay : markers) {
                    if (overlay instanceof MarkerOverlay) {
                        MarkerOverlay marker = (MarkerOverlay) overlay;
                        if (marker.isTouched(x, y)) {
                            // setPressed reports whether the state changed, so a frame is
                            // requested only when at least one window actually changes appearance.
                            if (marker.getInfoWindowHolder().setPressed(true)) {
                                redraw = true;
                            }
                        }
                    }
                }
                if (redraw) {
                    requestRender();
                }
            }
            if (mapListener != null) {
                mapListener.onDown(x, y);
            }
            if (touchListener != null) {
                touchListener.onDown(x, y);
            }
            return false;
        }

        // Mirror of onDown: clears the pressed state on touched markers' info windows and
        // re-renders only if any changed. A finger that moved off a marker before lifting leaves
        // that marker pressed, because only markers under the up point are reset.
        @Override
        public boolean onUp(float x, float y) {
            boolean redraw = false;
            synchronized (lock) {
                for (Overlay overlay : markers) {
                    if (overlay instanceof MarkerOverlay) {
                        MarkerOverlay marker = (MarkerOverlay) overlay;
                        if (marker.isTouched(x, y)) {
                            if (marker.getInfoWindowHolder().setPressed(false)) {
                                redraw = true;
                            }
                        }
                    }
                }
                if (redraw) {
                    requestRender();
                }
            }
            if (mapListener != null) {
                mapListener.onUp(x, y);
            }
            if (touchListener != null) {
                touchListener.onUp(x, y);
            }
            return false;
        }

        @Override
        public void onCancel() {

        }

        @Override
        public boolean onShowPress(float x, float y) {
            if (touchListener != null) {
                touchListener.onShowPress(x, y);
            }
            return false;
        }
    };

    /**
     * Loads the compass bitmap from assets, scales it and derives its centre. It then reads the
     * engine zoom bounds, registers gesture, stability, gesture-control and scale listeners, and
     * schedules the first periodic refresh 10 seconds later. With density 2 and a 60 px adapted
     * bitmap, compassX becomes 10 * 2 + 30 = 50.
     */
    public MapImpl(Context context) {
        super(context);
        Bitmap compass = MapUtil.getBitmapFromAsset(context, "compass.png");
        if (compass != null) {
            Bitmap adaptBitmap = MapUtil.adaptFromXhResource(compass);
            // Density is applied before adding half the bitmap width, because the bitmap width is
            // already in pixels while the base 10 is in density-independent units.
            compassX = (int) (compassX * context.getResources().getDisplayMetrics().density);
            compassX += adaptBitmap.getWidth() / 2;
            compassOverlay.setIcon(false, adaptBitmap, "compass", 1);
        }
        // maxZoomLevel is kept in zoom-level units and converted back with toMapLevel wherever it
        // is compared against engine levels.
        maxZoomLevel = ZoomLevelUtil.toZoomLevel(getMap().getMaxLevel());
        minZoomLevel = getMap().getMinZoomLevel();
        addGestureCallback(gestureListener);
        getMap().setOnMapStabledListener(stableListener);
        getMap().setGestureControl(gestureControl);
        getMap().addOnMapScaleChangedListener(scaleChangedListener);
        // handler is public and may be assigned by outside code after construction;
        // periodicRefresh and release use whatever instance it holds then.
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(periodicRefresh, 10000);
    }

    /**
     * Must run after construction and before the GL surface is created. It sets up networking with
     * the application context, initializes the base layer, fetches the texture cache used by
     * onSurfaceCreated, and turns off the engine's logo, compass and scale bar so this view can
     * supply its own.
     */
    public void initialize(Context context) {
        initNetwork(context.getApplicationContext());
        super.init();
        textureCache = getTextureCache();
        getMap().setLogoEnabled(false);
        getMap().setEngineCompassEnabled(false); // 去掉引擎默认的指南针
        getMap().setScaleBarEnabled(false); // 关闭比例尺
        getMap().requestRedraw(); // 请求刷新MAP
    }

    /**
     * Depends on initialize having set textureCache; if the surface is created first, this call
     * throws a NullPointerException.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        textureCache.onSurfaceCreated();
    }

    /**
     * Stores the new surface size and recomputes both navigation fix points from their ratios. For
     * a 1080x1920 surface at 0.5/0.5 both fixes become (540, 960). The surface listener is
     * notified last so it sees the updated values.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        viewWidth = width;
        viewHeight = height;
        setNaviFix((int) (viewWidth * fixRatioX), (int) (viewHeight * fixRatioY));
        setNaviFix2D((int) (viewWidth * fixRatio2DX), (int) (viewHeight * fixRatio2DY));
        if (surfaceChangedListener != null) {
            surfaceChangedListener.onSurfaceChanged();
        }
    }

    /**
     * Requests one extra render the first time a frame finishes; later calls do nothing because
     * needsRedraw stays false.
     */
    public void renderIfNeeded() {
        if (needsRedraw) {
            needsRedraw = false;
            requestRender();
        }
    }

    public void setRenderPerformance(DidiMapExt.RenderPerformance renderPerformance) {
        this.renderPerformance = renderPerformance;
    }

    /**
     * 截屏
     *
     * @param bitmapConfig bitmap的配置
     */
    public void requestScreenshot(Handler handler, Bitmap.Config bitmapConfig) {
        // Arms a one-shot capture: the next onDrawFrame sees a non-null screenshotHandler, reads
        // the frame and posts it. requestRefresh makes sure such a frame is drawn even when the
        // map is idle.
        this.screenshotHandler = handler;
        this.screenshotConfig = bitmapConfig;
        getMap().requestRefresh();
    }

    /**
     * Reads the framebuffer, converts it to a Bitmap and posts it to the waiting handler as
     * message what 0; the object is null if bitmap creation ran out of memory.
     */
    private void captureScreen(GL10 gl) {
        int w = viewWidth, h = viewHeight;
        // Two full-frame int arrays are allocated, one for the raw GL pixels and one for the
        // reordered output. A 1080x1920 view needs about 8 MB each.
        int bitmapSource[] = new int[w * h];
        int bitmapSouce[] = new int[w * h];
        IntBuffer intb = IntBuffer.wrap(bitmapSource);
        intb.position(0);
        gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA,
                GL10.GL_UNSIGNED_BYTE, intb);
        int offset1, offset2;
        // GL rows start at the bottom, so source row i is written to destination row h - i - 1 to
        // produce a top-down image.
        for (int i = 0; i < h; i++) {
            offset1 = i * w;
            offset2 = (h - i - 1) * w;
            for (int j = 0; j < w; j++) {
                int texturePixel = bitmapSource[offset1 + j];
                // Swaps the bytes at bits 0-7 and 16-23 and keeps the other two in place. For
                // 0x80302010 this gives blue 0x30, red 0x00100000, and 0x80002000 | red | blue =
                // 0x80102030.
                int blue = (texturePixel >> 16) & 0xff;
                int red = (texturePixel << 16) & 0x00ff0000;
                int pixel = (texturePixel & 0xff00ff00) | red | blue;
                bitmapSouce[offset2 + j] = pixel;
            }

        }
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(bitmapSouce, w, h, screenshotConfig);
        } catch (OutOfMemoryError e) {
            // 避免内存不足引起的crash
        }
        // The handler is cleared after one message, so each requestScreenshot yields one capture.
        if (screenshotHandler != null) {
            Message msg = screenshotHandler.obtainMessage(0, bitmap);
            screenshotHandler.sendMessage(msg);
            screenshotHandler = null;
        }
    }

    /**
     * Always stores the id (skipStore is false); useLock chooses whether the write is
     * synchronized.
     */
    public void setMarkerOnTapedId(String id, boolean useLock) {
        setMarkerOnTaped(id, useLock, false);
    }

    /**
     * 设置需要响应的Marker
     */
    public void setMarkerOnTaped(String id, boolean useLock, boolean skipStore) {
        // The id is stored only when skipStore is false. useLock only decides whether the
        // store happens under the lock.
        if (useLock) {
            synchronized (lock) {
                if (!skipStore) {
                    markerOnTapedId = id;
                }
            }
        } else if (!skipStore) {
            markerOnTapedId = id;
        }
    }

    /**
     * Returns null when no marker id is stored, the id is blank, or no overlay with that id
     * exists; otherwise it gives the matching overlay's position.
     */
    public GeoPoint getMarkerOnTapedPosition() {
        synchronized (lock) {
            if ((markerOnTapedId == null)
                    || (markerOnTapedId.trim().length() == 0)) {
                return null;
            }
            Overlay overlay = getOverlayById(markerOnTapedId);
            if (overlay == null) {
                return null;
            }
            return ((MarkerOverlay) overlay).getPosition();
        }
    }

    public String getMarkerOnTapedId() {
        return markerOnTapedId;
    }

    /**
     * Linear scan of all overlays. An id that belongs to a non-marker overlay is skipped and the
     * scan goes on, so the method returns null when no MarkerOverlay carries that id.
     */
    public Marker getMarkerById(String id) {
        Marker marker = null;
        if (StringUtil.isEmpty(id)) {
            return marker;
        }
        synchronized (lock) {
            for (Overlay overlay : overlays) {
                if (overlay.getId().equals(id)) {
                    if (overlay instanceof MarkerOverlay) {
                        return ((MarkerOverlay) overlay).marker;
                    }
                }
            }
            return marker;
        }
    }

    /**
     * 按照z-index添加所有的Marker覆盖物或RouteOverlay
     */
    public boolean addOverlay(Overlay overlay) {
        // Inserts into the main list just before the first overlay whose z is greater than or
        // equal to the new one, so a new overlay lands below existing overlays of equal z. For z
        // values [1, 3, 3, 5], adding z 3 picks index 1. It then files the overlay into exactly
        // one per-kind list and re-sorts that list.
        boolean changed = false;
        if (overlay == null) {
            return changed;
        }
        synchronized (lock) {
            int n = overlays.size();
            int index = n;
            boolean hasIndex = false;
            for (int i = 0; i < n; i++) {
                Overlay screen = overlays.get(i);
                if (screen == null) {
                    continue;
                }
                // hasIndex keeps only the first match; without it a later equal-or-higher overlay
                // would move the insertion point further up the stack.
                if (hasIndex == false && screen.getZIndex() >= overlay.getZIndex()) {
                    index = i;
                    hasIndex = true;
                }
            }
            overlays.add(index, overlay);

            // A RouteOverlay that is also a MarkerOverlay would go only into markers; the
            // instanceof checks run in this order.
            if (overlay instanceof MarkerOverlay) {
                markers.add(overlay);
                Collections.sort(markers, zOrderComparator);
            } else if (overlay instanceof RouteOverlay) {
                routeOverlays.add(overlay);
                Collections.sort(routeOverlays, zOrderComparator);
            } else {
                otherOverlays.add(overlay);
                Collections.sort(otherOverlays, zOrderComparator);
            }
            changed = true;
        }
        return changed;
    }

    /**
     * 移除某个图标
     *
     * @param id         所在的ID
     * @param removeData 是否删除数据
     */
    public Overlay removeOverlay(String id, boolean removeData) {
        // Returns null for an empty id or when nothing matches; otherwise it returns the removed
        // overlay, which is destroyed only when removeData is true. The first overlay with a
        // matching id is removed from the main list and from all three per-kind lists.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        Overlay target = null;
        synchronized (lock) {
            for (Overlay overlay : overlays) {
                if (overlay == null) {
                    continue;
                }
                if (TextUtils.equals(overlay.getId(), id)) {
                    target = overlay;
                    break;
                }
            }
            if (target != null) {
                overlays.remove(target);
                if (removeData) {
                    target.destroy();
                }
            }
            if (target != null) {
                markers.remove(target);
                routeOverlays.remove(target);
                otherOverlays.remove(target);
            }
        }
        return target;
    }

    /**
     * 返回当前的响应气泡
     */
    public BubblesOverlay getBubblesOverlay() {
        synchronized (lock) {
            return bubblesOverlay;
        }
    }

    /**
     * 设置响应的气泡
     */
    public void setBubblesOverlay(BubblesOverlay bubbles) {
        // Null is ignored, so clearBubblesOverlay is the only way to drop the current bubbles; a
        // replaced instance is not destroyed here.
        if (bubbles == null) {
            return;
        }
        synchronized (lock) {
            this.bubblesOverlay = bubbles;
        }
    }

    /**
     * 清除响应的气泡
     */
    public void clearBubblesOverlay() {
        // Destroys the current bubbles before dropping the reference, so it must not be used again
        // afterwards.
        synchronized (lock) {
            if (bubblesOverlay != null) {
                bubblesOverlay.destroy();
                bubblesOverlay = null;
            }
        }
    }

    /**
     * 刷新响应气泡
     */
    public void refreshBubblesOverlay() {
        synchronized (lock) {
            if (bubblesOverlay != null) {
                bubblesOverlay.refresh();
            }
        }
    }

    /**
     * 是否有响应气泡
     */
    public boolean hasBubblesOverlay() {
        synchronized (lock) {
            return bubblesOverlay != null;
        }
    }

    /**
     * Renderers are keyed by exact runtime class: handleOverlayTap looks them up with getClass(),
     * so a subclass needs its own entry.
     */
    public void putOverlayRenderer(Class<? extends Overlay> cls, OverlayRenderer renderer) {
        rendererMap.put(cls, renderer);
    }

    public OverlayRenderer getOverlayRenderer(Class<? extends Overlay> cls) {
        return rendererMap.get(cls);
    }

    public OverlayRenderer removeOverlayRenderer(Class<? extends Overlay> cls) {
        return rendererMap.remove(cls);
    }

    /**
     * 大小改变
     */
    private void notifySizeChanged(int width, int height) {
        // Size-change listeners are notified first, then every overlay under the lock. The overlay
        // loop calls onViewSizeChanged without a null check, unlike other loops here.
        if (sizeChangedListeners != null) {
            for (int i = 0, n = sizeChangedListeners.size(); i < n; ++i) {
                SizeChangedListener listener = sizeChangedListeners.get(i);
                if (listener != null) {
                    listener.onSizeChanged(width, height);
                }
            }
        }
        if (lock != null && overlays != null) {
            synchronized (lock) {
                for (Overlay overlay : overlays) {
                    overlay.onViewSizeChanged();
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        notifySizeChanged(w, h);
    }

    /**
     * Long-press dispatch. A hit on an overlay body sends its id to touchEventListener and stops.
     * A hit on an info window returns "" and, like a miss, falls through to the map long-click
     * with the geo point under the finger.
     */
    private boolean handleTap(float xInScreen, float yInScreen) {
        if (touchEventListener != null) {
            String id = hitTestOverlayId(xInScreen, yInScreen);
            if (id != null && id.trim().length() != 0) {
                touchEventListener.onOverlayLongPress(id);
                return true;
            }

        }
        if (longPressListener != null) {
            DoublePoint screenPos = new DoublePoint(xInScreen, yInScreen);
            GeoPoint origin = getMap().getTransformer().fromScreenLocation(screenPos);
            longPressListener.onMapLongClick(MapUtil.getLatLngFromGeoPoint(origin));
        }
        return false;
    }

    /**
     * Ignores null and listeners already added, so each listener receives a size change at most
     * once.
     */
    public void addSizeChangedListener(SizeChangedListener listener) {
        if (listener == null) {
            return;
        }
        if (sizeChangedListeners == null) {
            sizeChangedListeners = new ArrayList<SizeChangedListener>();
        }
        if (sizeChangedListeners.contains(listener)) {
            return;
        }
        sizeChangedListeners.add(listener);
    }

    // 画覆盖物
    private void drawOverlays(GL10 gl) {
        // Draws every overlay in list order, bottom z first, under the lock. The overlay matching
        // markerOnTapedId is held back and drawn after all others so it appears on top, followed
        // by bubbles and then GL-thread overlays.
        synchronized (lock) {
            Overlay activeOverlay = null;
            for (int i = 0, n = overlays.size(); i < n; ++i) {
                Overlay overlay = overlays.get(i);
                if (overlay == null) {
                    continue;
                }
                // When the tapped overlay is hidden and infoWindowStill is false, it is told it is
                // invisible instead of being drawn.
                if (TextUtils.equals(overlay.getId(), markerOnTapedId)) {
                    // 当前响应的覆盖物最后绘制
                    if (overlay.isVisible() || infoWindowStill) {
                        activeOverlay = overlay;
                    } else {
                        overlay.onInvisible();
                    }
                } else if (overlay instanceof ProjectedOverlay) {
                    ((ProjectedOverlay) overlay).draw(getMap().getMarkerManager(), getMap().getTransformer(), gl);
                } else {
                    overlay.draw(gl);
                }
            }
            if (activeOverlay != null) {
                activeOverlay.draw(gl);
            }
            drawBubbles(gl);
            drawGlOverlays(gl);
        }
    }

    /**
     * 在渲染线程调用gl操作overlay
     */
    private void drawGlOverlays(GL10 gl) {
        // Runs on the render thread inside drawOverlays' lock; HolderOverlay instances get this
        // extra pass after every ordinary overlay has been drawn.
        for (Overlay o : overlays) {
            if (o == null) {
                continue;
            }
            if (o instanceof HolderOverlay) {
                ((HolderOverlay) o).drawOnGlThread(gl);
            }
        }
    }

    /**
     * Bubbles are drawn with the current transformer and marker manager, so they follow the camera
     * in the same frame.
     */
    private void drawBubbles(GL10 gl) {
        if (bubblesOverlay == null) {
            return;
        }
        OnMapTransformer transformer = getMap().getTransformer();
        MarkerManager markerManager = getMap().getMarkerManager();
        bubblesOverlay.draw(markerManager, transformer);
    }

    /**
     * True only when the compass is enabled, has a bitmap, the map is rotated or tilted, and the
     * point lies in the bitmap-sized box around the compass centre. With centre 50, no padding and
     * a 60x60 bitmap, both x and y must be in [20, 80]. A hit stops any camera animation before
     * notifying the listener.
     */
    private boolean hitCompass(float x, float y) {
        if (compassOverlay == null) {
            return false;
        }
        if (compassOverlay.getIcon(false) == null) {
            return false;
        }
        Bitmap bmp = compassOverlay.getIcon(false).bitmap;
        if (!compassEnabled || bmp == null) {
            return false;
        }
        MapController glmap = getMap();
        // When the map is north-up and flat the compass tap is not consumed, so the tap falls
        // through to overlays and the map.
        if (glmap.getSkewAngle() == 0.0f && glmap.getRotateAngle() == 0.0f) {
            return false;
        }
        if (x < compassX + compassPaddingX - bmp.getWidth() / 2
                || x > compassX + compassPaddingX + bmp.getWidth() / 2
                || y > compassX + compassPaddingY + bmp.getHeight() / 2
                || y < compassX + compassPaddingY - bmp.getHeight() / 2) {
            return false;
        }
        // stop camera animation first
        getMap().stopAnimation();
        if (compassClickListener != null) {
            compassClickListener.onCompassClick();
        }
        return true;
    }

    /**
     * Tap priority is: compass, any engine element, markers from top z down, bubbles, routes from
     * top down, then other overlays from top down. If nothing claims the tap it becomes a map
     * click. Returns true when something other than the map consumed the tap.
     */
    private boolean handleSingleTap(float x, float y) {
        if (hitCompass(x, y)) {
            return true;
        }
        boolean handled = false;
        // Marker, bubble, route and overlay checks all run under the lock so the lists cannot
        // change mid-scan; listener calls for a plain map click happen after the lock is released.
        synchronized (lock) {
            // 引擎中已点中的元素也算已处理
            handled = isTappedElement(x, y);
            //先处理markers
            for (int counter = markers.size() - 1; !handled && counter >= 0; counter--) {
                Overlay overlay = markers.get(counter);
                handled = handleOverlayTap(overlay, x, y);
                if (handled) {
                    break;
                }
                // Markers checked and missed before the hit (or all of them on a miss) get their
                // info window hidden when tapInfoWindowHidden is set. Markers below a hit keep
                // theirs.
                if (overlay instanceof MarkerOverlay) {
                    InfoWindowHolder adapter = ((MarkerOverlay) overlay).getInfoWindowHolder();
                    if (tapInfoWindowHidden && adapter != null) {
                        //气泡
                        adapter.setVisible(false);
                    }
                }
            }

            // Each claimed tap requests a frame so pressed, hidden or selected states show at
            // once.
            if (handled) {
                requestRender();
                return true;
            }
            // bubble
            if (bubblesOverlay != null && bubblesOverlay.onTap(getMap().getTransformer(), x, y)) {
                requestRender();
                return true;
            }
            // route
            for (int i = routeOverlays.size() - 1; i >= 0; i--) {
                // Each route is first checked against the engine's tapped element, then through
                // the ordinary overlay tap path with its renderer.
                Overlay overlay = routeOverlays.get(i);
                if (overlay instanceof RouteOverlay) {
                    handled = hitRoute(x, y, (RouteOverlay) overlay);
                    if (handled) {
                        break;
                    }
                }
                handled = handleOverlayTap(overlay, x, y);
                if (handled) {
                    break;
                }
            }
            if (handled) {
                requestRender();
                return true;
            }
            // other overlays
            for (int i = otherOverlays.size() - 1; i >= 0; i--) {
                // Other overlays have no special hit test and go straight through
                // handleOverlayTap.
                Overlay overlay = otherOverlays.get(i);
                handled = handleOverlayTap(overlay, x, y);
                if (handled) {
                    break;
                }
            }
            if (handled) {
                requestRender();
                return true;
            }
        }
        // map click
        DoublePoint screenPos = new DoublePoint(x, y);
        // The screen point is converted through the engine transformer, and both map-click
        // listeners receive the same LatLng.
        GeoPoint origin = getMap().getTransformer().fromScreenLocation(screenPos);
        LatLng point = MapUtil.getLatLngFromGeoPoint(origin);
        // map点击监听
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
        if (naviOnMapClickListener != null) {
            naviOnMapClickListener.onMapClick(point);
        }
        // refreshBubblesOverlay takes the lock itself; taking it here as well only nests a monitor
        // already held by this thread.
        synchronized (lock) {
            refreshBubblesOverlay();
        }
        /* 请求渲染新的帧 */
        requestRender();
        return false;
    }

    /**
     * Any element with a non-zero type counts as handled, which skips marker hit-testing entirely
     * in handleSingleTap.
     */
    private boolean isTappedElement(float x, float y) {
        MapJNI.TappedElement element = mapRenderer.getNativeMap().getTappedElement(x, y);
        return element != null && element.type != 0;
    }

    /**
     * A route counts as clicked only when the engine's tapped element has the type value tested
     * here and its routeId equals this overlay's route id. The navigation polyline listener then
     * gets the overlay's polyline.
     */
    private boolean hitRoute(float x, float y, RouteOverlay overlay) {
        boolean clicked = false;
        MapJNI.TappedElement element = mapRenderer.getNativeMap().getTappedElement(x, y);
        if (element != null) {
            if (element.type == 5 && overlay.getRoute() != null
                    && element.routeId == overlay.getRoute().getRouteId()) {
                clicked = true;

                Polyline poly = overlay.getPolyline();
                if (naviPolyLineListener != null) {
                    naviPolyLineListener.onPolylineClick(poly, null);
                }
            }
        }
        return clicked;
    }

    /**
     * Invisible or non-clickable overlays never consume a tap. For holders, an info-window hit is
     * checked before the body, and only while some marker id is stored. A body hit consumes the
     * tap only if a renderer is registered for the exact class and its onTap returns true.
     */
    private boolean handleOverlayTap(Overlay overlay, float x, float y) {
        if (overlay == null) {
            return false;
        }
        if (!overlay.isVisible()) {
            return false;
        }
        if (!overlay.isClickable()) {
            return false;
        }
        if (overlay instanceof HolderOverlay && !markerOnTapedId.equals("")) {
            HolderOverlay holderOverlay = (HolderOverlay) overlay;
            if (holderOverlay.hitInfoWindow(x, y)) {
                holderOverlay.onInfoWindowClick();
                return true;
            }
        }
        if (!overlay.contains(x, y)) {
            return false;
        }
        OverlayRenderer renderer = rendererMap.get(overlay.getClass());
        if (renderer != null) {
            GeoPoint pos = getMap().getTransformer()
                    .fromScreenLocation(new DoublePoint(x, y));
            return renderer.onTap(overlay, true, pos);
        }
        return false;
    }

    /**
     * 设置是否在MapView上面点击隐藏信息气泡
     */
    public void setOnTapMapViewInfoWindowHidden(boolean value) {
        tapInfoWindowHidden = value;
    }

    /**
     * 设置层叠顺序
     *
     * @param id     要设置layout的Id
     * @param zIndex 新的zIndex
     */
    public void setOverlayZIndex(String id, float zIndex) {
        // Moves the overlay within the main list only; the per-kind lists and the overlay's own z
        // value are not changed here. The target slot is just before the first overlay whose z is
        // strictly greater than zIndex.
        if (id == null || id.equals("")) {
            return;
        }
        synchronized (lock) {
            // topIndex, the list size, doubles as the "no higher overlay found" marker, meaning
            // the overlay moves to the end.
            int topIndex = overlays.size(), oldIndex = -1, newIndex = topIndex;
            for (int i = 0, n = overlays.size(); i < n; ++i) {
                Overlay scan = overlays.get(i);
                if (scan == null) {
                    continue;
                }
                if (newIndex == topIndex && scan.getZIndex() > zIndex) {
                    newIndex = i;
                }
                if (TextUtils.equals(scan.getId(), id)) {
                    oldIndex = i;
                }
            }
            if (oldIndex == -1 || oldIndex == newIndex) {
                return;
            }
            // After removing oldIndex every later slot shifts down by one, so a target above the
            // old position is decremented. For z values [1, 2, 4, 6], moving index 1 to z 5:
            // newIndex 3 becomes 2, giving [1, 4, moved, 6].
            if (newIndex >= oldIndex) {
                newIndex--;
            }
            Overlay removed = overlays.remove(oldIndex);
            if (removed == null) {
                return;
            }
            overlays.add(newIndex, removed);
        }
    }

    /**
     * Searches overlays by id and, while a tapped marker id is stored, also the info-window
     * overlay of each holder, so a bubble can be found by its own id.
     */
    public Overlay getOverlayById(String id) {
        synchronized (lock) {
            for (int i = 0, n = overlays.size(); i < n; ++i) {
                Overlay overlay = overlays.get(i);
                if (overlay == null) {
                    continue;
                }
                if (TextUtils.equals(overlay.getId(), id)) {
                    return overlay;
                }
                if (overlay instanceof HolderOverlay) {
                    if (!markerOnTapedId.equals("")) {
                        Overlay bubbleOverlay = ((HolderOverlay) overlay).getInfoWindowOverlay();
                        if (bubbleOverlay != null
                                && TextUtils.equals(bubbleOverlay.getId(), id)) {
                            return bubbleOverlay;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Copies the list under the lock, then visits without it, so a visitor may add or remove
     * overlays without breaking the iteration or blocking rendering.
     */
    public void forEachOverlay(OverlayVisitor visitor) {
        if (visitor == null) {
            return;
        }
        List<Overlay> scannable = new ArrayList<Overlay>();
        synchronized (lock) {
            scannable.addAll(this.overlays);
        }
        for (int i = 0, n = scannable.size(); i < n; ++i) {
            Overlay scan = scannable.get(i);
            if (scan == null) {
                continue;
            }
            visitor.visit(scan);
        }
    }

    public void setScrollGestureEnable(boolean value) {
        scrollEnabled = value;
    }

    public void setZoomGestureEnable(boolean value) {
        zoomEnabled = value;
    }

    public void setSkewGestureEnable(boolean value) {
        skewEnabled = value;
    }

    public void setRotateGestureEnable(boolean value) {
        rotateEnabled = value;
    }

    /**
     * 设置指南针是否可见
     *
     * @param value true:可见，false:不可见
     */
    public void setCompassEnable(boolean value) {
        // The flag gates local hit-testing, and the engine gets the same setting so its drawing
        // matches.
        compassEnabled = value;
        getMap().setCompassEnabled(value);
        getMap().requestRefresh(); // 请求刷新MAP
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public boolean isSkewEnabled() {
        return skewEnabled;
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    /**
     * Searches only visible HolderOverlay instances from topmost down. Returns "" when an info
     * window is hit, the overlay id when its body is hit, and null when nothing is hit.
     */
    public String hitTestOverlayId(float x, float y) {
        synchronized (lock) {
            for (int i = overlays.size() - 1; i >= 0; --i) {
                Overlay overlay = overlays.get(i);
                if (overlay == null) {
                    continue;
                }
                if (!overlay.isVisible()) {
                    continue;
                }
                if (!(overlay instanceof HolderOverlay)) {
                    continue;
                }
                if (((HolderOverlay) overlay).hitInfoWindow(x, y)) {
                    return "";
                }
                if (overlay.contains(x, y)) {
                    return overlay.getId();
                }
            }
        }
        return null;
    }

    /**
     * 地图触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //调用gesturedetector之前先将motionevent传递到marker中
        if (touchEventListener != null) {
            // The raw event goes to the overlay touch listener before the base gesture handling,
            // so it sees every event, including those the gestures later consume.
            touchEventListener.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    /**
     * 设置路线图层点击事件监听器
     */
    public void setNaviPolyLineListener(MapListeners.PolylineClickListener paramc) {
        naviPolyLineListener = paramc;
    }

    private MapListeners.PolylineClickListener naviPolyLineListener;
    private MapListeners.MapClickListener naviOnMapClickListener;

    public void setNaviOnMapClickListener(MapListeners.MapClickListener paramc) {
        naviOnMapClickListener = paramc;
    }

    public void setCamerChangeListener(boolean enable) {

        if (!enable) {
            getMap().setCameraChangedListener(cameraListener);
        } else {
            getMap().setCameraChangedListener(null);
        }
    }

    /**
     * A null listener is ignored, so this cannot clear an engine mode listener already set.
     */
    public void setMapModeListener(OnMapModeListener listener) {
        if (listener != null) {
            getMap().setOnMapModeListener(listener);
        }
    }

    @Override
    public void releaseRenderer() {
        super.releaseRenderer();
        getMap().destroy();

        // Clears a registry reached through static access, so it affects any other user of
        // ItemRegistry as well.
        ItemRegistry.getEntries().clear();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removes every message and callback on handler, which stops the periodic refresh, then drops
     * size listeners, destroys all overlays and forgets all renderers.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (sizeChangedListeners != null) {
            sizeChangedListeners.clear();
            sizeChangedListeners = null;
        }
        clearOverlays();
        if (rendererMap != null) {
            rendererMap.clear();
        }
    }

    /**
     * Destroys each non-null overlay, then empties the main and per-kind lists under one lock so
     * no frame sees a partial state.
     */
    public void clearOverlays() {
        synchronized (lock) {
            Iterator<Overlay> iterator = overlays.iterator();
            while (iterator.hasNext()) {
                Overlay overlay = iterator.next();
                if (overlay != null) {
                    overlay.destroy();
                }
                iterator.remove();
            }
            markers.clear();
            routeOverlays.clear();
            otherOverlays.clear();
        }
    }

    /**
     * isInstance also matches subclasses, so removing a base type removes every overlay derived
     * from it. Removal uses the iterator so the loop can go on.
     */
    public void removeOverlaysOfType(Class<? extends Overlay> type) {
        if (type == null) {
            return;
        }
        synchronized (lock) {
            Iterator<Overlay> iterator = overlays.iterator();
            while (iterator.hasNext()) {
                Overlay overlay = iterator.next();
                if (overlay == null) {
                    continue;
                }
                if (type.isInstance(overlay)) {
                    overlay.destroy();
                    iterator.remove();
                    markers.remove(overlay);
                    routeOverlays.remove(overlay);
                    otherOverlays.remove(overlay);
                }
            }
        }
        getMap().requestRefresh();//请求刷新
    }

    /**
     * Static and synchronized on the class, so several views cannot set up networking at the same
     * time.
     */
    public static synchronized void initNetwork(Context context) {
        if (context == null) {
            return;
        }

        NetUtil.initNet(context, MapUtil.getUserAgent());
    }

    public void onMapUpdate() {
        requestRender();
    }

    /**
     * Synchronized on this view rather than lock; the dispatcher is created on first add and kept
     * even after all listeners are removed.
     */
    public synchronized void addMapListener(MapGestureListener listener) {
        if (mapListener == null) {
            mapListener = new MapGestureDispatcher();
        }
        mapListener.addListener(listener);
    }

    public synchronized void removeMapListener(MapGestureListener listener) {
        if (mapListener == null) {
            return;
        }
        mapListener.removeListener(listener);
    }

    /**
     * Same lazy creation as addMapListener, for the dispatcher that receives every gesture kind.
     */
    public synchronized void addTouchListener(MapAllGestureListener listener) {
        if (touchListener == null) {
            touchListener = new AllGestureDispatcher();
        }
        touchListener.addListener(listener);
    }

    public synchronized void removeTouchListener(MapAllGestureListener listener) {
        if (touchListener == null) {
            return;
        }
        touchListener.removeListener(listener);
    }

    public void setInfoWindowStill(boolean still) {
        infoWindowStill = still;
    }

    /**
     * Keeps the local hit-test padding in step with the engine's compass placement so taps match
     * where the compass is drawn.
     */
    public void setCompassExtraPadding(int padding) {
        compassPaddingX = padding;
        compassPaddingY = padding;
        getMap().setCompassPadding(padding, padding);
        requestRender();
    }

    public void setCompassPadding(int paddingX, int paddingY) {
        compassPaddingX = paddingX;
        compassPaddingY = paddingY;
        getMap().setCompassPadding(paddingX, paddingY);
        requestRender();
    }

    /**
     * Order matters: overlays are drawn first, then the base frame. The screenshot is read after
     * both so it contains the full picture, and the frame time is measured only when a performance
     * listener is set.
     */
    @Override
    public boolean onDrawFrame(GL10 gl) {
        long startTime = 0;
        if (renderPerformance != null) {
            startTime = SystemClock.uptimeMillis();
        }
        drawOverlays(gl);//绘制覆盖物
        boolean ret = super.onDrawFrame(gl);
        if (screenshotHandler != null) {
            captureScreen(gl);
        }
        renderIfNeeded();
        if (renderPerformance != null) {
            long endTime = SystemClock.uptimeMillis();
            renderPerformance.onFrameFinish(endTime - startTime);
        }
        return ret;
    }

    public void setOnSurfaceChangedListener(SurfaceEvents.OnSurfaceChangedListener listener) {
        surfaceChangedListener = listener;
    }

    /**
     * One-shot target for the next captured frame; set by requestScreenshot and cleared by
     * captureScreen.
     */
    private Handler screenshotHandler;

    /**
     * Resets both flags, then disables zoom-out at or below the minimum level, or zoom-in at or
     * above toMapLevel(maxZoomLevel) - 1. The else-if means at most one flag turns off. For a
     * minimum of 3, level 3 disables zoom-out only.
     */
    private void updateZoomEnable() {
        MapEvent.Listener listener = mapEventListener;
        int currZoomLevel = getMap().getZoomLevel();
        zoomInEnabled = true;
        zoomOutEnabled = true;

        if (currZoomLevel <= minZoomLevel) {
            zoomOutEnabled = false;
        } else if (currZoomLevel >= ZoomLevelUtil.toMapLevel(maxZoomLevel) - 1) {
            zoomInEnabled = false;
        }

        if (listener != null) {
            MapEvent zoomEvent = new MapEvent();
            zoomEvent.type = 0;
            zoomEvent.zoomInEnabled = zoomInEnabled;
            zoomEvent.zoomOutEnabled = zoomOutEnabled;
            listener.onEvent(zoomEvent);
        }
    }

    /**
     * Sends the flags as they are now, without recomputing them.
     */
    private void notifyZoomEnable() {
        MapEvent.Listener listener = mapEventListener;
        if (listener != null) {
            MapEvent zoomEvent = new MapEvent();
            zoomEvent.type = 0;
            zoomEvent.zoomInEnabled = zoomInEnabled;
            zoomEvent.zoomOutEnabled = zoomOutEnabled;
            listener.onEvent(zoomEvent);
        }
    }

    /**
     * Reads the centre when the event is built, and divides latitudeE6 by 1E06 to get degrees; for
     * example 39900000 becomes 39.9 for the metres-per-pixel query.
     */
    public void notifyCameraChanged() {
        MapEvent.Listener listener = mapEventListener;
        if (listener != null) {
            MapEvent zoomEvent = new MapEvent();
            zoomEvent.type = 1;
            zoomEvent.zoomLevel = getMap().getZoomLevel();
            zoomEvent.metersPerPixel = getMap().getTransformer().metersPerPixel(getMap().getCenter().getLatitudeE6() / 1E06);
            listener.onEvent(zoomEvent);
        }
    }


    public boolean getZoomInEnable() {
        return zoomInEnabled;
    }

    public boolean getZoomOutEnable() {
        return zoomOutEnabled;
    }

    /**
     * Coordinates are integer E6 values; a zero in either one is treated as unset and ignored. The
     * first call only builds the object from the screen centre, and both fields are then
     * overwritten with the given values.
     */
    public void setNaviCenter(int wgsLat, int wgsLng) {
        if (wgsLat == 0 || wgsLng == 0) {
            return;
        }

        if (naviCenter == null) {
            GeoPoint screenCenterPos = getMap().getCenter();
            naviCenter = new GeoPoint(screenCenterPos.getLatitudeE6(), screenCenterPos.getLongitudeE6());
        }

        naviCenter.setLatitudeE6(wgsLat);
        naviCenter.setLongitudeE6(wgsLng);
    }

    /**
     * When nothing is cached, the 3D fix point is projected to a geo point; an unset fix falls
     * back to the view centre. The result is cached, so later camera moves do not change it until
     * setNaviCenter is called.
     */
    public GeoPoint getNaviCenter() {
        if (naviCenter == null) {
            if (naviFixX == Integer.MIN_VALUE) {
                naviFixX = viewWidth / 2;
            }
            if (naviFixY == Integer.MIN_VALUE) {
                naviFixY = viewHeight / 2;
            }
            DoublePoint fixScreenPos = new DoublePoint(naviFixX, naviFixY);
            naviCenter = getMap().getTransformer().fromScreenLocation(fixScreenPos);
        }


        return naviCenter;
    }

    public int getNaviFixX2D() {
        return naviFixX2D;
    }

    public int getNaviFixY2D() {
        return naviFixY2D;
    }

    public int getNaviFixX() {
        return naviFixX;
    }

    public int getNaviFixY() {
        return naviFixY;
    }

    public void setNaviFix(int x, int y) {
        naviFixX = x;
        naviFixY = y;

    }

    public void setNaviFix2D(int x, int y) {
        naviFixX2D = x;
        naviFixY2D = y;
    }

    public void setMapEventHandler(MapEvent.Listener listener) {
        mapEventListener = listener;
    }

    /**
     * Snapshots the markers under the lock, then does the overlap geometry without holding it.
     */
    public boolean isInfoWindowVisible(InfoWindowHolder infoWindowHolder, MarkerOverlay itemOverlay) {
        List<MarkerOverlay> markersCopy = new ArrayList<MarkerOverlay>();
        synchronized (lock) {
            for (Overlay overlay : markers) {
                if (overlay != null && overlay instanceof MarkerOverlay) {
                    markersCopy.add((MarkerOverlay) overlay);
                }
            }
        }
        return checkInfoWindowOverlap(infoWindowHolder, itemOverlay, markersCopy);
    }

    /**
     * Returns false when the marker has no Marker or its info window is disabled. Otherwise it
     * returns true only when the window's above bounds hit some eligible marker while its below
     * bounds hit none.
     */
    private boolean checkInfoWindowOverlap(InfoWindowHolder orgHolder, MarkerOverlay orgMarker, List<MarkerOverlay> allMarkers) {
        Marker org = orgMarker.marker;
        if (org == null || !org.isInfoWindowEnabled()) {
            return false;
        }
        boolean visible = checkOverlapWith(true, orgHolder, orgMarker, allMarkers);
        if (!visible) {
            return false;
        }
        visible = checkOverlapWith(false, orgHolder, orgMarker, allMarkers);

        return !visible;
    }

    /**
     * Tests one bound of the info window against every other marker whose z is positive and no
     * higher than the owner's z. Markers stacked above the owner, and those with z at or below 0,
     * never count.
     */
    private boolean checkOverlapWith(boolean above, InfoWindowHolder orgHolder, MarkerOverlay orgMarker, List<MarkerOverlay> allMarkers) {
        OnMapTransformer transformer = getMap().getTransformer();
        String orgId = orgMarker.getId();
        int orgZIndex = orgMarker.marker.getZIndex();
        Rect bounds = above ? orgHolder.getAboveBounds(transformer) : orgHolder.getBelowBounds(transformer);
        for (MarkerOverlay otherMarker : allMarkers) {
            if (TextUtils.equals(otherMarker.getId(), orgId)) {
                continue;
            }
            Marker o = otherMarker.marker;
            if (o == null) {
                continue;
            }
            int zIndex = o.getZIndex();
            if (zIndex <= 0) {
                continue;
            }
            if (zIndex > orgZIndex) {
                continue;
            }
            if (rectsIntersect(bounds, otherMarker.getBounds())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null rectangle on either side counts as no intersection instead of throwing.
     */
    private boolean rectsIntersect(Rect src, Rect dst) {
        if (dst == null || src == null) {
            return false;
        }
        return Rect.intersects(dst, src);
    }


    /**
     * Engine route labels are passed straight to routeCallback when one is set.
     */
    @Override
    public void onTextLabels(List<TextLableOnRoute> list) {
        if (routeCallback != null) {
            routeCallback.onLableRouteCallback(list);
        }
    }

    /**
     * 添加缩放监听
     */
    public void addScaleListener(OnMapScaleChangedListener listener) {
        getMap().addOnMapScaleChangedListener(listener);
    }

    /**
     * 移除缩放监听
     */
    public void removeScaleListener(OnMapScaleChangedListener listener) {
        getMap().removeOnMapScaleChangedListener(listener);
    }

    /**
     * 遍历所有的Overlay
     */
    public interface OverlayVisitor {
        /**
         * Called once per non-null overlay from a snapshot taken under the lock; see
         * forEachOverlay.
         */
        void visit(Overlay overlay);
    }

    /**
     * 停止后调用的回调
     */
    private OnMapStabledListener stableListener = new OnMapStabledListener() {

        // Runs on the engine's thread and sends what 1 to messageHandler, which calls onMapStable
        // only if mapListener still exists when the message is handled.
        @Override
        public void onStable() {
            if (mapListener == null) {
                return;
            }
            messageHandler.sendEmptyMessage(1);
        }
    };
}
