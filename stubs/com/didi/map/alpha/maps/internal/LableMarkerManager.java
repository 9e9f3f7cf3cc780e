// Stand-in for the maker's map SDK class LableMarkerManager (maker SDK, not in the tree): the base of the
// route-label markers: the label and marker tables, screen boxes and collisions, label bitmaps, and the
// 20-level mercator pixels the engine gives label positions in.
package com.didi.map.alpha.maps.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapListeners;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LableMarkerManager extends MapListeners.LabelMarkerCallback {
    private static final java.util.Set<Marker> otherMarkers = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<Marker, Boolean>());
    private static final double WORLD_20 = 256.0 * (1 << 20);
    private static final int MAX_VISIBLE = 4;

    protected final DidiMap didiMap;
    public final Map<String, Marker> markers = new HashMap<>();
    public final Map<String, Bitmap> bitmaps = new HashMap<>();
    public final Map<String, Bitmap> mCacheBitmap = new HashMap<>();
    public final Map<String, TextLableOnRoute> preLableMarker = new HashMap<>();
    public final List<TextLableOnRoute> drawLables = new ArrayList<>();
    public Marker collideMarker;
    public boolean visible = true;
    public boolean isHaveMultiRouteBubble;
    public int isHaveMultiRouteBubbleApollo;
    public int naviMapMode;
    private boolean night;
    protected BubblesSwitch bubblesSwitch = new BubblesSwitch();
    protected OnSelectMapRouteIdListener onSelectMapRouteIdListener;

    public LableMarkerManager(DidiMap didiMap) { this.didiMap = didiMap; }

    /** Which kinds of labels are shown. */
    public static class BubblesSwitch {
        public boolean noPark = true;
        public boolean block = true;
    }

    public interface OnSelectMapRouteIdListener {
        void onSelectMapRouteId(long routeId);
    }

    public void setOnSelectMapRouteIdListener(OnSelectMapRouteIdListener l) { onSelectMapRouteIdListener = l; }
    public void setBubblesSwitch(BubblesSwitch s) { if (s != null) bubblesSwitch = s; }
    public void setCollideMarker(Marker m) { collideMarker = m; }
    public void setVisible(boolean v) { visible = v; }
    @Override public void setDayNight(boolean night) { this.night = night; }
    @Override public void destroy() { clearMarker(); }

    /** Markers that are not labels; labels keep clear of them. */
    public static void addOtherMarker(Marker marker) { if (marker != null) otherMarkers.add(marker); }

    public Marker createMarker(TextLableOnRoute lable) { return null; }
    public LatLng getPosition(TextLableOnRoute lable) { return pixel20ToLatLng(new DoublePoint(lable.posX, lable.posY), null); }

    public void removeMarker(Marker marker) { if (marker != null) marker.remove(); }
    public void clearMarker() {
        for (Marker m : markers.values()) if (m != null) m.remove();
        markers.clear();
        bitmaps.clear();
        preLableMarker.clear();
        drawLables.clear();
    }

    // label kinds: 2 road name, 3 no parking, 4 block, 5 multi-route bubble, 6 special bubble
    public boolean isMultiRouteBubble(int type) { return type == 5; }
    public boolean isOnClickMarker(int type) { return isMultiRouteBubble(type); }
    public boolean isIgnoreCollide(int type) { return type == 6; }
    public boolean isBlueMarker(Marker marker) { return marker != null && isMultiRouteBubble(marker.getType()); }
    public boolean isLableMarkerVisibleForMapScaleChanged(int type) { return visible; }
    public boolean checkCurMarkerCondition(TextLableOnRoute lable) { return lable.name != null && preLableMarker.containsKey(lable.name); }
    public boolean checkshowIcon(TextLableOnRoute lable) { return lable.chargeInfo != null && lable.chargeInfo.length() > 0; }

    public void handleNoParkLable(List<TextLableOnRoute> lables) { if (!bubblesSwitch.noPark) removeType(lables, 3); }
    public void handleBlockLable(List<TextLableOnRoute> lables) { if (!bubblesSwitch.block) removeType(lables, 4); }
    private static void removeType(List<TextLableOnRoute> lables, int type) {
        for (Iterator<TextLableOnRoute> it = lables.iterator(); it.hasNext(); ) if (it.next().type == type) it.remove();
    }

    public void markerAnimationIn(Marker marker) { marker.setVisible(true); }
    protected void refeshMultiRouteBubble() { }

    // ---- screen boxes and collisions ----
    private Rect bound(GeoPoint geo, Bitmap bitmap, float anchorX, float anchorY) {
        if (didiMap == null || geo == null || bitmap == null) return null;
        DoublePoint p = didiMap.toScreentLocation(geo);
        int left = (int) Math.round(p.x - bitmap.getWidth() * anchorX), top = (int) Math.round(p.y - bitmap.getHeight() * anchorY);
        return new Rect(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }
    public Rect getMarkerBound(Marker marker) {
        if (marker == null || marker.getPosition() == null) return null;
        Bitmap b = marker.getIcon() == null ? null : marker.getIcon().getBitmap(null);
        return bound(MapUtil.getGeoPointFromLatLng(marker.getPosition()), b, marker.getAnchorU(), marker.getAnchorV());
    }
    public Rect getPreprocessingMarkerBound(Bitmap bitmap, GeoPoint geo, float anchorX, int anchorY) { return bound(geo, bitmap, anchorX, anchorY); }
    public boolean checkMarkerCollide(Rect a, Rect b) { return a != null && b != null && Rect.intersects(a, b); }
    protected boolean checkMarkerOutScreen(Rect r) {
        return r == null || didiMap == null || r.right < 0 || r.bottom < 0 || r.left > didiMap.getWidth() || r.top > didiMap.getHeight();
    }

    /** True when the marker hits a visible non-label marker. */
    public boolean checkOtherMarkerCollideRecoverVisible(Marker marker) {
        Rect r = getMarkerBound(marker);
        for (Marker o : new ArrayList<>(otherMarkers)) if (o != marker && o.isVisible() && checkMarkerCollide(r, getMarkerBound(o))) return true;
        return false;
    }
    /** True when the marker hits no other visible label marker. */
    public boolean checkMarkerCollideRecoverVisible(Marker marker) {
        Rect r = getMarkerBound(marker);
        for (Marker o : markers.values()) if (o != null && o != marker && o.isVisible() && checkMarkerCollide(r, getMarkerBound(o))) return false;
        return true;
    }
    public void handlOtherMarkerCollide() {
        for (Marker m : markers.values()) if (m != null && m.isVisible() && !isIgnoreCollide(m.getType()) && checkOtherMarkerCollideRecoverVisible(m)) m.setVisible(false);
    }
    public void handlLablesMarkerCollide() {
        List<Marker> shown = new ArrayList<>();
        for (TextLableOnRoute l : drawLables) {
            Marker m = markers.get(l.name);
            if (m == null || !m.isVisible()) continue;
            boolean hit = false;
            for (Marker s : shown) hit |= checkMarkerCollide(getMarkerBound(m), getMarkerBound(s));
            if (hit && !isIgnoreCollide(m.getType())) m.setVisible(false); else shown.add(m);
        }
    }
    public void handlShowMarkerCount() {
        int count = 0;
        for (TextLableOnRoute l : drawLables) {
            Marker m = markers.get(l.name);
            if (m == null || !m.isVisible()) continue;
            if (++count > MAX_VISIBLE) m.setVisible(false);
        }
    }

    // ---- label bitmaps ----
    public String getMarkerFileName(int direction, int type, String name) { return "lable_" + type + "_" + direction + (night ? "_night" : "") + ".png"; }
    public int getTextColor(int type, String name) { return isMultiRouteBubble(type) || night ? Color.WHITE : Color.BLACK; }
    /** The label's text (its name up to the first ';') on a rounded box. */
    public Bitmap getMarkerBitmap(String name, int textColor, String resPath, int type, boolean showIcon, int direction) {
        String text = name == null ? "" : name.split(";", 2)[0];
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(28);
        int w = (int) Math.ceil(paint.measureText(text)) + 24 + (showIcon ? 32 : 0), h = 48;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(isMultiRouteBubble(type) ? 0xFF1E88E5 : (night ? 0xFF333333 : Color.WHITE));
        canvas.drawRoundRect(0, 0, w, h, 12, 12, paint);
        paint.setColor(textColor);
        canvas.drawText(text, 12 + (showIcon ? 32 : 0), 34, paint);
        return bitmap;
    }

    // ---- 20-level mercator pixels ----
    public GeoPoint pixel20ToGeo(DoublePoint p, Object unused) { return MapUtil.getGeoPointFromLatLng(pixel20ToLatLng(p, unused)); }
    public LatLng pixel20ToLatLng(DoublePoint p, Object unused) {
        double lng = p.x / WORLD_20 * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * p.y / WORLD_20))));
        return new LatLng(lat, lng);
    }
}
