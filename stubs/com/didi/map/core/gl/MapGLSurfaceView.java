// Stand-in for the maker's map/navigation SDK class MapGLSurfaceView (maker SDK, not in the tree).
package com.didi.map.core.gl;

public class MapGLSurfaceView {
    public Object ErrorReporter;
    public Object ResourceManager;
    public Object mapEngine;
    public Object addScaleChangeListener(com.didi.map.core.base.OnMapScaleChangedListener p0) { return null; }
    public android.content.Context getContext() { return null; }
    public Object getVisibility() { return null; }
    public Object onDrawFrame(javax.microedition.khronos.opengles.GL10 p0) { return null; }
    public Object onPause() { return null; }
    public Object onResume() { return null; }
    public Object onSurfaceChanged(javax.microedition.khronos.opengles.GL10 p0, int p1, int p2) { return null; }
    public Object onSurfaceCreated(javax.microedition.khronos.opengles.GL10 p0, javax.microedition.khronos.egl.EGLConfig p1) { return null; }
    public Object onTouchEvent(android.view.MotionEvent p0) { return null; }
    public Object queueEvent(Object p0) { return null; }
    public Object queueEvent(Runnable p0) { return null; }
    public Object removeScaleChangeListener(com.didi.map.core.base.OnMapScaleChangedListener p0) { return null; }
    public Object requestRender() { return null; }
    public Object setEGLConfigChooser(int p0, int p1, int p2, int p3, int p4, int p5) { return null; }
    public Object setEGLContextClientVersion(int p0) { return null; }
    public Object setPreserveEGLContextOnPause(boolean p0) { return null; }
    public Object setRenderMode(int p0) { return null; }
    public Object setRenderer(com.didi.map.core.base.impl.BaseLayer p0) { return null; }
    public static class ContextFactory {
        public Object createContext(javax.microedition.khronos.egl.EGL10 p0, javax.microedition.khronos.egl.EGLDisplay p1, javax.microedition.khronos.egl.EGLConfig p2) { return null; }
        public Object destroyContext(javax.microedition.khronos.egl.EGL10 p0, javax.microedition.khronos.egl.EGLDisplay p1, javax.microedition.khronos.egl.EGLContext p2) { return null; }
    }
    public static class GLRenderer {

    }
}
