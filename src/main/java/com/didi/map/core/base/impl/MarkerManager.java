/*
 * Keeps the native map's marker state in step with the Java side through two separate cycles. In
 * the first, updateMarker records each submitted MarkerInfo in pendingMarkers; commitMarkers then
 * releases every committed marker that was not submitted again and makes the pending set the
 * committed one. Callers must therefore submit every marker they want to keep before each commit.
 * In the second, renderMarker registers Marker objects with the native engine and notes them in
 * keptIds, and clearUnusedMarkers removes every registered id not rendered since its previous
 * call.
 */
package com.didi.map.core.base.impl;

import android.graphics.Bitmap;
import android.util.SparseBooleanArray;

import com.didi.hawaii.utils.EmptyUtils;
import com.didi.map.animation.MarkerInfo;
import com.didi.map.animation.MarkerNative;
import com.didi.map.core.base.MapContext;
import com.didi.map.core.gl.GLContext;
import com.didi.map.core.overlay.Marker;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.MarkerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MarkerManager {
    private MapGlRenderer mapEngine;
    private MapEngine renderer;
    /**
     * Markers as of the last commitMarkers; pendingMarkers collects the ones submitted since then.
     */
    public HashMap<Integer, MarkerInfo> markers;
    public HashMap<Integer, MarkerInfo> pendingMarkers;
    private CopyOnWriteArrayList<Integer> addedIds = new CopyOnWriteArrayList<>();
    private SparseBooleanArray markerLayers = new SparseBooleanArray();
    private ArrayList<Integer> keptIds = new ArrayList<>();

    MarkerManager(MapGlRenderer mapEngine, GLContext glContext, MapEngine renderer) {
        this.mapEngine = mapEngine;
        this.renderer = renderer;
        markers = new HashMap<>();
        pendingMarkers = new HashMap<>();
    }

    /**
     * With mirror set, the rotation is reversed: 30 degrees becomes 330.
     */
    public void updateMarker(GeoPoint baseMapCenter, MarkerInfo markerItem, boolean hasBaseCamera, int layer, boolean setDirty, boolean mirror, int zIndex) {
        float rotation;
        if (mirror) {
            rotation = 360.0f - markerItem.getRotation();
        } else {
            rotation = markerItem.getRotation();
        }
        // A marker counts as new when its id is absent from the committed map; a new marker gets
        // its id from the renderer below.
        boolean newMarker = !this.markers.containsKey(markerItem.markerId);
        // An existing marker is pushed to the renderer only while active. Its icon is replaced
        // only when dirty: the icon under the active key is released and frame 0 is stored under
        // the current key.
        if (!newMarker) {
            if (markerItem.isActive()) {
                this.renderer.addBubble(markerItem.markerId, markerItem.getKey(), markerItem.latitude, markerItem.longitude, markerItem.getAnchorX(), markerItem.getAnchorY(), markerItem.getOffsetX(), markerItem.getOffsetY(), markerItem.getAlpha(), rotation, hasBaseCamera, markerItem.isVisible(), markerItem.isClickable(), markerItem.isCollide(), zIndex);
                if (markerItem.isDirty()) {
                    MarkerNative.release(markerItem.getActiveKey());
                    MarkerNative.put(markerItem.getKey(), markerItem.getIcon(0));
                    markerItem.setDirty(false);
                }
            }
            this.pendingMarkers.put(markerItem.markerId, markerItem);
            return;
        }
        // A new marker takes the id returned by addRouteText and has frame 0 of its icon stored.
        // It starts clean and inactive, so later updates skip addBubble until it is marked active.
        markerItem.markerId = this.renderer.addRouteText(markerItem.getKey(), markerItem.latitude, markerItem.longitude, markerItem.getAnchorX(), markerItem.getAnchorY(), markerItem.getOffsetX(), markerItem.getOffsetY(), markerItem.getAlpha(), rotation, hasBaseCamera, markerItem.isVisible(), markerItem.isClickable(), markerItem.isCollide(), zIndex, markerItem.isTextMode());
        MarkerNative.put(markerItem.getKey(), markerItem.getIcon(0));
        markerItem.setDirty(false);
        markerItem.setActive(false);
        this.pendingMarkers.put(markerItem.markerId, markerItem);
    }

    public static Bitmap loadBitmap(String data) {
        return MarkerNative.get(data);
    }

    /**
     * The native handle id and the marker's layer flag are recorded only once per id; removeMarker
     * needs that flag.
     */
    private int addMarker(Marker marker, boolean flush) {
        int handleId = this.mapEngine.getNativeEngine().updateRoute(marker, flush);
        marker.setHandleId(handleId);
        if (MarkerHelper.needsHelper(marker)) {
            MarkerHelper.attach(marker);
        }
        if (!this.addedIds.contains(handleId)) {
            this.addedIds.add(Integer.valueOf(handleId));
            this.markerLayers.append(handleId, marker.getLayer());
        }
        return handleId;
    }

    public void removeMarker(int markerId) {
        // SparseBooleanArray.get returns false for an id that was never recorded.
        this.mapEngine.getNativeEngine().removeMarker(markerId, this.markerLayers.get(markerId));
        this.markerLayers.delete(markerId);
        this.addedIds.remove(Integer.valueOf(markerId));
    }

    public Marker renderMarker(Marker marker) {
        // A marker is registered again when its id is unknown or it asks for an update. Either way
        // its id joins keptIds, so the next clearUnusedMarkers keeps it.
        if (!this.addedIds.contains(marker.getId()) || marker.needsUpdate) {
            marker.setNativeId(addMarker(marker, false));
            if (marker.needsUpdate) {
                marker.setNeedsUpdate(false);
            }
        }
        if (!this.keptIds.contains(marker.getId())) {
            this.keptIds.add(Integer.valueOf(marker.getId()));
        }
        this.renderer.updateRouteSegmentInfo(marker);
        this.renderer.updateRouteVisible(marker);
        this.renderer.updateRouteBubble(marker);
        // Bubble markers get their current point set and others their target point; the mode
        // update is skipped when the marker has no route names.
        if (marker.isBubble()) {
            this.renderer.setRouteCurrentPoint(marker);
        } else {
            this.renderer.setRouteTargetPoint(marker);
        }
        this.renderer.updateRouteLevel(marker);
        if (!EmptyUtils.isEmpty(marker.getRouteNames())) {
            this.renderer.updateRouteMode(marker);
        }
        return marker;
    }

    /**
     * Returns true when at least one committed marker was dropped.
     */
    public boolean commitMarkers() {
        boolean hasClearIcon = removeStaleMarkers();
        swapMarkerMaps();
        return hasClearIcon;
    }

    public void clearUnusedMarkers() {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removeMarker can delete from
        // addedIds during the loop. Example: with ids 3, 5 and 8 added and only 5 rendered since
        // the last call, 3 and 8 are removed and keptIds is emptied for the next round.
        Iterator it = this.addedIds.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            int id = ((Integer) it.next()).intValue();
            if (!this.keptIds.contains(Integer.valueOf(id))) {
                removeMarker(id);
            }
        }
        this.keptIds.clear();
    }

    public float getMapScale() {
        return this.mapEngine.getEngine().getScale();
    }

    // Releases markers that were not submitted again since the last commit.
    private boolean removeStaleMarkers() {
        // Each committed marker missing from pendingMarkers has its icon released, and all such
        // ids go to the renderer in one setRouteIds call; nothing is sent when none are missing.
        List<Integer> removedIds = new ArrayList<>();
        for (Map.Entry<Integer, MarkerInfo> entry : this.markers.entrySet()) {
            Integer id = entry.getKey();
            MarkerInfo item = entry.getValue();
            if (!this.pendingMarkers.containsKey(id)) {
                removedIds.add(id);
                MarkerNative.release(item.getKey());
            }
        }
        int removeSize = removedIds.size();
        if (removeSize <= 0) {
            return false;
        }
        StringBuffer buffer = new StringBuffer();
        int[] ids = new int[removeSize];
        for (int i = 0; i < removeSize; i++) {
            ids[i] = removedIds.get(i).intValue();
            buffer.append("marker: " + removedIds.get(i) + "   ");
        }
        this.renderer.setRouteIds(ids, removeSize);
        return true;
    }

    private void swapMarkerMaps() {
        this.markers.clear();
        this.markers.putAll(this.pendingMarkers);
        this.pendingMarkers.clear();
        for (Map.Entry<Integer, MarkerInfo> entry : this.markers.entrySet()) {
            entry.getKey();
            entry.getValue();
        }
    }
}
