/*
 * Background thread that, when preserveContext is set, creates an EGL context sharing with the
 * view's context and makes it current on a 1x1 pbuffer. While not paused, it polls the renderer's
 * readiness, sleeping 160 ms after each check that reports not ready. While paused, it blocks on
 * its own monitor until resumeRendering or quitWith wakes it. Once quit is set, the loop ends and
 * any pending task runs on this thread. The renderer is held weakly, and checkReady calls
 * onLoadFinished once, the first time readiness drops after having been true.
 */
package com.didi.map.core.base.impl;

import com.didi.map.core.FrameCallback;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class TextureRenderThread extends Thread {
    private boolean preserveContext;
    private EGL10 egl;
    private EGLContext eglContext;
    private EGLDisplay eglDisplay;
    private EGLConfig eglConfig;
    /**
     * Weak reference, so this thread does not keep the renderer alive; if the renderer is
     * collected, checkReady reports false.
     */
    private WeakReference<MapGlRenderer> ownerRef;
    private volatile boolean quit = false;
    private volatile boolean paused = false;
    private Runnable pendingTask = null;
    /**
     * Together with notifiedReady, forms a one-way latch so onLoadFinished fires at most once.
     */
    private boolean wasReady = false;
    private boolean notifiedReady = false;

    public TextureRenderThread(EGL10 egl, EGLContext sharedContext, EGLDisplay display, EGLConfig config, MapGlRenderer renderer, boolean preserveContext) {
        super("texture");
        this.egl = egl;
        this.eglDisplay = display;
        this.eglConfig = config;
        this.ownerRef = new WeakReference<>(renderer);
        this.preserveContext = preserveContext;

        if (this.preserveContext) {
            // Created on the constructing thread, which is the GL thread when constructed from
            // createContext, but made current only later inside run.
            this.eglContext = egl.eglCreateContext(display, config, sharedContext, new int[]{12440, 2, EGL10.EGL_NONE});
        }
    }

    @Override
    public void run() {
        if (preserveContext) {
            // texture target and texture format are both EGL_NO_TEXTURE
            int[] attribs = { EGL10.EGL_WIDTH, 1,
                    EGL10.EGL_HEIGHT, 1,
                    12417, 12380,
                    12416, 12380,
                    EGL10.EGL_NONE};

            // Binds the shared context to a 1x1 pbuffer so it has a current surface on this
            // thread.
            EGLSurface pbuffer = egl.eglCreatePbufferSurface(eglDisplay, eglConfig, attribs);
            egl.eglMakeCurrent(eglDisplay, pbuffer, pbuffer, eglContext);
        }

        while(!quit) {
            if (!paused) {
                // The thread sleeps only when the renderer is not ready; a ready renderer is
                // checked again straight away.
                if (!checkReady()) {
                    try {
                        sleep(160);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    synchronized (this) {
                        // The loop re-checks both flags after each wake-up, so a spurious wake-up
                        // or a quit request is handled correctly.
                        while (paused && !quit) {
                            wait();
                        }
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    e.printStackTrace();
                }
            }
        }

        // Runs after the loop, on this thread, so the destroy task executes where the shared
        // context is current.
        Runnable task = pendingTask;
        if (task != null) {
            task.run();
            pendingTask = null;
        }
    }

    public void quitWith(Runnable task) {
        // The task is stored before the volatile quit write, so the loop sees the task once it
        // sees quit.
        pendingTask = task;
        quit = true;
        synchronized (this) {
            notifyAll();
        }

    }

    public void pauseRendering() {
        // No notification is needed; the loop sees the flag on its next pass and then waits.
        paused = true;
    }

    public void resumeRendering() {
        paused = false;
        synchronized (this) {
            notifyAll();
        }
    }

    private boolean checkReady() {
        if (ownerRef != null) {
            MapGlRenderer renderer = ownerRef.get();
            if (renderer != null) {
                boolean ready = renderer.isReady();
                if (!wasReady && ready) {
                    wasReady = true;
                }
                // The listener is called on the change from ready back to not ready; notifiedReady
                // keeps it from firing again.
                if (wasReady && !ready && !notifiedReady) {
                    FrameCallback listener = renderer.getMapListener();
                    if (listener != null) {
                        listener.onLoadFinished();
                    }
                    notifiedReady = true;
                }
                return ready;
            }
        }
        // With no renderer available the thread reports not ready, so it keeps sleeping between
        // checks until it quits.
        return false;
    }
}
