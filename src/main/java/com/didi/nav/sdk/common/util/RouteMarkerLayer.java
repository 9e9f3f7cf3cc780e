package com.didi.nav.sdk.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.map.outer.map.MapController;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.MapModel;
import com.didi.nav.sdk.common.model.RoutePoint;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线上的标记层：起点、终点（中心点）、途经点和司机位置。每种标记最多一个（途经点一组），再次设置时替换；
 * {@link #destroy()} 后不再可用。
 */
public class RouteMarkerLayer {
    public static final String TITLE_START = "nav_start";
    public static final String TITLE_CENTER = "nav_center";
    public static final String TITLE_CAR = "nav_car";
    public static final String TITLE_WAY_POINT = "nav_way_point";
    public static final String TITLE_POINT = "nav_point";

    private final Context context;
    private MapController map;
    private MapMarker startMarker;
    private MapMarker centerMarker;
    private MapMarker carMarker;
    private MapMarker pointMarker;
    private final MapModel wayPoints = new MapModel();
    private int carZIndex = 95;

    public RouteMarkerLayer(Context context, MapController map) {
        this.context = context;
        this.map = map;
    }

    public void setStartMarker(LatLng position, int zIndex) {
        startMarker = replace(startMarker, TITLE_START, position, zIndex);
    }

    /** 终点或当前关注的点 */
    public void addPointMarker(LatLng position, int zIndex) {
        pointMarker = replace(pointMarker, TITLE_POINT, position, zIndex);
    }

    public void setCenterMarker(LatLng position, int zIndex) {
        centerMarker = replace(centerMarker, TITLE_CENTER, position, zIndex);
    }

    /** 司机位置，带朝向 */
    public void setLocationMarker(LatLng position, float bearing, int zIndex) {
        carZIndex = zIndex;
        carMarker = replace(carMarker, TITLE_CAR, position, zIndex);
        if (carMarker != null) {
            carMarker.setRotation(bearing);
        }
    }

    /** 定位更新时移动司机标记；还没有司机标记时新建一个 */
    public void updateLocation(DIDILocation location) {
        if (location == null || map == null) {
            return;
        }
        LatLng p = new LatLng(location.getLatitude(), location.getLongitude());
        if (carMarker == null) {
            setLocationMarker(p, location.getBearing(), carZIndex);
        } else {
            carMarker.setPosition(p);
            carMarker.setRotation(location.getBearing());
        }
    }

    /** 途经点：替换之前的一组，位置为空的点跳过 */
    public void setStopMarkers(List<RoutePoint> points) {
        clearWayPoints();
        if (points == null || map == null) {
            return;
        }
        for (RoutePoint p : points) {
            if (p != null && p.position != null) {
                wayPoints.add(map.addMarker(TITLE_WAY_POINT, p.position, p.index));
            }
        }
    }

    /** 途经点，按顺序带上各自的路线 id（没有时为空） */
    public void showWayPoints(List<LatLng> points, int zIndex, int[] routeIds) {
        clearWayPoints();
        if (points == null || map == null) {
            return;
        }
        for (int i = 0; i < points.size(); i++) {
            LatLng p = points.get(i);
            if (p != null) {
                String title = routeIds != null && i < routeIds.length ? TITLE_WAY_POINT + ":" + routeIds[i] : TITLE_WAY_POINT;
                wayPoints.add(map.addMarker(title, p, zIndex));
            }
        }
    }

    /** 起点图标换成给定的图片 */
    public void updateStartMarker(Bitmap bitmap) {
        if (startMarker != null && bitmap != null) {
            startMarker.getMarker().setIcon(context, BitmapDescriptorFactory.fromBitmap(bitmap));
        }
    }

    public MapMarker getStartMarker() {
        return startMarker;
    }

    public MapMarker getMarker() {
        return centerMarker;
    }

    public MapMarker getCarMarker() {
        return carMarker;
    }

    public MapModel getWayPointMarker() {
        return wayPoints;
    }

    /** 整个标记层：起点、中心点、途经点和司机位置 */
    public MapModel getMapModel() {
        MapModel model = new MapModel();
        model.add(startMarker);
        model.add(centerMarker);
        model.add(wayPoints);
        model.add(carMarker);
        return model;
    }

    /** 去掉所有标记，之后还可以再设置 */
    public void clear() {
        startMarker = remove(startMarker);
        centerMarker = remove(centerMarker);
        carMarker = remove(carMarker);
        pointMarker = remove(pointMarker);
        clearWayPoints();
    }

    /** Moves the camera to the point (the given zoom level is the engine's; the map keeps its own). */
    public void animateTo(LatLng point, int zoomLevel) {
        if (map != null && point != null) {
            map.animateCamera(com.didi.map.outer.map.CameraUpdateFactory.newLatLng(point));
        }
    }

    public void destroy() {
        clear();
        map = null;
    }

    private void clearWayPoints() {
        wayPoints.remove();
    }

    private MapMarker replace(MapMarker old, String title, LatLng position, int zIndex) {
        remove(old);
        if (position == null || map == null) {
            return null;
        }
        return map.addMarker(title, position, zIndex);
    }

    private static MapMarker remove(MapMarker marker) {
        if (marker != null) {
            marker.remove();
        }
        return null;
    }
}
