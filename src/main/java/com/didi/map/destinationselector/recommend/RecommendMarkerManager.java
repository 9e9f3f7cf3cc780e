/*
 * Keeps the recommended-place markers on the map in step with a POI list. loadRecommendations
 * reads the list from the shared location store and picks the POI nearest the camera target within
 * a screen-relative distance. It hands both to updateMarkers, which drops markers whose POI left
 * the list and creates markers for new POIs. updateMarkers then refreshes each marker's position,
 * screen point and info display, and lays all markers out together when dragging is enabled.
 * disable clears the enabled flag, which makes findNearestPoi return null, and removes every
 * marker; the next loadRecommendations turns it back on.
 */
package com.didi.map.destinationselector.recommend;

import android.content.Context;
import android.graphics.PointF;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.model.LatLng;
import com.didi.map.destinationselector.DestinationParams;
import com.didi.map.destinationselector.DestinationPinLocationStore;
import com.didi.map.destinationselector.event.PoiSelection;
import com.didi.map.destinationselector.overlay.PinMapOverlay;
import com.didi.map.destinationselector.recommend.layout.RecommendLayoutHelper;
import com.didi.map.destinationselector.pin.Pin;
import com.didi.map.destinationselector.pin.RecommendMarker;
import com.didi.map.destinationselector.util.DensityUtils;
import com.didi.sdk.util.ScreenUtil;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 推荐地点Marker管理类
 */
public class RecommendMarkerManager {

    private final String TAG = RecommendMarkerManager.class.getSimpleName();

    private Context context;
    private Map map;

    /**
     * When true, low zoom trims the list to the selected destination, and updateMarkers runs the
     * layout helper over all pins.
     */
    private boolean autoSpread;
    private boolean enabled;
    /**
     * Taken from enableSearch and passed to setMirrored on each new marker.
     */
    private boolean singleSelect;

    /**
     * Holds params.userType and is passed to setIconRes for every new marker.
     */
    private int bubbleStyle;
    /**
     * The same list is returned by getMarkers, so callers such as the click handler iterate the
     * list this class edits.
     */
    private List<RecommendMarker> markers;
    private final float distanceThreshold = 0.05f;  // fraction of the screen size within which a point counts as near

    public RecommendMarkerManager(DestinationParams params) {
        enabled = true;
        context = params.context.getApplicationContext();
        map = params.map;
        bubbleStyle = params.userType;
        // 允许被拖动
        autoSpread = params.enableDrag;
        singleSelect = params.enableSearch;
        markers = new ArrayList<>();
    }

    /**
     * pois may be cleared and refilled in place at low zoom, so the caller's list changes too;
     * spreadPoi picks a marker that shows info besides the one at the camera target.
     */
    public void updateMarkers(List<RpcPoi> pois, RecommendMarker.ClickListener listener, RpcPoi spreadPoi) {
        // An empty list removes every marker instead of keeping the old ones.
        if (CollectionUtil.isEmpty(pois)) {
            clearMarkers();
            return;
        }
        // Without a camera position nothing changes, and existing markers stay as they are.
        if(map.getCameraPosition()==null){
            return;
        }
        // Example: at zoom 14, with dragging enabled and no fence absorption, a list of 8 POIs
        // shrinks to just the selected destination, or to nothing if there is none; the removal
        // loop then drops every other marker.
        if (map.getCameraPosition().zoom < 15 && !PinMapOverlay.isAbsorbFence() && autoSpread) {
            pois.clear();
            // 缩放级别较低时只保留当前选中的终点
            PoiSelection destSelection = DestinationPinLocationStore.getInstance().getDestination();
            if (destSelection != null && destSelection.isSelected() && destSelection.getPoi() != null) {
                RpcPoi destinationPoi = destSelection.getPoi();
                pois.add(destinationPoi);
            }
        }

        //遍历已有的marker并删除不在新数据中的
        for (Iterator<RecommendMarker> iter = markers.iterator(); iter.hasNext(); ) {
            RecommendMarker m = iter.next();
            if (m != null && !DensityUtils.containsPoi(pois, m.getPoi())) {
                iter.remove();
                m.removeMarker();
            }
        }

        //对比新数据并将不在已有数据中的加入数据
        LatLng center = this.map != null ? this.map.getCameraPosition().target : null;
        findMarkerAt(this.map.getCameraPosition().target);
        for (RpcPoi poi : pois) {
            //尚未添加过该POI的Marker
            if (!DensityUtils.containsMarkerForPoi(markers, poi)) {
                RecommendMarker marker = new RecommendMarker(context, map);
                marker.setPoi(poi);//设置POI
                marker.setPoiName(poi.base_info.displayname);
                marker.setListener(listener);//设置点击监听
                marker.setSensingEnabled(false);
                marker.setMirrored(singleSelect);//设置镜像
                marker.setIconRes(bubbleStyle);
                marker.updatePosition(poi.base_info.lat, poi.base_info.lng);
                markers.add(marker);
            }
        }

        // 刷新所有推荐点的显示状态
        if (!CollectionUtil.isEmpty(markers)) {
            List<Pin> pins = new ArrayList<Pin>();
            for (RecommendMarker m : markers) {
                // Markers without a map object are placed again from their stored latitude and
                // longitude before their screen point is refreshed.
                if (!m.hasMarker()) {
                    m.setSensingEnabled(false);
                    m.updatePosition(m.getLatitude(), m.getLongitude());
                }
                m.updateScreenPoint();
                m.stopSensingCircle();
                // 与地图中心或指定POI重合时显示信息
                boolean bSelected = spreadPoi != null && spreadPoi.base_info != null ? DensityUtils.isSameLatLng(new LatLng(spreadPoi.base_info.lat, spreadPoi.base_info.lng), new LatLng(m.getLatitude(), m.getLongitude())) : false;
                // Info shows only when the marker sits at the camera target or matches spreadPoi;
                // every other marker has it turned off on each update.
                m.setShowInfo(DensityUtils.isSameLatLng(center, new LatLng(m.getLatitude(), m.getLongitude())) || bSelected);
                pins.add(m);
            }
            if (autoSpread) {
                // The layout uses the display width in pixels.
                RecommendLayoutHelper.layoutPins(pins, context.getResources().getDisplayMetrics().widthPixels);
            }
        }
    }

