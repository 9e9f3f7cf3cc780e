// Stand-in for the map engine's GL surface view (native GL rendering, not in the tree): a plain View that hands
// surface and frame calls to its renderer from the view's own size and draw passes; nothing is drawn natively.
package com.didi.map.core.gl;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class MapGLSurfaceView extends View {
    /** Render mode 0 draws only on requestRender; 1 draws continuously. */
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    public interface GLRenderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);
        void onSurfaceChanged(GL10 gl, int width, int height);
        /** True when another frame is wanted at once. */
        boolean onDrawFrame(GL10 gl);
    }

    public interface ContextFactory {
        EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config);
        void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
    }

    private GLRenderer renderer;
    private int renderMode = RENDERMODE_CONTINUOUSLY;
    private boolean surfaceCreated;
    private boolean paused;

    public MapGLSurfaceView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setRenderer(GLRenderer renderer) { this.renderer = renderer; }
    public void setRenderMode(int mode) { this.renderMode = mode; }
    public int getRenderMode() { return renderMode; }
    public void setEGLContextClientVersion(int version) { }
    public void setPreserveEGLContextOnPause(boolean preserve) { }
    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) { }
    public void setEGLContextFactory(ContextFactory factory) { }

    /** The work runs on the view's thread, which stands for the GL thread here. */
    public void queueEvent(Runnable r) { if (r != null) post(r); }

    public void requestRender() { if (!paused) postInvalidate(); }

    public void onPause() { paused = true; }

    public void onResume() { paused = false; requestRender(); }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderer == null || w <= 0 || h <= 0) return;
        if (!surfaceCreated) {
            surfaceCreated = true;
            renderer.onSurfaceCreated(null, null);
        }
        renderer.onSurfaceChanged(null, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer == null || !surfaceCreated || paused) return;
        boolean more = renderer.onDrawFrame(null);
        if (more || renderMode == RENDERMODE_CONTINUOUSLY) postInvalidateOnAnimation();
    }
}
