/*
 * Places one recommended-point marker on the map as a bitmap rendered from an inflated
 * icon-and-name layout, and can draw a SensingCircle pulse at its position. setPosition caches the
 * projected screen point and builds the marker the first time, or moves it later. The layout pass
 * reads getX, getY, getWidth and getHeight, may call setOrientation, and then refresh rebuilds the
 * bitmap only when the orientation differs from the one last built. Clicks reach onMarkerClick,
 * which notifies the Listener unless the camera already targets this position. release removes the
 * marker and stops the tracked pulse.
 */
package com.didi.map.poiconfirm.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.poiconfirm.R;
import com.didi.map.poiconfirm.sort.PoiGroupSorter;
import com.didi.map.poiconfirm.util.PoiMapHelper;
import com.sdk.poibase.model.RpcPoi;

/**
 * Marker for Recommend:
 * 1. Notifies its {@link Listener} when clicked;
 * 2. Shows a pulse circle at its position if the circle is enabled.
 */
public class RecommendMarker implements Map.OnMarkerClickListener, MarkerItem {

    public interface Listener {
        /**
         * Called when the user clicks a {@link RecommendMarker} that is not at the camera target.
         * @param recommendMarker The clicked recommend marker.
         */
        void onChanged(RecommendMarker recommendMarker);
    }

    /**
     * Null until buildMarker runs with a non-null map and captures a bitmap, and null again after
     * release; hasMarker and refreshIcon test it.
     */
    protected Marker marker;
    /**
     * Only the circle started by pulseAt is kept here; the one from showPulse is not, so
     * stopCircle cannot stop it.
     */
    private SensingCircle circle;
    private Context context;
    private Map map;
    private RpcPoi poi; // marker related
    private String poiName;
    private LatLng position;

    private final float defaultOffset = 4;

    /**
     * Zero keeps the image the layout already has.
     */
    private int iconResId;
    private boolean selected;
    private boolean circleEnabled;
    private float density;
    private int orientation; // left: 0 / right: 1
    /**
     * Orientation the current bitmap was built for; refresh compares it with orientation to decide
     * whether to rebuild.
     */
    private int lastOrientation;

    private Listener listener;

    /**
     * Cached projection of position, which goes stale when the camera moves until
     * updateScreenPoint is called; while null, getX and getY return 0.
     */
    private PointF screenPoint = null;
    /**
     * Bitmap size in pixels from the last capture, 0 until a bitmap is built; overlap checks use
     * these as the marker's extent.
     */
    private float width = 0, height = 0;
    private boolean visible = true;
    /**
     * Horizontal anchor as a fraction of the bitmap width.
     */
    private float anchorX = 0;
    /** Always use the right-side layout. */
    private boolean rightLayout;

