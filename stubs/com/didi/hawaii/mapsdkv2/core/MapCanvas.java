// Stand-in for the DiDi map engine V2's canvas (maker SDK, not in the tree): the native overlay
// table. It hands out ids for tile overlays and counts reloads; nothing is drawn natively.
package com.didi.hawaii.mapsdkv2.core;

import com.didi.hawaii.mapsdkv2.core.overlay.TileOverlay;

import java.util.HashMap;
import java.util.Map;

public class MapCanvas {
    private final Map<Integer, TileOverlay> tileOverlays = new HashMap<>();
    private final Map<Integer, Integer> reloads = new HashMap<>();
    private int nextId = 1;

    public synchronized int addTileOverlay(TileOverlay overlay) {
        int id = nextId++;
        tileOverlays.put(id, overlay);
        return id;
    }

    public synchronized void removeTileOverlay(int id) {
        tileOverlays.remove(id);
        reloads.remove(id);
    }

    public synchronized void reloadTileOverlay(int id) {
        Integer n = reloads.get(id);
        reloads.put(id, n == null ? 1 : n + 1);
    }

    public synchronized TileOverlay getTileOverlay(int id) {
        return tileOverlays.get(id);
    }
}
