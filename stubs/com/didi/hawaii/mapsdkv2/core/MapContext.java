// Stand-in for the DiDi map engine V2's MapContext (maker SDK, not in the tree): the canvas of the
// engine, its view thread (here the main thread), the overlays on the map and the app environment.
package com.didi.hawaii.mapsdkv2.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.mapsdkv2.view.ViewTask;

import java.util.ArrayList;
import java.util.List;

public class MapContext {
    private final MapCanvas canvas = new MapCanvas();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BaseOverlay> overlays = new ArrayList<>();
    private final Environment environment;

    public MapContext() {
        this(null);
    }

    public MapContext(Context context) {
        this.environment = new Environment(context);
    }

    public MapCanvas getMapCanvas() {
        return canvas;
    }

    public Handler getHandler() {
        return handler;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public void postTask(ViewTask task) {
        if (task != null) {
            handler.post(task);
        }
    }

    public void addOverlay(BaseOverlay overlay) {
        if (overlay == null || overlays.contains(overlay)) return;
        overlays.add(overlay);
        overlay.add();
    }

    public void removeOverlay(BaseOverlay overlay) {
        if (overlay != null && overlays.remove(overlay)) overlay.remove();
    }

    public List<BaseOverlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /** The app around the map: its context and resources. */
    public static final class Environment {
        private final Context context;

        Environment(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Resources getResources() {
            return context == null ? Resources.getSystem() : context.getResources();
        }
    }
}