    /**
     * Starts right-oriented with lastOrientation equal, so a refresh before any setOrientation
     * change does nothing.
     */
    public RecommendMarker(Context context, Map map) {
        this.context = context;
        this.map = map;
        orientation = PoiGroupSorter.ORIENTATION_RIGHT;
        lastOrientation = orientation;
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setRightLayout(boolean rightLayout) {
        this.rightLayout = rightLayout;
    }

    /**
     * With no map the screen point is (0,0), and since buildMarker adds nothing without a map the
     * marker stays null, so every call builds again. Resetting lastOrientation means a following
     * refresh rebuilds only after a later setOrientation change.
     */
    public void setPosition(double latitude, double longitude) {
        position = new LatLng(latitude, longitude);
        if (map == null) {
            screenPoint = new PointF();
        } else {
            screenPoint = map.getProjection().toScreenLocation(position);
        }
        if (marker == null) {
            buildMarker();
        } else {
            marker.setPosition(position);
        }
        lastOrientation = orientation;
    }

    /**
     * Returns the {@link Marker} built by this Item.
     */
    public Marker getMarker() {
        return marker;
    }

    /**
     * Update screen point according the latest;
     */
    public void updateScreenPoint() {
        // Call after the camera moves so layout reads current coordinates; does nothing before
        // setPosition.
        if (position != null) {
            screenPoint = map.getProjection().toScreenLocation(position);
        }
    }

    /**
     * Removes the corresponding marker on map.
     */
    public void release() {
        // Removing the click listener and nulling the field let buildMarker start over, which
        // refresh relies on.
        if (marker != null) {
            if (map != null) {
                map.removeMarker(marker);
            }
            marker.remove();
            marker.setOnMarkerClickListener((Map.OnMarkerClickListener) null);
            marker = null;
        }
        stopCircle();
    }

    /**
     * Pop round visual ripple circle at a specific location.
     * @param center Center of circle that draws at.
     */
    public void pulseAt(LatLng center) {
        if ( center == null ) {
            return;
        }
        // Stopping first keeps a single tracked pulse per marker.
        stopCircle();
        circle = new SensingCircle(context, map);
        circle.start(center);
    }

    public void showPulse() {
        if ( position == null ) {
            return;
        }
        // This circle is not stored; startFading stops it itself after SensingCircle.maxRadius
        // milliseconds, drawing a 48 dp ring.
        new SensingCircle(context, map,
                R.color.poi_confirm_drop_off_sensing_circle, SensingCircle.maxRadius, 48).startFading(position);
    }

    /**
     * Stops the pulse circle built by circle.
     */
    public void stopCircle() {
        if ( circle != null && circle.isRunning() ) {
            circle.stop();
        }
        circle = null;
    }

    // --- marker related ---------------------------------------
    public void setPoiName(String name) {
        this.poiName = name;
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public void setPoi(RpcPoi poi) {
        this.poi = poi;
    }

    public void setListener(Listener l) {
        this.listener = l;
    }

    private void buildMarker() {
        View markerView = null;
        // rightLayout forces the right layout whatever the orientation; otherwise the orientation
        // picks the layout.
        if (rightLayout) {
            markerView = LayoutInflater.from(context).inflate(R.layout.poi_confirm_recommend_right, null);
        } else {
            boolean left = (orientation == PoiGroupSorter.ORIENTATION_LEFT);
            markerView = LayoutInflater.from(context).inflate(
                    left ? R.layout.poi_confirm_recommend_left
                            : R.layout.poi_confirm_recommend_right, null);
        }
        ImageView image = markerView.findViewById(R.id.recommend_departure_image);
        if (iconResId != 0) {
            image.setImageResource(iconResId);
        }
        TextView text = markerView.findViewById(R.id.recommend_departure_name);
        if (rightLayout) {
            // With rightLayout the name is shown only for a POI whose base info has
            // is_recommend_absorb == 1; otherwise the text is GONE and the bitmap holds just the
            // icon.
            if (poi != null && poi.hasBaseInfo() && poi.base_info.is_recommend_absorb == 1) {
                bindText(text);
            } else {
                text.setVisibility(View.GONE);
            }
        } else {
            bindText(text);
        }

        Bitmap bitmap = PoiMapHelper.captureViewBitmap(markerView);
        // No bitmap means no marker: marker stays null and the circle state is left as it was.
        if (bitmap == null) {
            return;
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();

        MarkerOptions options = new MarkerOptions();
        options.draggable(false);
        options.position(position).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        // The SensingCircle rings use levels 9 and 10 against this marker's 6.
        options.zIndex(PoiMapHelper.getLevelScale(6));

        // anchor at the center of the image, so the marker's offset from 'position'
        // does not depend on the width of the text.
        if(rightLayout){
            // The anchor sits at the icon's center so the text lies away from position. Example: a
            // 40 px icon in a 200 px bitmap gives 20 / 200 = 0.1, mirrored to 0.9 for a left
            // orientation. Without the absorb flag the bitmap is only the icon, so 0.5 centers it.
            if(poi != null && poi.hasBaseInfo() && poi.base_info.is_recommend_absorb == 1){
                anchorX = (image.getWidth() * 1.0f / 2) / width;
                if (orientation == PoiGroupSorter.ORIENTATION_LEFT) {
                    anchorX = 1 - anchorX;
                }
            }else{
                anchorX = 0.5f;
            }
        }else {
            anchorX = (image.getWidth() * 1.0f / 2) / width;
            if (orientation == PoiGroupSorter.ORIENTATION_LEFT) {
                anchorX = 1 - anchorX;
            }
        }
        options.anchor(anchorX, 0.5f);

        if (map != null) {
            marker = map.addMarker("pin_recommend_marker", options);
            if (marker != null) {
                marker.setOnMarkerClickListener(this);
                marker.show();
            }
        }
        // A marker built with circleEnabled gets a pulse at its position; otherwise any earlier
        // tracked pulse is stopped.
        if (circleEnabled) {
            pulseAt(position);
        } else {
            stopCircle();
        }
    }

    /**
     * ellipsizeText reports the line count through the one-element array; names over one line are
     * left-aligned, single lines centered.
     */
    private void bindText(TextView textView) {
        int[] lines = new int[1];
        CharSequence text = PoiMapHelper.ellipsizeText(poiName, lines);
        textView.setText(text);
        if (lines[0] > 1) {
            textView.setGravity(Gravity.LEFT);
        } else {
            textView.setGravity(Gravity.CENTER);
        }
        // INVISIBLE rather than GONE keeps the text's space, so the bitmap size and anchor match
        // those with visible text.
        if (com.didi.sdk.map.provider.MapInfoProvider.getInstance().getMapKey().equals("")) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws an existing, visible marker in place with the right layout whatever the orientation.
     * With hideText true the name is bound and the anchor moves to the icon center; with false the
     * text is GONE and the icon is centered at 0.5. Width and height are updated, so later overlap
     * checks see the new size.
     */
    public void refreshIcon(boolean hideText) {
        if (marker == null) {
            return;
        }
        if (!marker.isVisible()) {
            return;
        }
        View markerView = LayoutInflater.from(context).inflate(R.layout.poi_confirm_recommend_right, null);
        ImageView image = markerView.findViewById(R.id.recommend_departure_image);
        if (iconResId != 0) {
            image.setImageResource(iconResId);
        }
        TextView text = markerView.findViewById(R.id.recommend_departure_name);
        if (hideText) {
            bindText(text);
        } else {
            text.setVisibility(View.GONE);
        }

        Bitmap bitmap = PoiMapHelper.captureViewBitmap(markerView);
        if (bitmap == null) {
            return;
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();

        if (hideText) {
            anchorX = (image.getWidth() * 1.0f / 2) / width;
        } else {
            anchorX = 0.5f;
        }

        marker.setIcon(context, BitmapDescriptorFactory.fromBitmap(bitmap));
        marker.setAnchor(anchorX, 0.5f);
    }

    public boolean hasMarker() {
        return (marker != null);
    }

    // --- MarkerItem related ---------------------------------------
    @Override
    public int compareTo(MarkerItem o) {
        return compareByX(o);
    }

    @Override
    public double getX() {
        if (screenPoint == null) {
            return 0;
        }
        // For a left orientation the bitmap lies left of the point, so its left edge is the point
        // minus the width: x 300 and width 120 give 180. Layout compares items by this left edge.
        return (orientation == PoiGroupSorter.ORIENTATION_LEFT) ? screenPoint.x - width : screenPoint.x;
    }

    @Override
    public double getY() {
        return (screenPoint == null) ? 0 : screenPoint.y;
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
        return (position == null) ? 0 : position.longitude;
    }

    public double getLatitude() {
        return (position == null) ? 0 : position.latitude;
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void refresh() {
        // Rebuilds only when setOrientation changed the side since the last build; release also
        // stops the tracked pulse, which buildMarker restarts only when circleEnabled is set.
        if (lastOrientation != orientation) {
            release();
            buildMarker();
            lastOrientation = orientation;
        }
    }

    // --- Map.OnMarkerClickListener related ----------------------------------------
    @Override
    public boolean onMarkerClick(Marker r) {
        // Every path returns true, consuming the click.
        if (map == null) {
            return true;
        }
        CameraPosition camera = map.getCameraPosition();
        if (camera == null || camera.target == null) {
            return true;
        }
        // Exact coordinate equality means the camera already sits on this marker, so the listener
        // is not told.
        if (Double.compare(camera.target.latitude,  position.latitude) == 0
                && Double.compare(camera.target.longitude, position.longitude) == 0) {
            return true;
        }

        if (listener != null) {
            listener.onChanged(RecommendMarker.this);
        }

        return true;
    }

    public int compareByX(MarkerItem item) {
        // Returns 0 for itself, null or a non-RecommendMarker; otherwise 1 only when this left
        // edge is greater, so equal x gives -1.
        if (this == item || item == null || item instanceof RecommendMarker == false) {
            return 0;
        }
        double x = getX(), xOfItem = item.getX();

        return (x > xOfItem) ? 1 : -1;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCircleEnabled(boolean enabled) {
        circleEnabled = enabled;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    public void setMarkerSelected(boolean select) {
        // No effect before the marker is built.
        if (marker != null) {
            marker.setSelected(select);
        }
    }
}
