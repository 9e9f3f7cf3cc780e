/*
 * Draws and measures fence geometry on the map. It adds and removes a fence polygon by a fixed
 * tag, tests points against a fence polygon, and picks the POI nearest a point. It also keeps a
 * single connecting line whose width shrinks with distance, and computes a zoom that fits the
 * store's current fence together with a point. The instance methods need the context and map taken
 * from DestinationParams, while the static helpers read the fence from the shared
 * DestinationPinLocationStore.
 */
package com.didi.map.destinationselector.overlay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.didi.common.map.BoundsHelper;
import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.util.CollectionUtil;
import com.didi.common.map.util.PolygonUtil;
import com.didi.map.destinationselector.DestinationParams;
import com.didi.map.destinationselector.DestinationPinLocationStore;
import com.didi.map.destinationselector.util.DensityUtils;
import com.didi.map.destinationselector.util.PinConfig;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图工具类
 *  <p>1.添加绘制隔离区蒙层</p>
 */
public class PinMapOverlay {

    private Context context;
    private Map map;

    /**
     * Keeps only the context and map from params; a null map turns the drawing methods into
     * no-ops.
     */
    public PinMapOverlay(DestinationParams params) {
        this.context = params.context;
        this.map = params.map;
    }

    /**
     * 绘制蒙层
     */
    public void drawFence(FenceInfo currentFence) {
        if (map == null) {
            return;
        }

        // A missing fence, a drawFence value of 0 or an empty fenceId removes any polygon already
        // drawn instead of drawing one.
        if (currentFence == null || currentFence.drawFence == 0 || TextUtils.isEmpty(currentFence.fenceId)) {
            map.removeByTag("fencePolygon");
            return;
        }

        PolygonOptions polygon = new PolygonOptions();
        for (FenceLatLng fenceLatLng : currentFence.polygon) {
            polygon.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
        }
        polygon.fillColor(0x1E28A990).strokeColor(0x8028A990).strokeWidth(3f);
        // Removing by tag before adding keeps at most one polygon under fencePolygon.
        map.removeByTag("fencePolygon");
        map.addPolygon("fencePolygon", polygon);
    }

    /*
         * 判断当前点是否在隔离区内
         *
         * @param currentFence 围栏
         * @param point  目标点
         */
    public boolean isInFence(FenceInfo currentFence, LatLng point) {
        // currentFence itself must be non-null; an empty polygon or a missing map yields false.
        if (CollectionUtil.isEmpty(currentFence.polygon) || map == null) {
            return false;
        }
        List<LatLng> latLngList = new ArrayList<>(currentFence.polygon.size());
        for (FenceLatLng currentPoint : currentFence.polygon) {
            LatLng gLatLng = new LatLng(currentPoint.lat, currentPoint.lng);
            latLngList.add(gLatLng);
        }
        return PolygonUtil.isPointInPolygon(map, latLngList, point);
    }

    /**
     * 清除蒙层
     */
    public void clearFence() {
        if (map != null) {
            map.removeByTag("fencePolygon");
        }
    }

    /**
     * Returns null for an empty list, or when no entry has base_info. With >= a later POI at the
     * same distance replaces an earlier one, so ties go to the last in the list.
     */
    public RpcPoi findNearestPoi(LatLng pinPoint, List<RpcPoi> pois) {
        if (CollectionUtil.isEmpty(pois)) {
            return null;
        }
        RpcPoi theNearestPoi = null;
        double distance = Double.MAX_VALUE;

        for (RpcPoi poi : pois) {
            if (poi.base_info == null) {
                continue;
            }
            double tmpDistance = DensityUtils.getDistance(poi.base_info.lng, poi.base_info.lat,
                    pinPoint.longitude, pinPoint.latitude);
            if (distance >= tmpDistance) {
                theNearestPoi = poi;
                distance = tmpDistance;
            }
        }
        return theNearestPoi;
    }

    /**
     * The one line drawLine reuses; clearLine sets it back to null so the next call creates it
     * again.
     */
    private Line fenceLine;

    public void drawLine(LatLng from, LatLng to) {
        if (map == null) return;
        ArrayList<LatLng> points = new ArrayList<>();
        points.add(from);
        points.add(to);
        // On first creation the width is always 2dp; the distance-based width applies only on
        // later calls.
        if (fenceLine == null) {
            LineOptions options = new LineOptions();
            options.zIndex(4);
            options.color(Color.parseColor("#3CBCA3"));
            options.points(points);
            options.width((double) dpToPx(context, 2));
            fenceLine = map.addLine(options);
        } else {
            double distance = DensityUtils.getDistance(from.longitude, from.latitude, to.longitude, to.latitude);
            // Width narrows linearly from 2dp at distance 80 to 0.5dp at 120 (in getDistance's
            // units), e.g. distance 100 gives 2 − 20 × 1.5 / 40 = 1.25dp.
            if (distance > 120) {
                fenceLine.setWidth(dpToPx(context, 0.5f));
            } else if (distance < 80) {
                fenceLine.setWidth(dpToPx(context, 2));
            } else {
                fenceLine.setWidth(dpToPx(context, 2f - (float) ((distance - 80) * 1.5 / 40)));
            }
            fenceLine.setPoints(points);
        }
    }

    public void clearLine() {
        if (fenceLine != null) {
            if (map != null) {
                map.removeLine(fenceLine);
            }
            fenceLine = null;
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 2dp at density 2.75 gives 5.5 +
     * 0.5 = 6px.
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * True only when the store's fence has a fenceId and its infenceAbsorb equals 2.
     */
    public static boolean isAbsorbFence() {
        FenceInfo fenceInfo = DestinationPinLocationStore.getInstance().getFenceInfo();
        return fenceInfo != null && fenceInfo.infenceAbsorb == 2 && !TextUtils.isEmpty(fenceInfo.fenceId);
    }

    public static boolean hasFence() {
        FenceInfo fenceInfo = DestinationPinLocationStore.getInstance().getFenceInfo();
        return fenceInfo != null && !TextUtils.isEmpty(fenceInfo.fenceId);
    }

    /**
     * Returns −1 when the store has no fence with an id; otherwise it fits the fence polygon plus
     * current into the padded view.
     */
    public static float calcZoom(Map map, LatLng current, Padding padding) {
        if (!hasFence()) {
            return -1;
        }
        if (padding == null) {
            padding = new Padding();
        }
        FenceInfo fenceInfo = DestinationPinLocationStore.getInstance().getFenceInfo();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (FenceLatLng fenceLatLng : fenceInfo.polygon) {
            builder.include(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
        }

        LatLngBounds gLatLngBounds = BoundsHelper.includePoint(builder.build(), current);
        // The northwest and southeast corners are assembled from the bounds' northeast and
        // southwest coordinates to give the two points calculateZoom takes.
        LatLng northWest = new LatLng(gLatLngBounds.northeast.latitude, gLatLngBounds.southwest.longitude);
        LatLng southEast = new LatLng(gLatLngBounds.southwest.latitude, gLatLngBounds.northeast.longitude);
        float zoom = map.calculateZoom(padding.left, padding.right, padding.top, padding.bottom, northWest, southEast);
        float min = PinConfig.getMinFenceZoom();
        // A positive zoom below the configured minimum is raised to it, any zoom above 18 is
        // capped at 18, and a zoom of 0 or less is returned unchanged.
        if (zoom > 0 && zoom < min) {
            zoom = min;
        } else {
            if (zoom > 18)  zoom = 18;
        }
        return zoom;
    }
}
