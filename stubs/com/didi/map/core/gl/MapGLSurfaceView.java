// Stand-in for the DiDi map/navigation SDK class MapGLSurfaceView (maker SDK, not in the tree).
package com.didi.map.core.gl;

public interface MapGLSurfaceView {
    Object ErrorReporter = null;
    Object ResourceManager = null;
    Object mapEngine = null;
    default Object addScaleChangeListener(com.didi.map.core.base.OnMapScaleChangedListener p0) { return null; }
    default android.content.Context getContext() { return null; }
    default Object getVisibility() { return null; }
    Object onDrawFrame(javax.microedition.khronos.opengles.GL10 p0);
    Object onPause();
    Object onResume();
    Object onSurfaceChanged(javax.microedition.khronos.opengles.GL10 p0, int p1, int p2);
    Object onSurfaceCreated(javax.microedition.khronos.opengles.GL10 p0, javax.microedition.khronos.egl.EGLConfig p1);
    Object onTouchEvent(android.view.MotionEvent p0);
    default Object queueEvent(Object p0) { return null; }
    default Object queueEvent(Runnable p0) { return null; }
    default Object removeScaleChangeListener(com.didi.map.core.base.OnMapScaleChangedListener p0) { return null; }
    default Object requestRender() { return null; }
    default Object setEGLConfigChooser(int p0, int p1, int p2, int p3, int p4, int p5) { return null; }
    default Object setEGLContextClientVersion(int p0) { return null; }
    default Object setPreserveEGLContextOnPause(boolean p0) { return null; }
    default Object setRenderMode(int p0) { return null; }
    default Object setRenderer(com.didi.map.core.base.impl.BaseLayer p0) { return null; }
    public static class ContextFactory {
        public Object createContext(javax.microedition.khronos.egl.EGL10 p0, javax.microedition.khronos.egl.EGLDisplay p1, javax.microedition.khronos.egl.EGLConfig p2) { return null; }
        public Object destroyContext(javax.microedition.khronos.egl.EGL10 p0, javax.microedition.khronos.egl.EGLDisplay p1, javax.microedition.khronos.egl.EGLContext p2) { return null; }
    }
    public interface GLRenderer {

    }
}
