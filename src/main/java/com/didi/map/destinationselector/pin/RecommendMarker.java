/*
 * Shows a recommended point as a map marker whose icon is a bitmap rendered from an inflated
 * layout holding an icon and an optional name label, and exposes that bitmap's screen box through
 * Pin with a side that switches it between left and right layouts. updatePosition projects the
 * coordinate and builds the marker on first use, and setSide followed by refresh rebuilds it when
 * the side changed. When sensing is enabled each build starts a SensingCircle pulse, and
 * removeMarker stops it. Taps reach the ClickListener unless the camera is already on this point.
 */
package com.didi.map.destinationselector.pin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.destinationselector.R;
import com.didi.map.destinationselector.recommend.util.MapIcons;
import com.didi.map.destinationselector.recommend.util.PoiNames;
import com.didi.sdk.map.provider.MapInfoProvider;
import com.sdk.poibase.model.RpcPoi;

public class RecommendMarker implements Map.OnMarkerSelectedListener, Pin {
    private final float baseScale = 4.0f;
    protected Marker marker;
    private Context context;
    private Map map;
    private LatLng position;
    /**
     * Projected screen position; it stays null until updatePosition runs, and until then
     * getScreenX and getScreenY return 0.
     */
    private PointF screenPoint = null;
    /**
     * Size in pixels of the last rendered bitmap; it stays 0 until a build succeeds, so the Pin
     * box is empty before then.
     */
    private float width = 0;
    private float height = 0;
    /**
     * Side 0 selects the left-hand layout and shifts getScreenX left by the width; any other value
     * uses the right-hand layout.
     */
    private int side;
    /**
     * Side the current marker was built with; refresh compares it with side to decide whether to
     * rebuild.
     */
    private int lastSide;
    private ClickListener listener;
    private int iconRes;
    private float density;
    private boolean mirrored;
    private boolean visible = true;
    private float anchorX = 0;
    private boolean showInfo;
    private RpcPoi poi;
    private String poiName;
    private SensingCircle sensingCircle;
    private boolean sensingEnabled = false;

