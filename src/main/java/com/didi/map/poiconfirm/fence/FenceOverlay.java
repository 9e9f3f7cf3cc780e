/*
 * Draws and queries the pickup fence on the map. `showFence` replaces the single polygon tagged
 * "fencePolygon" and styles it from the server's `FenceInfo`, with the class defaults as fallback.
 * `updateRouteLine` keeps one polyline from a recommended start to the map centre and thins it as
 * the two points move apart; `removeRouteLine` discards it. The static helpers read the fence
 * currently held by `PoiConfirmLocationStore`, not a value passed in.
 */
package com.didi.map.poiconfirm.fence;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.Polyline;
import com.didi.common.map.model.PolylineOptions;
import com.didi.common.map.util.GeometryUtil;
import com.didi.common.map.util.ListUtil;
import com.didi.map.poiconfirm.PoiConfirmLocationStore;
import com.didi.map.poiconfirm.PoiConfirmOption;
import com.didi.map.poiconfirm.util.PoiMapHelper;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图 Overlay 逻辑
 */
public class FenceOverlay {
    // 默认围栏样式
    public static String defaultFillColor = "#1e28a990"; // 透明度 + 颜色
    /**
     * Both colours are `#AARRGGBB` strings for `Color.parseColor`, with alpha first.
     */
    public static String defaultStrokeColor = "#8028a990";
    /**
     * Parsed with Float.parseFloat, so a server-supplied width may carry a fraction of a dp; an
     * unparsable style falls back to the defaults.
     */
    public static String defaultStrokeWidth = "1"; // dp

    private Context context;
    private Map map;
    /**
     * When false, `updateRouteLine` neither creates nor updates the line; an existing line stays
     * on the map.
     */
    private boolean visible = true;
    // 上车点到用车点的连线
    private Polyline routeLine;

    public FenceOverlay(PoiConfirmOption option) {
        this.context = option.context;
        this.map = option.map;
    }

    /**
     * 绘制地图 Polygon
     */
    public void showFence(FenceInfo fenceInfo) {
        if (map == null) {
            return;
        }
        // 无围栏或不需要绘制时，移除围栏 Polygon
        if (fenceInfo == null || fenceInfo.drawFence == 0 || TextUtils.isEmpty(fenceInfo.fenceId)) {
            map.removeTag("fencePolygon");
        } else {
            PolygonOptions polygon = new PolygonOptions();

            // `fenceInfo.polygon` is iterated without a null check when a fence is drawn.
            for (FenceLatLng currPoint : fenceInfo.polygon) {
                LatLng latLng = new LatLng(currPoint.lat, currPoint.lng);
                polygon.add(latLng);
            }

            applyFenceStyle(polygon, fenceInfo);
            // The old polygon is removed before the new one is added, so at most one tagged fence
            // polygon is on the map.
            map.removeTag("fencePolygon");
            map.addPolygon("fencePolygon", polygon);
        }
    }