    /**
     * Removes every non-null marker from the map, then empties the list, which also drops any null
     * entries.
     */
    public void clearMarkers() {
        if (CollectionUtil.isEmpty(markers)) {
            return;
        }

        for (RecommendMarker rm : markers) {
            if (rm != null) {
                rm.removeMarker();
            }
        }
        markers.clear();
    }

    public void disable() {
        enabled = false;
        clearMarkers();
    }

    /**
     * If the store list is empty, existing markers are left in place, unlike updateMarkers, which
     * clears them on an empty list.
     */
    public void loadRecommendations(RecommendClickHandler listener) {
        enabled = true;
        List<RpcPoi> pois = DestinationPinLocationStore.getInstance().getPoiList();
        if (CollectionUtil.isEmpty(pois)) {
            return;
        }
        RpcPoi lastNearestPoi = null;
        if (this.map != null && this.map.getCameraPosition() != null && this.map.getCameraPosition().target != null) {
            lastNearestPoi = findNearestPoi(this.map.getCameraPosition().target, pois);
        }
        updateMarkers(pois, listener, lastNearestPoi);
    }

    /**
     * Returns the POI with the smallest screen distance to target among those within the
     * threshold. It returns null when disabled, when the list is empty, when there is no camera
     * position, when zoom is below 15, or when no POI is near. On a tie the earlier POI wins,
     * since only a strictly smaller distance replaces it.
     */
    public RpcPoi findNearestPoi(LatLng target, List<RpcPoi> pois) {
        if (!enabled) {
            return null;
        }
        if (CollectionUtil.isEmpty(pois) || map.getCameraPosition() == null) {
            return null;
        }

        // This uses the same zoom-15 cut-off that updateMarkers uses for trimming.
        if (map.getCameraPosition().zoom < 15) {
            return null;
        }

        RpcPoi nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for(RpcPoi p : pois) {
            double distance = pixelDistance(new LatLng(p.base_info.lat, p.base_info.lng), target);
            if(isWithinThreshold(distance)) {
                if(distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = p;
                }
            }
        }
        return nearest;
    }

    public List<RecommendMarker> getMarkers() {
        return markers;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the Euclidean pixel distance between the two projected points, e.g. (100,200) and
     * (130,240) give sqrt(900+1600) = 50; it returns -1 without a projection.
     */
    private double pixelDistance(LatLng la, LatLng lb) {
        Projection projection = this.map.getProjection();
        if (projection == null) {
            return -1;
        }
        PointF pa = projection.toScreenLocation(la);
        PointF pb = projection.toScreenLocation(lb);
        return Math.sqrt(Math.pow(Math.abs(pa.x - pb.x), 2) + Math.pow(Math.abs(pa.y - pb.y), 2));
    }

    private boolean isWithinThreshold(double pixelDistance) {
        // Rejects the -1 from pixelDistance, so a POI is never near when there is no projection.
        if (pixelDistance < 0) {
            return false;
        }
        // Example: on a 1080-pixel-wide screen, 50 px gives 0.046, which passes, while 60 px gives
        // 0.056, which fails, so the cut-off is 54 px.
        double p = pixelDistance / ScreenUtil.getScreenWidth(context);
        return p <= distanceThreshold;
    }


    /**
     * 停止所有已显示Marker的感应圈
     */
    public void showVisibleMarkers() {
        List<RecommendMarker> markers = getMarkers();
        if (!CollectionUtil.isEmpty(markers)) {
            for (RecommendMarker rm : markers) {
                // Markers without a map object are skipped.
                if (rm.hasMarker()) {
                    rm.stopSensingCircle();
                }
            }
        }
    }

    /**
     * Returns the first marker whose stored coordinates match position under isSameLatLng, or null
     * for a null position, no markers or no match.
     */
    public RecommendMarker findMarkerAt(LatLng position) {
        if (position != null && !CollectionUtil.isEmpty(markers)) {
            for (RecommendMarker rm : markers) {
                LatLng rmp = new LatLng(rm.getLatitude(), rm.getLongitude());
                if (DensityUtils.isSameLatLng(position, rmp)) {
                    return rm;
                }
            }
        }
        return null;
    }

    public void selectMarkerAt(LatLng position) {
        RecommendMarker rm = findMarkerAt(position);
        // The sensing circle is shown only for a marker that has a map object; otherwise nothing
        // happens.
        if (rm != null && rm.hasMarker()) {
            rm.showSensingCircle();
        }
    }


}
