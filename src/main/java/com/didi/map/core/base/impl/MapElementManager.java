/*
 * Keeps the map's overlay elements in three lists (sorted, top and bottom), draws them each frame,
 * and routes screen taps to them before falling back to the native engine's hit test. The
 * sortedElements lock guards all three lists and the pending-removal list. drawElements and
 * dispatchTap copy a snapshot under that lock, then draw or hit-test outside it. removeElement
 * only queues an element, and the next drawElements turns the queue into one native setRouteIds
 * call. Highlight state set by setHighlight is applied during drawing as per-route margins.
 */
package com.didi.map.core.base.impl;

import com.didi.hawaii.log.HWLog;
import com.didi.map.MapJNI;
import com.didi.map.common.TrafficEventManager;
import com.didi.map.common.utils.CoordUtils;
import com.didi.map.core.base.MapContext;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.overlay.ElementClickEvent;
import com.didi.map.core.overlay.ElementCollection;
import com.didi.map.core.overlay.ElementGroup;
import com.didi.map.core.overlay.ItemInfo;
import com.didi.map.core.overlay.MapElement;
import com.didi.map.core.overlay.Marker;
import com.didi.map.core.overlay.Releasable;
import com.didi.map.core.overlay.SelectionListener;
import com.didi.map.core.overlay.TrafficIcon;
import com.didi.map.outer.map.MapClickListener;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MapElementManager {
    private MapGlRenderer mapEngine;
    private SelectionListener clickListener;
    private MapClickListener overlayListener;
    private ArrayList<MapElement> sortedElements;
    private ArrayList<MapElement> bottomElements;
    private ArrayList<MapElement> topElements;
    private ArrayList<MapElement> drawQueue;
    private ArrayList<MapElement> removedElements;
    private ArrayList<MapElement> clickableElements;
    /**
     * A negative level turns highlighting off; drawElements collects and applies route margins
     * only when it is zero or more.
     */
    private int highlightLevel = -1;
    private int highlightId = -1;
    /**
     * Route ids of highlightable markers gathered during one drawElements pass; cleared at the
     * start of each pass.
     */
    private ArrayList<Integer> trafficIds;
    private Releasable iconClickListener;
    /**
     * Markers are ordered by z-order ascending and come after all other elements; two non-markers
     * compare equal, and the stable sort keeps their insertion order.
     */
    private Comparator<MapElement> zOrderComparator = new Comparator<MapElement>() {
        @Override
        public int compare(MapElement h1, MapElement h2) {
            if ((h1 instanceof Marker) && (h2 instanceof Marker)) {
                return Float.compare(((Marker) h1).getZOrder(), ((Marker) h2).getZOrder());
            }
            if ((h1 instanceof Marker) != (h2 instanceof Marker)) {
                return (h1 instanceof Marker) ? 1 : -1;
            }
            return 0;
        }
    };

    public MapElementManager(MapGlRenderer engine) {
        this.mapEngine = engine;
        this.sortedElements = new ArrayList<>();
        this.bottomElements = new ArrayList<>();
        this.topElements = new ArrayList<>();
        this.drawQueue = new ArrayList<>();
        this.removedElements = new ArrayList<>();
        this.clickableElements = new ArrayList<>();
        this.trafficIds = new ArrayList<>();
    }

    /**
     * An element already present is ignored; otherwise it is added and the list re-sorted.
     * Collections.sort is stable, so non-markers keep insertion order and markers with equal
     * z-order stay in the order added. Example: adding markers with z 2, then z 1, then a
     * non-marker gives the non-marker, z 1, z 2.
     */
    public void addElement(MapElement element) {
        synchronized (this.sortedElements) {
            if (this.sortedElements.contains(element)) {
                return;
            }
            this.sortedElements.add(element);
            Collections.sort(this.sortedElements, this.zOrderComparator);
        }
        this.mapEngine.getEngine().getMarkerCoordinate();
    }

    /**
     * The element is queued in removedElements even if it was in none of the lists, so its traffic
     * icon ids still reach the native engine on the next draw.
     */
    public void removeElement(MapElement element) {
        synchronized (this.sortedElements) {
            if (this.sortedElements.remove(element)) {
                this.mapEngine.getEngine().getMarkerCoordinate();
            }
            if (this.bottomElements.remove(element)) {
                this.mapEngine.getEngine().getMarkerCoordinate();
            }
            if (this.topElements.remove(element)) {
                this.mapEngine.getEngine().getMarkerCoordinate();
            }
            this.removedElements.add(element);
        }
    }

    /**
     * Draws one frame in three phases: top elements, then the sorted list, then bottom elements.
     * Each phase copies its list into drawQueue under the lock and draws outside it, so add and
     * remove calls from other threads are not blocked while drawing. Always returns true.
     */
    public boolean drawElements(MarkerManager markerMgr, OnMapTransformer transformer) {
        // Pending removals are flushed first, so removed icons are cleared before this frame's
        // elements are drawn.
        flushRemovedIcons();
        this.drawQueue.clear();
        synchronized (this.sortedElements) {
            this.drawQueue.addAll(this.topElements);
        }
        for (MapElement element : this.drawQueue) {
            element.draw(markerMgr, transformer);
        }
        this.drawQueue.clear();
        synchronized (this.sortedElements) {
            this.drawQueue.addAll(this.sortedElements);
        }
        this.clickableElements.clear();
        this.trafficIds.clear();
        boolean hasEditor = false;
        // If any marker in the snapshot needs an update, every marker is flagged for update this
        // frame; otherwise every marker's flag is cleared. Example: with three markers and only
        // the second flagged, all three get true.
        Iterator it = this.drawQueue.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            MapElement mapEl = (MapElement) it.next();
            if ((mapEl instanceof Marker) && ((Marker) mapEl).needsUpdate) {
                hasEditor = true;
                break;
            }
        }
        // Groups and markers are drawn here and listed as clickable. Those are then removed from
        // drawQueue, so the remaining plain elements are drawn after all groups and markers of the
        // sorted list.
        for (MapElement element : this.drawQueue) {
            if (element instanceof ElementGroup) {
                ((ElementGroup) element).drawSpecial(markerMgr, transformer);
                this.clickableElements.add(element);
            } else if (element instanceof Marker) {
                Marker markerEl = (Marker) element;
                markerEl.setNeedsUpdate(hasEditor);
                markerEl.draw(markerMgr, transformer);
                this.clickableElements.add(markerEl);
                // Route ids are gathered only while highlighting is on, and the margins are
                // applied after every phase has drawn.
                if (this.highlightLevel >= 0 && markerEl.isHighlightable()) {
                    this.trafficIds.add(Integer.valueOf(markerEl.getRouteId()));
                }
            }
        }
        for (MapElement element3 : this.clickableElements) {
            this.drawQueue.remove(element3);
        }
        for (MapElement element4 : this.drawQueue) {
            element4.draw(markerMgr, transformer);
        }
        this.drawQueue.clear();
        synchronized (this.sortedElements) {
            this.drawQueue.addAll(this.bottomElements);
        }
        for (MapElement element5 : this.drawQueue) {
            element5.draw(markerMgr, transformer);
        }
        if (this.highlightLevel >= 0) {
            Iterator it2 = this.trafficIds.iterator();
            while (it2.hasNext()) {
                this.mapEngine.getNativeEngine().setMargin(((Integer) it2.next()).intValue(), this.highlightLevel);
            }
        }
        return true;
    }

    /**
     * Collects icon ids of removed TrafficIcons, whether removed directly or as children of an
     * ElementCollection, skipping negative ids, and passes them to the native engine in one call.
     * The call is made even when nothing was removed, with an empty array and a count of zero. It
     * runs under the list lock, so removeElement cannot add entries during the flush.
     */
    private void flushRemovedIcons() {
        synchronized (this.sortedElements) {
            List<Integer> removedTraffic = new ArrayList<>();
            int size = this.removedElements.size();
            for (int i = 0; i < size; i++) {
                MapElement element = this.removedElements.get(i);
                if (element instanceof ElementCollection) {
                    ElementCollection collection = (ElementCollection) element;
                    int count = collection.getCount();
                    for (int j = 0; j < count; j++) {
                        MapElement child = collection.getElement(j);
                        if (child instanceof TrafficIcon) {
                            int id = ((TrafficIcon) child).getIconId();
                            if (id >= 0) {
                                removedTraffic.add(Integer.valueOf(id));
                            }
                        }
                    }
                } else if (element instanceof TrafficIcon) {
                    int id2 = ((TrafficIcon) element).getIconId();
                    if (id2 >= 0) {
                        removedTraffic.add(Integer.valueOf(id2));
                    }
                }
            }
            int num = removedTraffic.size();
            int[] ids = new int[num];
            for (int i = 0; i < num; i++) {
                ids[i] = removedTraffic.get(i).intValue();
            }
            this.mapEngine.getNativeEngine().setRouteIds(ids, num);
            this.removedElements.clear();
        }
    }

    /**
     * The merged list is top, sorted, bottom, and it is walked from the end. Bottom elements are
     * therefore tested first, then sorted elements from the highest-z marker down, then top
     * elements. The first hitTest that returns true ends the search; if none does, the native
     * engine's hit test decides.
     */
    public boolean dispatchTap(OnMapTransformer transformer, float x, float y) {
        List<MapElement> elements;
        int size;
        synchronized (this.sortedElements) {
            size = this.topElements.size() + this.sortedElements.size() + this.bottomElements.size();
            elements = new ArrayList<>(size);
            elements.addAll(this.topElements);
            elements.addAll(this.sortedElements);
            elements.addAll(this.bottomElements);
        }
        for (int i = size - 1; i >= 0; i--) {
            if (elements.get(i).hitTest(transformer, x, y)) {
                return true;
            }
        }
        return handleMapTap(x, y);
    }

    public void setClickListener(SelectionListener clickListener) {
        HWLog.a(1, "hw", "setMapElementClickListener called in MapElementManager");
        this.clickListener = clickListener;
    }

    public void setOverlayListener(MapClickListener overlayListener) {
        this.overlayListener = overlayListener;
    }

    public void setHighlight(int highlightLevel, int highlightId) {
        this.highlightLevel = highlightLevel;
        this.highlightId = highlightId;
    }

    /**
     * Asks the native engine which element lies under the pixel and dispatches on its type code.
     * Types 1 and 7 go to the selection listener and type 6 releases the icon listener. Type 5 and
     * any other code return false, so the tap counts as unhandled. A missing listener also gives
     * false.
     */
    private boolean handleMapTap(float x, float y) {
        MapJNI.TappedElement event = this.mapEngine.getNativeEngine().getTappedElement(x, y);
        if (event == null) {
            return false;
        }
        if (event.type == 1) {
            if (this.clickListener == null) {
                return false;
            }
            // The event's pixel position is converted to a geographic point for the listener.
            this.clickListener.onSelectionChanged(new ElementClickEvent(event.id, event.name, CoordUtils.pixelToGeoPoint(event.pixelX, event.pixelY)));
            return true;
        } else if (event.type == 6) {
            if (this.iconClickListener == null) {
                return false;
            }
            this.iconClickListener.release();
            return true;
        } else if (event.type == 5) {
            return false;
        } else {
            if (event.type != 7) {
                return false;
            }
            if (this.clickListener == null) {
                return false;
            }
            LatLng point = CoordUtils.screenToLatLng(event.pixelX, event.pixelY);
            // The item's state comes from the shared TrafficEventManager, keyed by the tapped
            // element id.
            boolean status = TrafficEventManager.getInstance().getIconState(event.id);
            ItemInfo itemInfo = new ItemInfo(event.id, event.subId, event.itemType, status, point);
            this.clickListener.onItemClicked(itemInfo);
            HWLog.a(1, "hw", "mMapElementClickListener.onTrafficIconClick icon id=" + event.id + ";subId=" + event.subId + ";type=" + event.itemType + ";latlng=" + point);
            return true;
        }
    }
}
