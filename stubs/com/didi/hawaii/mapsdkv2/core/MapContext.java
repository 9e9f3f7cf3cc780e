// Stand-in for the DiDi map engine V2's MapContext (maker SDK, not in the tree): the canvas of the
// engine and its view thread, here the main thread.
package com.didi.hawaii.mapsdkv2.core;

import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.mapsdkv2.view.ViewTask;

public class MapContext {
    private final MapCanvas canvas = new MapCanvas();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MapCanvas getMapCanvas() {
        return canvas;
    }

    public void postTask(ViewTask task) {
        if (task != null) {
            handler.post(task);
        }
    }
}
