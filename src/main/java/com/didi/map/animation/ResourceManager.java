package com.didi.map.animation;

import android.content.Context;

import com.didi.map.alpha.maps.internal.MapStorage;

import java.io.File;

/**
 * Watches the map's style folder: init() records when the resources were last seen, update() looks
 * for style files written since then and tells the renderers (ResourceUpdateObservable) to reload.
 */
public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    private Context context;
    private long lastUpdate;

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context;
        this.lastUpdate = System.currentTimeMillis();
    }

    /** True when a style file changed since the last check; the renderers are then told. */
    public synchronized boolean update(Context context, MapStorage storage) {
        if (storage == null || storage.getStylePath() == null) {
            return false;
        }
        File[] files = new File(storage.getStylePath()).listFiles();
        long newest = 0;
        if (files != null) {
            for (File file : files) {
                newest = Math.max(newest, file.lastModified());
            }
        }
        if (newest <= lastUpdate) {
            return false;
        }
        lastUpdate = newest;
        ResourceUpdateObservable.getInstance().notifyUpdated(storage.getStylePath());
        return true;
    }
}
