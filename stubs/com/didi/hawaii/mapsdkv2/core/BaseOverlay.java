// Stand-in for the DiDi map engine V2's BaseOverlay (maker SDK, not in the tree): an overlay's state
// on the Java side (id in the canvas, z-index, alpha, visibility) and the hooks its subclasses fill
// in. The canvas keeps the elements; nothing is drawn natively.
package com.didi.hawaii.mapsdkv2.core;

import android.os.Looper;

import com.didi.hawaii.mapsdkv2.view.ViewTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class BaseOverlay {
    protected final MapContext context;
    /** The engine's canvas under the two names the overlays use. */
    protected final MapCanvas renderer;
    protected final MapCanvas mapCanvas;
    protected int id = -1;
    protected int nativeId = -1;
    protected int zIndex;
    protected float alpha = 1f;
    protected boolean visible = true;
    protected boolean depthEnabled;
    protected final int level;
    private boolean enabled = true;
    private boolean added;

    public BaseOverlay(MapContext context, BaseOptions options) {
        this(context, options, OverlayLevel.OVERLAY, false);
    }

    public BaseOverlay(MapContext context, BaseOptions options, int level, boolean depthEnabled) {
        this.context = context;
        this.renderer = context == null ? null : context.getMapCanvas();
        this.mapCanvas = this.renderer;
        this.level = level;
        this.depthEnabled = depthEnabled;
        if (options != null) {
            this.zIndex = options.zIndex;
            this.alpha = options.alpha;
            this.visible = options.visible;
        }
    }

    public MapContext getMapContext() {
        return context;
    }

    /** Called by the map when the overlay is added: the native element is created. */
    public void add() {
        if (added) return;
        added = true;
        onAdd();
    }

    public void remove() {
        if (!added) return;
        added = false;
        onRemove();
    }

    public boolean isDetached() {
        return !added;
    }

    protected void onAdd() {
        createNative();
    }

    protected void onRemove() {
        destroyNative();
    }

    protected void createNative() {
    }

    protected void destroyNative() {
    }

    public void setVisible(boolean visible) {
        if (this.visible == visible) return;
        this.visible = visible;
        final boolean v = visible;
        postToRenderThread(new ViewTask() {
            @Override
            public void run() {
                onVisibleChanged(v);
            }
        });
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAlpha(float alpha) {
        if (this.alpha == alpha) return;
        this.alpha = alpha;
        final float a = alpha;
        postToRenderThread(new ViewTask() {
            @Override
            public void run() {
                onOpacityChanged(a);
            }
        });
    }

    public float getAlpha() {
        return alpha;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getZIndex() {
        return zIndex;
    }

    protected void onVisibleChanged(boolean visible) {
    }

    protected void onOpacityChanged(float alpha) {
        onAlphaChanged(alpha);
    }

    protected void onAlphaChanged(float alpha) {
    }

    protected void onSizeChanged(int width, int height) {
    }

    protected void update(BaseOptions options) {
        updateOptions(options);
    }

    protected void updateOptions(BaseOptions options) {
        if (options == null) return;
        zIndex = options.zIndex;
        setVisible(options.visible);
        setAlpha(options.alpha);
    }

    public void updateBounds(boolean force) {
    }

    protected void updateEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isClickable() {
        return true;
    }

    public boolean isDraggable() {
        return false;
    }

    public boolean isFlat() {
        return true;
    }

    /** The engine's draw order: the level's band, then the z-index inside it. */
    protected static int resolveZIndex(int zIndex, int level) {
        return level * OverlayLevel.BAND + zIndex;
    }

    protected int resolveZIndex(MapContext context, int zIndex) {
        return resolveZIndex(zIndex, level);
    }

    protected void postToRenderThread(ViewTask task) {
        if (context != null) context.postTask(task);
    }

    protected void postTask(ViewTask task) {
        postToRenderThread(task);
    }

    protected boolean isOnRenderThread() {
        return context != null && Looper.myLooper() == context.getHandler().getLooper();
    }

    /** Runs the call on the render thread; on that thread itself it runs at once. */
    protected <T> Future<T> submitToRenderThread(Callable<T> call) {
        if (context == null) return null;
        FutureTask<T> task = new FutureTask<>(call);
        if (isOnRenderThread()) task.run();
        else context.getHandler().post(task);
        return task;
    }

    public static class BaseOptions {
        protected int zIndex;
        protected float alpha = 1f;
        protected boolean visible = true;

        public void setZIndex(int zIndex) {
            this.zIndex = zIndex;
        }

        public int getZIndex() {
            return zIndex;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        public void setOpacity(float opacity) {
            this.alpha = opacity;
        }

        public float getAlpha() {
            return alpha;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }

        /** Hands the common settings (z-index, alpha, visibility) on to a child's options. */
        public void copyTo(BaseOptions other) {
            if (other == null) return;
            other.zIndex = zIndex;
            other.alpha = alpha;
            other.visible = visible;
        }
    }
}