    /**
     * 围栏样式
     */
    public void applyFenceStyle(PolygonOptions polygon, FenceInfo fenceInfo) {
        // With no style object, the polygon keeps the `PolygonOptions` defaults rather than this
        // class's default colours.
        if (fenceInfo == null || fenceInfo.fenceStyle == null) {
            return;
        }
        String fillColor = defaultFillColor;
        String strokeColor = defaultStrokeColor;
        String strokeWidth = defaultStrokeWidth;
        if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceFillColor)) {
            fillColor = fenceInfo.fenceStyle.fenceFillColor;
        }
        if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceStrokeColor)) {
            strokeColor = fenceInfo.fenceStyle.fenceStrokeColor;
        }
        if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceStrokeWidth)) {
            strokeWidth = fenceInfo.fenceStyle.fenceStrokeWidth;
        }
        // `Float.parseFloat` throws `NumberFormatException`, which extends
        // `IllegalArgumentException`. A bad colour or a bad width therefore lands in the same
        // catch, and all three values then revert to the defaults together.
        try {
            polygon.fillColor(Color.parseColor(fillColor))
                    .strokeColor(Color.parseColor(strokeColor))
                    .strokeWidth(PoiMapHelper.dpToPx(context, Float.parseFloat(strokeWidth)));
        } catch (IllegalArgumentException e) {
            polygon.fillColor(Color.parseColor(defaultFillColor))
                    .strokeColor(Color.parseColor(defaultStrokeColor))
                    .strokeWidth(PoiMapHelper.dpToPx(context, Float.parseFloat(defaultStrokeWidth)));
        }
    }

    /**
     * 坐标点是否在围栏内
     *
     * @param fenceInfo 围栏信息
     * @param point     真实中心点位置
     */
    public boolean isInsideFence(FenceInfo fenceInfo, LatLng point) {
        // `fenceInfo` itself must not be null; an empty polygon or a missing map counts as
        // outside.
        if (ListUtil.isEmpty(fenceInfo.polygon)) {
            return false;
        }
        if (map == null) {
            return false;
        }
        List<LatLng> borders = new ArrayList<>(fenceInfo.polygon.size());
        for (FenceLatLng currPoint : fenceInfo.polygon) {
            borders.add(new LatLng(currPoint.lat, currPoint.lng));
        }
        return GeometryUtil.isInPolygon(map, borders, point);
    }

    /**
     * 删除地图 Polygon
     */
    public void clearFence() {
        if (map != null) {
            map.removeTag("fencePolygon");
        }
    }

    /**
     * 择最接近中心点的 POI
     *
     * @param mapCenter 中心
     */
    public RpcPoi findNearestPoi(final LatLng mapCenter, List<RpcPoi> startList) {
        // Candidates without `base_info` are skipped. If all of them are skipped, the result is
        // null.
        if (ListUtil.isEmpty(startList)) return null;

        RpcPoi startPoi = null;
        double minDist = Double.MAX_VALUE;

        for (RpcPoi poi : startList) {
            if (poi.base_info == null) continue;

            double dist = PoiMapHelper.distanceBetween(poi.base_info.lng, poi.base_info.lat,
                    mapCenter.longitude, mapCenter.latitude);
            // Only a strictly larger distance is skipped, so on a tie the later POI in the list
            // wins.
            if (minDist < dist) continue;
            minDist = dist;
            startPoi = poi;
        }
        return startPoi;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    //     ---------------------- 吸附行程连线
    public void updateRouteLine(LatLng recommendStart, LatLng mapCenter) {
        if (map == null) return;
        if (!visible) return;

        FenceInfo fenceInfo = PoiConfirmLocationStore.getInstance().getFenceInfo();
        String strokeColor = defaultFillColor;
        if (fenceInfo != null && fenceInfo.fenceStyle != null && !TextUtils.isEmpty(fenceInfo.fenceStyle.fenceStrokeColor)) {
            strokeColor = fenceInfo.fenceStyle.fenceStrokeColor;
        }
        ArrayList<LatLng> lines = new ArrayList<>();
        lines.add(recommendStart);
        lines.add(mapCenter);
        // The first call creates the line at 2 dp, regardless of distance. Later calls only reset
        // the width and the two end points.
        if (routeLine == null) {
            PolylineOptions options = new PolylineOptions();
            options.zIndex(4);
            options.color(Color.parseColor(strokeColor));
            options.points(lines);
            options.width(PoiMapHelper.dpToPx(context, 2.0F));
            routeLine = map.addPolyline(options);
        } else {
            double distance = PoiMapHelper.distanceBetween(recommendStart.longitude,
                    recommendStart.latitude, mapCenter.longitude, mapCenter.latitude);
            // 距离小于 80 时线宽最大，大于 120 时线宽最小，之间线性过渡
            if (distance > 120) {
                routeLine.setWidth(PoiMapHelper.dpToPx(context, 0.5f));
            } else if (distance < 80) {
                routeLine.setWidth(PoiMapHelper.dpToPx(context, 2.0F));
            } else {
                float width = 2 - (float) ((distance - 80) * 1.5 / 40);
                routeLine.setWidth(PoiMapHelper.dpToPx(context, width));
            }
            routeLine.setPoints(lines);
        }
    }

    public void removeRouteLine() {
        // The reference is cleared even when there is no map, so the next `updateRouteLine`
        // creates a fresh line.
        if (routeLine != null) {
            if (map != null) {
                map.removePolyline(routeLine);
            }
            routeLine = null;
        }
    }

    ///////////////////////////判断状态、数据//////////////////////////
    public static boolean isAbsorbFence() {
        FenceInfo fenceInfo = PoiConfirmLocationStore.getInstance().getFenceInfo();
        // Fence absorbing applies only when `infenceAbsorb` equals 2 and the fence has a non-empty
        // id.
        return fenceInfo != null && fenceInfo.infenceAbsorb == 2 && !TextUtils.isEmpty(fenceInfo.fenceId);
    }

    public static boolean hasFence() {
        FenceInfo fenceInfo = PoiConfirmLocationStore.getInstance().getFenceInfo();
        return fenceInfo != null && !TextUtils.isEmpty(fenceInfo.fenceId);
    }
}
