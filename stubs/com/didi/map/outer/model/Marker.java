// Stand-in for the maker's map SDK class Marker (maker SDK, not in the tree): a marker of the engine
// facade. Its state is kept here and its engine overlay (MarkerOverlay, id and position) sits in the
// engine's overlay list; nothing is drawn natively.
package com.didi.map.outer.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.adapt.MarkerOverlay;
import com.didi.map.core.point.DoublePoint;

public class Marker {
    private final MarkerOptions options;
    private final MarkerOverlay overlay = new MarkerOverlay();
    private final com.didi.map.alpha.maps.internal.MarkerControl control;
    private LatLng position;
    private LatLng pendingPosition;
    private BitmapDescriptor icon;
    private float anchorU, anchorV;
    private int type, direction;
    private String chargeInfo;
    private boolean naviState;
    private boolean infoWindowEnabled = true;
    private com.didi.map.outer.map.DidiMap.OnMarkerClickListener clickListener;

    public Marker(MarkerOptions options, com.didi.map.alpha.maps.internal.MarkerControl control) {
        this.options = options;
        this.control = control;
        this.icon = options.getIconProvider();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.infoWindowEnabled = options.getInfoWindowEnabled();
        overlay.marker = this;
        overlay.setZIndex(options.getZIndex());
        overlay.setVisible(options.getVisible());
        overlay.setClickable(options.getClickable());
        setPosition(options.getPosition());
    }

    public String getId() { return overlay.getId(); }
    public MarkerOptions getOptions() { return options; }
    public MarkerOverlay getInnerMarker() { return overlay; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng p) {
        position = p;
        overlay.setPosition(p == null ? null : MapUtil.getGeoPointFromLatLng(p));
    }
    public LatLng getPendingPosition() { return pendingPosition; }
    public void setPendingPosition(LatLng p) { pendingPosition = p; }
    public int getZIndex() { return (int) overlay.getZIndex(); }
    public boolean isVisible() { return overlay.isVisible(); }
    public void setVisible(boolean v) { overlay.setVisible(v); }
    public boolean isClickable() { return overlay.isClickable(); }
    public void setClickable(boolean c) { overlay.setClickable(c); }
    public boolean isInfoWindowEnabled() { return infoWindowEnabled; }
    public void setInfoWindowEnable(boolean enabled) { this.infoWindowEnabled = enabled; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getDirection() { return direction; }
    public void setDirection(int direction) { this.direction = direction; }
    public String getChargeInfo() { return chargeInfo; }
    public void setChargeInfo(String chargeInfo) { this.chargeInfo = chargeInfo; }
    /** Whether this is the car marker while navigating (labels keep clear of it then). */
    public boolean isNaviState() { return naviState; }
    public void setNaviState(boolean naviState) { this.naviState = naviState; }
    public com.didi.map.outer.map.DidiMap.OnMarkerClickListener getOnClickListener() { return clickListener; }
    public void setOnClickListener(com.didi.map.outer.map.DidiMap.OnMarkerClickListener l) { clickListener = l; }

    public void remove() {
        if (control != null) control.removeMarker(this);
    }

    /** The icon's box on screen: the projected position less the anchor share of the icon size. */
    public Rect getScreenBound(com.didi.map.core.MapController map, Context context) {
        if (map == null || position == null) return null;
        DoublePoint p = map.getTransformer().toScreentLocation(MapUtil.getGeoPointFromLatLng(position));
        Bitmap b = icon == null ? null : icon.getBitmap(context);
        int w = b == null ? 0 : b.getWidth(), h = b == null ? 0 : b.getHeight();
        int left = (int) Math.round(p.x - w * anchorU), top = (int) Math.round(p.y - h * anchorV);
        Rect r = new Rect(left, top, left + w, top + h);
        overlay.getBounds().set(r);
        return r;
    }
}
