// Stand-in for the maker's common map SDK (vendor-neutral map API): Marker.
package com.didi.common.map.model;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;

public class Marker {
    private Map map;
    private final String tag;
    private MarkerOptions options;
    private Map.InfoWindowAdapter infoWindowAdapter;
    private boolean infoWindowEnable;
    private boolean infoWindowShown;
    private boolean selected;
    private Map.OnMarkerClickListener clickListener;
    private Map.OnMarkerSelectedListener selectedListener;
    private boolean fixingPointEnable;
    private int fixingX;
    private int fixingY;

    public Marker(Map map, String tag, MarkerOptions options) {
        this.map = map;
        this.tag = tag;
        this.options = options;
    }

    public void detach() { map = null; }

    public String getTag() { return tag; }
    public MarkerOptions getOptions() { return options; }
    public void setOptions(MarkerOptions o) { if (o != null) options = o; }
    public LatLng getPosition() { return options.getPosition(); }
    public void setPosition(LatLng p) { options.position(p); if (map != null) map.onMarkerChanged(this); }
    public void setIcon(Context context, BitmapDescriptor icon) { options.icon(icon); }
    public void setAnchor(float u, float v) { options.anchor(u, v); }
    public void setRotation(float r) { options.rotation(r); }
    public void setVisible(boolean v) { options.visible(v); if (map != null) map.onMarkerChanged(this); }
    public boolean isVisible() { return map != null && options.isVisible(); }
    public void setZIndex(int z) { options.zIndex(z); }
    public void setInfoWindowEnable(boolean enable) { infoWindowEnable = enable; }
    public void setInfoWindowEnabled(boolean enable) { setInfoWindowEnable(enable); }
    /** Pins the marker to a screen point (pixels), whatever the camera does. */
    public void setFixingPointEnable(boolean enable) { fixingPointEnable = enable; }
    public boolean isFixingPointEnable() { return fixingPointEnable; }
    public void setFixingPoint(int x, int y) { fixingX = x; fixingY = y; }
    public android.graphics.Point getFixingPoint() { return fixingPointEnable ? new android.graphics.Point(fixingX, fixingY) : null; }
    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
    public Map.InfoWindowAdapter getInfoWindowAdapter() { return infoWindowAdapter; }
    public void showInfoWindow() { infoWindowShown = infoWindowEnable && infoWindowAdapter != null; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public void setSelected(boolean s) { selected = s; }
    public boolean isSelected() { return selected; }
    public void setOnMarkerClickListener(Map.OnMarkerClickListener l) { clickListener = l; }
    public void setOnMarkerSelectedListener(Map.OnMarkerSelectedListener l) { selectedListener = l; }

    /** A tap on the marker: the click listener first, then the selection listener. */
    public boolean performClick() {
        boolean handled = clickListener != null && clickListener.onMarkerClick(this);
        if (selectedListener != null) selectedListener.onMarkerSelected(this);
        return handled;
    }

    public void show() { setVisible(true); }

    public void remove() {
        if (map != null) map.removeMarker(this);
    }

    /** Screen box of the icon around its anchor. */
    public Rect getScreenRect() {
        if (map == null || getPosition() == null) return null;
        PointF p = map.getProjection().toScreenLocation(getPosition());
        if (p == null) return null;
        int w = 0, h = 0;
        if (options.getIcon() != null && options.getIcon().getBitmap() != null) {
            w = options.getIcon().getBitmap().getWidth();
            h = options.getIcon().getBitmap().getHeight();
        }
        int l = (int) (p.x - w * options.getAnchorU()), t = (int) (p.y - h * options.getAnchorV());
        return new Rect(l, t, l + w, t + h);
    }
}
