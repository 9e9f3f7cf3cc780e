/*
 * Map view that draws on a GL surface through MapGlRenderer, sends touches to MapGestureHandler
 * and exposes a MapController built on the same renderer. Construction sets up EGL, installs this
 * view as its own GL renderer, and starts a TextureRenderThread the first time an EGL context is
 * created. Each surface callback passes straight through to mapRenderer. The lifecycle overrides
 * switch that thread and the renderer, and releaseRenderer stops the thread and destroys the
 * renderer on it. animateZoom steps the camera's vertical screen-center offset on a Handler, then
 * applies a scale derived from the zoom level.
 */
package com.didi.map.core.base.impl;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.didi.map.animation.SurfaceConfig;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.DataSourceProvider;
import com.didi.map.core.MapController;
import com.didi.map.core.callback.TaskListener;
import com.didi.map.core.gl.MapGLSurfaceView;
import com.didi.map.core.gl.GLContext;
import com.didi.map.core.point.GeoPoint;

import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class BaseLayer extends MapGLSurfaceView implements MapGLSurfaceView.GLRenderer, MapListenerHost {

    public MapGlRenderer mapRenderer;
    private MapController map;
    private MapGestureHandler gestureHandler;

    /**
     * Holds the result of SurfaceConfig.shouldForwardLifecycle; when it is false, onPause and
     * onResume skip the superclass calls.
     */
    private boolean forwardLifecycle;
    /**
     * Created lazily inside createContext, and at most once until releaseRenderer clears it.
     */
    private TextureRenderThread textureThread = null;

    /**
     * Vertical screen-center offset driven by animateZoom; it starts at 0.5, the same value passed
     * as the fixed horizontal offset.
     */
    private float animatedOffset = 0.5f;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so the
     * first animateZoom step runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Counts completed animation steps and is reset to 0 on each animateZoom call.
     */
    private int animStep = 0;

    public BaseLayer(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The EGL settings are applied before setRenderer installs this view as the renderer.
        configureGl();

        setRenderer(this);
        setRenderMode(0);

        gestureHandler = new MapGestureHandler();
        // The controller and the gesture handler both act on this same renderer instance.
        mapRenderer = new MapGlRenderer(getContext().getApplicationContext(), this);
        map = new MapController(mapRenderer);
        gestureHandler.setMapView(mapRenderer);
        forwardLifecycle = SurfaceConfig.shouldForwardLifecycle(this, true);
        // The initial viewport is the full display size; onSurfaceChanged later resizes it to the
        // real surface dimensions.
        WindowManager wm = (WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE);
        int displayWidth = wm.getDefaultDisplay().getWidth();
        int displayHeight = wm.getDefaultDisplay().getHeight();

        mapRenderer.setViewport(displayWidth, displayHeight);
    }

    private void configureGl() {
        setEGLContextClientVersion(2);
        setPreserveEGLContextOnPause(true);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        this.setEGLContextFactory(new MapGLSurfaceView.ContextFactory() {
            @Override
            public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
                egl.eglDestroyContext(display, context);
            }

            @Override
            public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
                // Creates a context with the same attribute list the texture thread uses, with no
                // share parent.
                EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{12440, 2, EGL10.EGL_NONE});
                // Only the first context creation starts the thread. It receives this context to
                // share with, plus a device-model flag that decides whether it creates its own
                // context at all.
                if (BaseLayer.this.textureThread == null) {
                    BaseLayer.this.textureThread = new TextureRenderThread(egl, context, display, config, BaseLayer.this.mapRenderer, DeviceModels.isBlacklistedModel());
                    BaseLayer.this.textureThread.start();
                }
                return context;
            }
        });
    }

    public void loadMap(final DataSourceProvider dataSource, final TaskListener listener) {
        // When initialize reports success, camera rendering is paused right away.
        if (mapRenderer.initialize(getContext().getApplicationContext(), dataSource, listener))
            mapRenderer.getCamera().pauseRendering();

    }

    public MapController getMap() {
        return map;
    }

    @Override
    public void onPause() {
        if (forwardLifecycle)
            super.onPause();
        if (textureThread != null)
            textureThread.resumeRendering();
        mapRenderer.onResume();
    }

    public void moveCamera(GeoPoint point, float scale, float angle, boolean animate) {
        if (mapRenderer == null)
            return;

        mapRenderer.moveCamera(point, scale, angle, animate);
    }

    @Override
    public void onTextLabels(List<TextLableOnRoute> labels) {
    }

    public void setCompassMarkerHidden(boolean hidden) {
        if (mapRenderer == null)
            return;

        mapRenderer.setAutoRefresh(hidden);
    }

    @Override
    public void onResume() {
        if (forwardLifecycle)
            super.onResume();
        if (textureThread != null)
            textureThread.pauseRendering();
        mapRenderer.onPause();
    }

    public void releaseRenderer() {
        if (this.textureThread != null) {
            // The destroy task runs on the texture thread once its loop exits. Clearing the field
            // lets the next createContext start a fresh thread.
            this.textureThread.quitWith(new Runnable() {
                public void run() {
                    if (BaseLayer.this.mapRenderer != null)
                        BaseLayer.this.mapRenderer.onDestroy();
                }
            });
            this.textureThread = null;
        }
    }

    protected GLContext getTextureCache() {
        return mapRenderer.getGlBuffer();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mapRenderer.initGl(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mapRenderer.resize(width, height);
    }

    @Override
    public boolean onDrawFrame(GL10 gl) {
        return mapRenderer.drawFrame(gl);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Whether the event is consumed is decided by the gesture handler; without one, the event
        // is reported as unhandled.
        if (gestureHandler != null)
            return gestureHandler.onTouch(this, event);
        return false;
    }

    @Override
    public void onWindowShown() {
        // Hidden views skip the redraw request.
        if (getVisibility() != View.VISIBLE)
            return;
        requestRender();
    }

    @Override
    public void addGestureCallback(GestureCallback callback) {
        gestureHandler.addGestureCallback(callback);
    }

    @Override
    public void removeGestureCallback(GestureCallback callback) {
        gestureHandler.removeGestureCallback(callback);
    }

    /**
     * Moves the vertical screen center offset from its current value to targetOffset over 10
     * steps, 16 ms apart, then applies the zoom-derived scale.
     */
    public void animateZoom(float x, float targetOffset, float zoom) {
        if (mapRenderer == null || handler == null) {
            return;
        }

        MapCamera camera = mapRenderer.getCamera();
        // Holds the camera's current scale, despite the variable name, so it can be compared with
        // the target scale.
        float rotation = camera.getScale();
        float scale = scaleFromZoom(zoom);
        // The 0.0001 tolerance skips a level change when the scale already matches.
        final boolean rotationChanged = Math.abs(rotation - scale) > 0.0001;
        animStep = 0;
        float zoomFrom = animatedOffset;
        // Splits the move into ten equal increments: from 0.5 to 0.7, each step adds 0.02.
        float step = (targetOffset - zoomFrom) / 10f;
        handler.post(new Runnable() {
            @Override
            public void run() {
                animatedOffset += step;
                updateView(x, animatedOffset, true);
                if (++animStep < 10) {
                    // Inside the Runnable, postDelayed resolves to the view's method, so the
                    // remaining steps are posted 16 ms apart through the view.
                    postDelayed(this, 16);
                } else {
                    // Snaps to the exact target so that float drift from ten additions cannot
                    // leave the offset slightly off.
                    animatedOffset = targetOffset;
                    updateView(x, targetOffset, true);
                    // A zoom outside the allowed range still finishes the offset animation but
                    // leaves the scale untouched.
                    if (zoom>=MapState.MIN_LEVEL && zoom<=MapState.MAX_LEVEL) {
                        if (rotationChanged) {
                            Runnable run = new Runnable() {
                                @Override
                                public void run() {
                                    mapRenderer.getCamera().setScale(scale);
                                }
                            };
                            // Zooms to the integer level first; the callback then applies the
                            // exact fractional scale.
                            mapRenderer.getCamera().zoomToLevel((int)zoom, run, false);
                        } else {
                            mapRenderer.getCamera().setScale(scale);
                        }
                    }
                }
            }
        });
    }

    /**
     * Computes 2^(level-4)/65536 times 2^fraction. For zoom 12.5: 1<<8 = 256, 256/65536 =
     * 0.00390625, times about 1.414 gives about 0.005524.
     */
    private float scaleFromZoom(float zoom) {
        int baseZoom = (int)zoom;
        float scaleBase = 1 << baseZoom - 4;
        float scale = (scaleBase / 65536);
        return scale * poly(zoom - baseZoom);
    }

    /**
     * Computes e^(s·ln2), which equals 2^s; for s = 0.5 this is about 1.414.
     */
    private float poly(float s){
        return (float)Math.pow(Math.E, s * Math.log(2));
    }

    private void updateView(float x, float offset, boolean needUpdate) {
        // Applies the offset with the horizontal value fixed at 0.5, then requests a redraw.
        mapRenderer.getCamera().setScreenCenterOffset(0.5f, offset, 0, needUpdate);
        requestRender();
    }

    public void setLanguage(int language) {
        this.language = language;
        // The language value is passed on as the map style. Drawing is enabled and a redraw
        // requested so the change appears.
        mapRenderer.setMapStyle(language);
        mapRenderer.setDrawingEnabled(true);
        requestRender();
    }

    /**
     * Stays 0 until setLanguage is called.
     */
    protected int language = 0;
    public int getLanguage() {
        return language;
    }

}
