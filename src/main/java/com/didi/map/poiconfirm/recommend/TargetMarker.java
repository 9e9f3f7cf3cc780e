/*
 * Draws the pre-selected drop-off point as two map markers: a pin icon at the POI and a bubble
 * image rendered from a PoiConfirmTargetMarkerView showing its name. showPreSelected clears both,
 * then draws them only for a POI with valid base info whose extend_info.isPreSelected is 1, and
 * both are added hidden. updateTargetMarker later makes them visible and, when the bubble's screen
 * rectangle crosses the left or right screen edge, moves its horizontal anchor to 0 or 1. The
 * stored POI is what getPoi returns, which the click handler passes to tracking.
 */
package com.didi.map.poiconfirm.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.poiconfirm.PoiConfirmOption;
import com.didi.map.poiconfirm.R;
import com.didi.map.poiconfirm.util.PoiMapHelper;
import com.didi.map.poiconfirm.widget.PoiConfirmTargetMarkerView;
import com.sdk.poibase.model.RpcPoi;

public class TargetMarker {
    private Context context;
    private PoiConfirmOption config;
    private Map map;
    private RpcPoi poi;

    public TargetMarker(PoiConfirmOption config) {
        this.context = config.context.getApplicationContext();
        this.config = config;
        this.map = config.map;
    }

    private Marker poiMarker = null;
    private Marker targetMarker = null;

    /**
     * Removes both markers and nulls them, so the next draw adds fresh markers instead of updating
     * old ones.
     */
    public void clearMarkers() {
        if (poiMarker != null) {
            map.remove(poiMarker);
            poiMarker = null;
        }
        if (targetMarker != null) {
            map.remove(targetMarker);
            targetMarker = null;
        }
    }

    public void showPreSelected(RpcPoi poi) {
        // 清理现场
        clearMarkers();

        if (poi == null || !poi.isBaseInfoValid() || poi.extend_info == null || poi.extend_info.isPreSelected != 1) {
            return;
        }

        // Only a qualifying POI replaces the stored one; a rejected POI leaves the earlier value
        // in place.
        this.poi = poi;
        drawPoiMarker(poi);
        drawTargetBubble(poi);
    }

    /**
     * 绘制POI标记
     */
    public void drawPoiMarker(RpcPoi poi) {
        LatLng latLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
        MarkerOptions markerOption = new MarkerOptions();
        // Added with visible(false); updateTargetMarker is the step that shows it.
        markerOption.position(latLng).icon(BitmapDescriptorFactory.fromResource(context, R.drawable.drop_off_poi_marker))
                .zIndex(PoiMapHelper.getLevelScale(7))
                .visible(false);
        // Anchor at bottom centre so the pin's tip sits on the coordinate.
        markerOption.anchor(0.5f, 1.0f);

        // Added once, then updated in place on later draws.
        if (this.poiMarker == null) {
            this.poiMarker = map.addMarker(markerOption);
        } else {
            this.poiMarker.setOptions(markerOption);
        }
    }

    /**
     * 绘制目标标记
     */
    public void drawTargetBubble(RpcPoi poi) {
        // The view is rendered to a bitmap, so the marker shows a fixed snapshot of the name at
        // this moment.
        PoiConfirmTargetMarkerView targetView = new PoiConfirmTargetMarkerView(context.getApplicationContext(), config.type);
        targetView.setPoiDisplayname(poi.base_info.displayname);

        Bitmap targetBmp = PoiMapHelper.captureViewBitmap(targetView);
        // If capture yields no bitmap, nothing is added or updated and any existing bubble keeps
        // its old image.
        if (targetBmp == null) {
            return;
        }

        LatLng latLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
        MarkerOptions options = new MarkerOptions();
        options.position(latLng).icon(BitmapDescriptorFactory.fromBitmap(targetBmp));
        options.zIndex(PoiMapHelper.getLevelScale(7));
        options.visible(false);
        // u=0 puts the bubble's left edge on the point so it extends rightward; v=0.7 places the
        // point 70% down the image.
        options.anchor(0f, 0.7f);

        if (this.targetMarker == null) {
            this.targetMarker = map.addMarker(options);
        } else {
            this.targetMarker.setOptions(options);
        }

    }

    /**
     * 更新中心气泡
     */
    public void updateTargetMarker() {
        // Must run after the draw methods, since it only turns on markers they created.
        if (poiMarker != null) {
            poiMarker.setVisible(true);
        }

        if (targetMarker != null) {
            MarkerOptions targetOptions = targetMarker.getOptions();
            BitmapDescriptor bubbleDescriptor = targetOptions.getIcon();
            int screenWidth = PoiMapHelper.getScreenWidth(this.context);
            int screenHeight = PoiMapHelper.getScreenWidth(this.context);
            int bubbleWidth = bubbleDescriptor.getBitmap().getWidth();
            int bubbleHeight = bubbleDescriptor.getBitmap().getHeight();

            // 锚点偏移
            Rect rect = targetMarker.getScreenRect();
            float anchorX = targetOptions.getAnchorU();
            float anchorY = targetOptions.getAnchorV();

            map.getScreenProjection();
            // E.g. a rect from -20 to 200 sets anchorX to 0; one ending at 1100 with a 1080 px
            // width sets 1. If both hold, the right-edge rule runs last and wins.
            if (rect.left < 0) {
                // 气泡靠左
                anchorX = 0f;
            }

            if (rect.right > screenWidth) {
                // 气泡靠右
                anchorX = 1f;
            }

            // The vertical anchor is kept; the options are written back with visible set to true.
            targetOptions.anchor(anchorX, anchorY);
            targetOptions.visible(true);
            targetMarker.setOptions(targetOptions);
        }
    }

    public Marker getPoiMarker() {
        return poiMarker;
    }

    public RpcPoi getPoi() {
        return poi;
    }
}
