// Stand-in for the DiDi map engine V2's canvas (maker SDK, not in the tree): the native overlay
// table. It hands out ids and keeps each element's state (markers, lines, polygons, circles, mask
// layers, tile overlays) in Java; nothing is drawn natively.
package com.didi.hawaii.mapsdkv2.core;

import com.didi.hawaii.mapsdkv2.core.overlay.TileOverlay;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MarkerIconInfo;

import java.util.HashMap;
import java.util.Map;

public class MapCanvas {
    /** One element of the canvas as the engine would hold it. */
    public static final class Element {
        public final String kind;
        public LatLng position;
        public LatLng[] points;
        public String texture;
        public int color;
        public float width;
        public float radius;
        public float scale = 1f;
        public float rotation;
        public float anchorX;
        public float anchorY;
        public float alpha = 1f;
        public int zIndex;
        public boolean visible = true;
        public int maskWidth;
        public int maskHeight;
        public MarkerIconInfo icon;

        Element(String kind) {
            this.kind = kind;
        }
    }

    private final Map<Integer, TileOverlay> tileOverlays = new HashMap<>();
    private final Map<Integer, Integer> reloads = new HashMap<>();
    private final Map<Integer, Element> elements = new HashMap<>();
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

    public synchronized Element getElement(int id) {
        return elements.get(id);
    }

    /** The elements of one kind ("marker", "polyline", "polygon", "circle", "mask") on the canvas. */
    public synchronized int count(String kind) {
        int n = 0;
        for (Element e : elements.values()) if (e.kind.equals(kind)) n++;
        return n;
    }

    private synchronized int put(Element e) {
        int id = nextId++;
        elements.put(id, e);
        return id;
    }

    private synchronized Element get(int id) {
        Element e = elements.get(id);
        return e != null ? e : new Element("none");
    }

    private synchronized void drop(int id) {
        elements.remove(id);
    }

    // ---- markers ----
    public int addMarker(double latitude, double longitude, String texture, float anchorX, float anchorY,
                         float scaleX, float scaleY, int offsetX, int offsetY, float angle, boolean reverse,
                         boolean keepScreenSize, boolean fixed, boolean visible, boolean infoWindowVisible,
                         boolean infoWindowEnabled, int zIndex, float alpha, boolean depthEnabled,
                         boolean iconSet, MarkerIconInfo icon) {
        Element e = new Element("marker");
        updateMarker(e, latitude, longitude, texture, anchorX, anchorY, scaleX, angle, visible, zIndex, alpha, icon);
        return put(e);
    }

    public void updateMarker(int id, double latitude, double longitude, String texture, float anchorX, float anchorY,
                             float scaleX, float scaleY, int offsetX, int offsetY, float angle, boolean reverse,
                             boolean keepScreenSize, boolean fixed, boolean visible, boolean infoWindowVisible,
                             boolean infoWindowEnabled, int zIndex, float alpha, boolean iconSet, MarkerIconInfo icon) {
        updateMarker(get(id), latitude, longitude, texture, anchorX, anchorY, scaleX, angle, visible, zIndex, alpha, icon);
    }

    private static void updateMarker(Element e, double latitude, double longitude, String texture, float anchorX,
                                     float anchorY, float scale, float angle, boolean visible, int zIndex, float alpha,
                                     MarkerIconInfo icon) {
        e.position = new LatLng(latitude, longitude);
        e.texture = texture;
        e.anchorX = anchorX;
        e.anchorY = anchorY;
        e.scale = scale;
        e.rotation = angle;
        e.visible = visible;
        e.zIndex = zIndex;
        e.alpha = alpha;
        e.icon = icon;
    }

    public void setMarkerVisible(int id, boolean visible) { get(id).visible = visible; }
    public void setMarkerAlpha(int id, float alpha) { get(id).alpha = alpha; }
    public void setMarkerRotation(int id, float rotation) { get(id).rotation = rotation; }
    public void setMarkerPosition(int id, LatLng latLng) { get(id).position = new LatLng(latLng); }

    public void setMarkerAnchor(int id, String texture, float anchorX, float anchorY) {
        Element e = get(id);
        e.texture = texture;
        e.anchorX = anchorX;
        e.anchorY = anchorY;
    }

    public MarkerIconInfo getMarkerIconInfo(int id) { return get(id).icon; }

    /** Nothing is drawn, so a marker covers no screen area: the bounds are all zero. */
    public void getMarkerScreenBounds(int id, float[] bounds) {
        for (int i = 0; i < bounds.length; i++) bounds[i] = 0f;
    }

    public void removeMarker(int id) { drop(id); }

    // ---- lines and shapes ----
    public int addPolyline(LatLng[] points, int color, float width, int zIndex, float alpha, boolean depthEnabled) {
        Element e = new Element("polyline");
        e.points = points;
        e.color = color;
        e.width = width;
        e.zIndex = zIndex;
        e.alpha = alpha;
        return put(e);
    }

    public void setPolylineVisible(int id, boolean visible) { get(id).visible = visible; }
    public void setPolylineAlpha(int id, float alpha) { get(id).alpha = alpha; }
    public void setPolylineWidth(int id, float width) { get(id).width = width; }
    public void setPolylineColor(int id, int color) { get(id).color = color; }
    public void setPolylinePoints(int id, LatLng[] points) { get(id).points = points; }
    public void removePolyline(int id) { drop(id); }

    public int addPolygon(LatLng[] points, int color, int zIndex, float alpha, boolean depthEnabled) {
        Element e = new Element("polygon");
        e.points = points;
        e.color = color;
        e.zIndex = zIndex;
        e.alpha = alpha;
        return put(e);
    }

    public void setPolygonVisible(int id, boolean visible) { get(id).visible = visible; }
    public void setPolygonAlpha(int id, float alpha) { get(id).alpha = alpha; }
    public void setPolygonColor(int id, int color) { get(id).color = color; }
    public void removePolygon(int id) { drop(id); }

    public int addCircle(LatLng center, float radius, int color, int zIndex, boolean visible, boolean border, float width) {
        Element e = new Element(border ? "circle_border" : "circle");
        e.position = new LatLng(center);
        e.radius = radius;
        e.color = color;
        e.zIndex = zIndex;
        e.visible = visible;
        e.width = width;
        return put(e);
    }

    public void setCircleVisible(int id, boolean visible) { get(id).visible = visible; }
    public void setCircleColor(int id, int color) { get(id).color = color; }
    public void setCircleCenter(int id, LatLng center) { get(id).position = new LatLng(center); }
    public void setCircleScale(int id, float scale) { get(id).scale = scale; }
    public void setCircleWidth(int id, float width) { get(id).width = width; }
    public void removeCircle(int id) { drop(id); }

    // ---- mask layer ----
    public int addMaskLayer(int color, int width, int height) {
        Element e = new Element("mask");
        e.color = color;
        e.maskWidth = width;
        e.maskHeight = height;
        return put(e);
    }

    public void updateMaskLayer(int id, int width, int height, int color) {
        Element e = get(id);
        e.maskWidth = width;
        e.maskHeight = height;
        e.color = color;
    }

    public void setMaskLayerVisible(int id, boolean visible) { get(id).visible = visible; }
    public void setMaskLayerAlpha(int id, float alpha) { get(id).alpha = alpha; }
    public void removeMaskLayer(int id) { drop(id); }
}