    public RecommendMarker(Context context, Map map) {
        this.context = context;
        this.map = map;
        this.side = 1;
        this.lastSide = side;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public void updatePosition(double lat, double lon) {
        this.position = new LatLng(lat, lon);
        if (map == null) {
            screenPoint = new PointF();
        } else {
            screenPoint = map.getProjection().toScreenLocation(this.position);
        }
        // Only the first call builds the icon from the current side, mirrored flag, icon resource,
        // poi and name; later calls just move the marker and leave its icon as it was.
        if (marker == null) {
            addMarker();
        } else {
            marker.setPosition(this.position);
        }
        lastSide = side;
    }

    public void updateScreenPoint() {
        if (position != null) {
            screenPoint = map.getProjection().toScreenLocation(position);
        }
    }

    /**
     * Replaces any running pulse with a new one at the given point; a null point leaves the
     * current pulse untouched.
     */
    public void showSensing(LatLng position) {
        if (position == null) return;
        stopSensingCircle();
        sensingCircle = new SensingCircle(context, map);
        sensingCircle.startPulse(position);
    }

    public void showSensingCircle() {
        if (this.position == null) return;
        // One-shot ring with minRadius as frame basis and 48 as stroke-width argument; it is not
        // stored in sensingCircle, so stopSensingCircle cannot cancel it and it ends through its
        // own delayed stop.
        new SensingCircle(context, map, R.color.destination_mappoiselect_departure_sensing_circle, SensingCircle.minRadius, 48).showAndFade(position);
    }

    public void stopSensingCircle() {
        if (sensingCircle != null && sensingCircle.isRunning()) {
            sensingCircle.stop();
        }
        sensingCircle = null;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getSide() {
        return side;
    }

    public Marker getMarker() {
        return marker;
    }

    public void removeMarker() {
        // Removes the marker through both the map and the marker, then detaches this listener; the
        // pulse is stopped even when there was no marker.
        if (marker != null) {
            if (map != null) {
                map.removeMarker(marker);
            }
            marker.remove();
            marker.setOnMarkerSelectedListener((Map.OnMarkerSelectedListener) null);
            marker = null;
        }
        stopSensingCircle();
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public void setPoi(RpcPoi poi) {
        this.poi = poi;
    }

    private void addMarker() {
        View root;
        // Mirrored pins always take the right-hand layout; otherwise side 0 picks the left-hand
        // one.
        if (this.mirrored) {
            root = LayoutInflater.from(context).inflate(R.layout.destination_pin_selector_recommend_right, null);
        } else {
            boolean bNotRight = side == 0;
            root = LayoutInflater.from(context).inflate(bNotRight ? R.layout.destination_pin_selector_recommend_left : R.layout.destination_pin_selector_recommend_right, null);
        }
        ImageView iv = (ImageView) root.findViewById(R.id.recommend_departure_image);
        if (iconRes != 0) {
            iv.setImageResource(iconRes);
        }
        TextView tvName = (TextView) root.findViewById(R.id.recommend_departure_name);

        // For mirrored pins the name is bound only when the poi has base info with
        // is_recommend_absorb equal to 1; otherwise the label is GONE and takes no space in the
        // bitmap.
        if (this.mirrored) {
            //聚合起点显示文字
            if(this.poi != null && this.poi.hasBaseInfo()){
                if(this.poi.base_info.is_recommend_absorb == 1){
                    bindName(tvName);
                } else {
                    tvName.setVisibility(View.GONE);
                }
            } else {
                tvName.setVisibility(View.GONE);
            }
        } else {
            bindName(tvName);
        }

        Bitmap bitmap = createBitmap(root);
        if (bitmap == null) return;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        width = w;
        height = h;
        MarkerOptions options = new MarkerOptions();
        options.position(position).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        options.zIndex(MapIcons.getZIndex(6));
        if (this.mirrored) {
            if(this.poi != null && this.poi.hasBaseInfo()){
                if(this.poi.base_info.is_recommend_absorb == 1){
                    // Places the icon's centre on the coordinate, and iv has a width here only
                    // because createBitmap laid out root. A 40 px icon in a 200 px bitmap gives
                    // 0.1, and side 0 mirrors this to 0.9.
                    anchorX = 1.0f * iv.getWidth() / 2 / w;
                    if (side == 0) {
                        anchorX = 1.0f - anchorX;
                    }
                } else {
                    anchorX = 0.5f;
                }
            } else {
                anchorX = 0.5f;
            }
        } else {
            anchorX = 1.0f * iv.getWidth() / 2 / w;
            if (side == 0) {
                anchorX = 1.0f - anchorX;
            }
        }
        options.anchor(anchorX, 0.5f);
        if (map != null) {
            marker = map.addMarker("pin_recommend_marker", options);
            if (marker != null) {
                marker.setOnMarkerSelectedListener(this);
                marker.show();
            }
        }
        // The pulse follows each build: it is started at the position when sensing is enabled, and
        // otherwise any existing pulse is stopped.
        if (sensingEnabled) {
            showSensing(position);
        } else {
            stopSensingCircle();
        }
    }


    private void bindName(TextView tvName) {
        // PoiNames.format reports a count through intHolder[0]; a value above 1 left-aligns the
        // text, and any other value centres it.
        int[] intHolder = new int[1];
        CharSequence name = PoiNames.format(poiName, intHolder);
        tvName.setText(name);
        if (intHolder[0] > 1) {
            tvName.setGravity(Gravity.LEFT);
        } else {
            tvName.setGravity(Gravity.CENTER);
        }
        // INVISIBLE, unlike GONE, still reserves the label's space when the bitmap is measured.
        if (MapInfoProvider.getInstance().getMapKey().equals("")) {
            tvName.setVisibility(View.INVISIBLE);
        } else {
            tvName.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Re-renders a visible marker's icon in place, always from the right-hand layout and with no
     * mirroring for side 0. bMergeBubble shows the name with an icon-centred anchor; otherwise the
     * name is hidden and the bitmap is centred. lastSide is not updated.
     */
    public void refreshMarker(boolean bMergeBubble) {
        if (marker != null && marker.isVisible()) {
            View root = LayoutInflater.from(context).inflate(R.layout.destination_pin_selector_recommend_right, null);
            ImageView iv = (ImageView) root.findViewById(R.id.recommend_departure_image);
            if (iconRes != 0) {
                iv.setImageResource(iconRes);
            }
            TextView tvName = (TextView) root.findViewById(R.id.recommend_departure_name);
            if (bMergeBubble) {
                bindName(tvName);
            } else {
                tvName.setVisibility(View.GONE);
            }
            Bitmap bitmap = createBitmap(root);
            if (bitmap == null) return;
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            width = w;
            height = h;
            if (bMergeBubble) {
                anchorX = 1.0f * iv.getWidth() / 2 / w;
            } else {
                anchorX = 0.5f;
            }
            marker.setIcon(this.context, BitmapDescriptorFactory.fromBitmap(bitmap));
            marker.setAnchor(anchorX, 0.5f);
        }
    }

    public boolean hasMarker() {
        if (marker != null) {
            return true;
        }
        return false;
    }

    /**
     * Measuring with UNSPECIFIED specs gives the view its natural wrap-content size; after layout
     * at that size, the drawing cache holds the rendered bitmap that is returned.
     */
    private static Bitmap createBitmap(View view) {
        if (view == null) return null;
        view.setDrawingCacheEnabled(true);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public void setIconRes(int res) {
        this.iconRes = res;
    }


    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    @Override
    public boolean onMarkerSelected(Marker marker) {
        if (map != null) {
            CameraPosition camera = map.getCameraPosition();
            if (camera != null) {
                LatLng target = camera.target;
                if (target != null) {
                    // Exact comparison: if the camera already targets this point the tap is
                    // swallowed without notifying the listener, and the event is always reported
                    // as consumed.
                    if (Double.compare(target.latitude, position.latitude) == 0 && Double.compare(target.longitude, position.longitude) == 0) {
                        return true;
                    }
                    if (listener != null) {
                        listener.onClick(this);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public double getScreenX() {
        if (screenPoint == null) return 0;
        // Gives the left edge of the pin's box: for side 0 the bitmap extends leftwards, so a
        // point at x 300 with width 120 yields 180.
        return side == 0 ? screenPoint.x - width : screenPoint.x;
    }

    @Override
    public double getScreenY() {
        if (screenPoint == null) return 0;
        return screenPoint.y;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    public double getLongitude() {
        return position != null ? position.longitude : 0;
    }

    public double getLatitude() {
        return position != null ? position.latitude : 0;
    }

    @Override
    public void setSide(int side) {
        this.side = side;
    }

    @Override
    public void refresh() {
        // Rebuilds only when setSide changed the side since the last build, so the layout and
        // anchor follow the new side.
        if (lastSide == side) return;
        removeMarker();
        addMarker();
        lastSide = side;
    }

    @Override
    public int compareTo(Pin o) {
        return compareByX(o);
    }

    public int compareByX(Pin other) {
        // Distinct RecommendMarkers never compare as 0, even at equal x, while the same object,
        // null or any other Pin type compares as 0.
        if (this == other) return 0;
        if (other == null) return 0;
        if (!(other instanceof RecommendMarker)) return 0;
        return getScreenX() > other.getScreenX() ? 1 : -1;
    }

    public boolean getShowInfo() {
        return this.showInfo;
    }

    public void setShowInfo(boolean show) {
        this.showInfo = show;
    }

    public void setSensingEnabled(boolean enabled) {
        this.sensingEnabled = enabled;
    }

    /**
     * Told about taps on the marker unless the camera is already centred on it.
     */
    public interface ClickListener {
        void onClick(RecommendMarker marker);
    }
}
