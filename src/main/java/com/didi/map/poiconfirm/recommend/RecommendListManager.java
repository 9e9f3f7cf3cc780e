/*
 * Keeps the RecommendMarker objects on the map in step with the latest recommended POI list.
 * refresh drops markers whose POI is gone, creates markers for new POIs, recomputes each marker's
 * selected flag from the camera target and the given selected POI, optionally arranges them with
 * PoiGroupSorter, and then applies the flags to placed markers. Below zoom 15 the list can shrink
 * to just the store's current selected POI, and getNearestPoi picks the POI closest to a tap
 * within 5% of screen width. The items list is handed out by reference, so callers such as the
 * click handler see live contents.
 */
package com.didi.map.poiconfirm.recommend;

import android.content.Context;
import android.graphics.PointF;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.model.LatLng;
import com.didi.map.poiconfirm.PoiConfirmLocationStore;
import com.didi.map.poiconfirm.PoiConfirmOption;
import com.didi.map.poiconfirm.fence.FenceOverlay;
import com.didi.map.poiconfirm.model.PoiItem;
import com.didi.map.poiconfirm.overlay.MarkerItem;
import com.didi.map.poiconfirm.overlay.RecommendMarker;
import com.didi.map.poiconfirm.sort.PoiGroupSorter;
import com.didi.map.poiconfirm.util.PoiMapHelper;
import com.didi.sdk.util.ScreenUtil;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendListManager {
    private final String tag = RecommendListManager.class.getSimpleName();
    /**
     * Maximum tap distance as a fraction of screen width; e.g. 0.05 on a 1080 px screen is 54 px.
     */
    private final float threshold = 0.05f;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 控制器配置
     */
    private PoiConfirmOption config;

    /**
     * 地图
     */
    private Map map;

    private boolean hasBubble;

    private boolean hasTextBubble;

    /**
     * 附近POI列表
     */
    private List<RecommendMarker> items;

    /**
     * While false, getNearestPoi returns null and isEnabled reports false.
     */
    private boolean enabled = true;

    private int limit;

    public int mode = 0;

    /**
     * 构造函数
     */
    public RecommendListManager(PoiConfirmOption config) {
        // Settings are read once here: config.type becomes mode, config.mode becomes limit (passed
        // to setIconResId for new markers), enableCache becomes hasBubble and showTip becomes
        // hasTextBubble; shouldSkipRefresh reads config.type again on each call.
        this.context = config.context.getApplicationContext();
        this.config = config;
        this.mode = config.type;
        this.map = config.map;
        this.limit = config.mode;
        this.hasBubble = config.enableCache;
        this.hasTextBubble = config.showTip;
        this.items = new ArrayList<>();
    }

    /**
     * 是否不显示附近推荐点
     */
    private boolean shouldSkipRefresh() {
        // For type 1, skip only when zoom < 15 and hasBubble; for any other type, skip whenever
        // zoom < 15. E.g. type 1 at zoom 14 without hasBubble does not skip; type 2 at zoom 14
        // does. The camera position must be non-null, which refresh checks first.
        int type = config.type;
        if (type != 1) {
            if (type == 2 && map.getCameraPosition().zoom < 15.0 && hasBubble) {
                FenceOverlay.isAbsorbFence();
            }
            return map.getCameraPosition().zoom < 15.0;
        }

        return map.getCameraPosition().zoom < 15.0 && hasBubble;
    }

    /**
     * 刷新列表
     */
    public void refresh(List<RpcPoi> pois, RecommendMarker.Listener listener, RpcPoi selectedPoi) {
        // 若当前无推荐点，则清空
        if (CollectionUtil.isEmpty(pois)) {
            // A null or empty list clears every marker and ends the refresh.
            clearItems();
            return;
        }

        // Without a camera position nothing can be compared, so existing markers are left as they
        // are.
        if (this.map.getCameraPosition() == null) {
            return;
        }

        if (shouldSkipRefresh()) {
            // Mutates the caller's list: it is emptied and refilled with at most the store's
            // current POI, and only when that item is selected and has a POI.
            pois.clear();
            PoiItem currentItem = PoiConfirmLocationStore.getInstance().getCurrentPoi();
            if (currentItem != null && currentItem.isSelected() && currentItem.getPoi() != null) {
                pois.add(currentItem.getPoi());
            }
        }

        // 更新过期POI
        Iterator<RecommendMarker> iterator = items.iterator();
        while (iterator.hasNext()) {
            RecommendMarker marker = iterator.next();
            // Markers whose POI is no longer listed are removed and released; the rest are reused
            // below.
            if (marker != null && !PoiMapHelper.containsSamePoi(pois, marker.getPoi())) {
                iterator.remove();
                marker.release();
            }
        }

        // 获取选中的点
        LatLng latLng = this.map != null ? this.map.getCameraPosition().target : null;
        this.findItemAt(this.map.getCameraPosition().target);

        // 添加新增POI
        for (RpcPoi poi : pois) {
            // A POI that already has a marker is skipped, so it is not drawn twice.
            if (PoiMapHelper.containsPoi(items, poi)) {
                continue;
            }

            RecommendMarker item = new RecommendMarker(context, this.map);
            item.setPoi(poi);
            item.setPoiName(poi.base_info.displayname);
            item.setListener(listener);
            boolean circleEnabled = false;
            item.setCircleEnabled(circleEnabled);
            item.setRightLayout(hasTextBubble);
            item.setIconResId(limit);
            // 设置点到地图上显示
            item.setPosition(poi.base_info.lat, poi.base_info.lng);
            items.add(item);
        }

        if (!CollectionUtil.isEmpty(this.items)) {
            List<MarkerItem> markerItems = new ArrayList<>();

            boolean selected;
            RecommendMarker item;
            Iterator _itr = this.items.iterator();
            while (_itr.hasNext()) {
                item = (RecommendMarker) _itr.next();
                // A marker not yet on the map is placed again from its stored coordinates.
                if (!item.hasMarker()) {
                    item.setCircleEnabled(false);
                    item.setPosition(item.getLatitude(), item.getLongitude());
                }

                // Every marker's screen point is refreshed and its circle stopped on each refresh.
                item.updateScreenPoint();
                item.stopCircle();

                // Selected when the marker sits at the camera target or at selectedPoi's
                // coordinates, both compared by isSameLocation; a selectedPoi without base_info
                // never matches.
                boolean withAddress = selectedPoi != null && selectedPoi.base_info != null
                        ? PoiMapHelper.isSameLocation(new LatLng(selectedPoi.base_info.lat, selectedPoi.base_info.lng),
                        new LatLng(item.getLatitude(), item.getLongitude())) : false;
                // 是否处于选中状态
                selected = PoiMapHelper.isSameLocation(latLng, new LatLng(item.getLatitude(), item.getLongitude())) || withAddress;
                item.setSelected(selected);
                markerItems.add(item);
            }

            if (hasBubble) {
                // Only with hasBubble are the markers arranged, using the screen width in pixels
                // and mode.
                PoiGroupSorter.arrangePois(markerItems, this.context.getResources().getDisplayMetrics().widthPixels, this.mode);
            }

            // Applies the per-item selected flags set above to every placed marker.
            this.restoreSelected();
        }
    }

    /**
     * 恢复选中
     */
    public void restoreSelected() {
        // Only markers already on the map get their stored flag applied; others keep it until
        // placed.
        if (!CollectionUtil.isEmpty(this.items)) {
            for (RecommendMarker m : items) {
                if (m != null && m.hasMarker()) {
                    m.setMarkerSelected(m.isSelected());
                }
            }
        }
    }

    /**
     * 清理点集合
     */
    public void clearItems() {
        // Each non-null marker is released before the list is emptied.
        if (CollectionUtil.isEmpty(this.items)) {
            return;
        }

        for (RecommendMarker item : items) {
            if (item != null) {
                item.release();
            }
        }

        items.clear();
    }

    /**
     * 点击POI
     */
    public RpcPoi getNearestPoi(LatLng clickLatLng, List<RpcPoi> pois) {
        // Null when disabled, with no POIs, without a camera, or below zoom 15, so taps while
        // zoomed out never pick a point.
        if (!this.enabled || CollectionUtil.isEmpty(pois) || this.map.getCameraPosition() == null) {
            return null;
        }

        if (this.map.getCameraPosition().zoom < 15.0) {
            return null;
        }

        // 查找阈值内屏幕距离最近的点
        RpcPoi nearestPoi = null;
        double minDistance = Double.MAX_VALUE;
        for (RpcPoi poi : pois) {
            // Only POIs within threshold are candidates and the smallest distance wins; e.g. on a
            // 1080 px screen, POIs at 40 and 30 px give the 30 px one, while one at 60 px is
            // ignored.
            double distance = calcPixelDistance(new LatLng(poi.base_info.lat, poi.base_info.lng), clickLatLng);
            if (isWithinThreshold(distance)) {
                if (distance < minDistance) {
                    minDistance = distance;
                    nearestPoi = poi;
                }
            }
        }

        return nearestPoi;
    }

    public List<RecommendMarker> getItems() {
        return items;
    }

    /**
     * 是否启用标记
     */
    public boolean isEnabled() {
        return !this.enabled ? false : true;
    }

    /**
     * 计算屏幕像素距离
     */
    private double calcPixelDistance(LatLng latLng1, LatLng latLng2) {
        // Returns -1 when the map has no projection, which isWithinThreshold rejects.
        Projection projection = this.map.getProjection();
        if (projection == null) {
            return -1;
        }
        final PointF p1 = projection.toScreenLocation(latLng1);
        final PointF p2 = projection.toScreenLocation(latLng2);
        // Euclidean distance in screen pixels; e.g. 30 px apart in x and 40 px in y gives 50.
        return Math.sqrt(Math.pow(Math.abs(p1.x - p2.x), 2) + Math.pow(Math.abs(p1.y - p2.y), 2));
    }

    /**
     * 判断是否在阈值内
     */
    private boolean isWithinThreshold(double distance) {
        if (distance < 0) {
            return false;
        }

        // Distance over screen width against threshold; e.g. 50 px on a 1080 px screen is about
        // 0.046, inside 0.05.
        return distance / ScreenUtil.getScreenWidth(context) <= threshold;
    }

    /**
     * 停止已上图推荐点的水波纹
     */
    public void highlightSelected() {
        // Only stops the circle on each marker that already has a map marker.
        if (!CollectionUtil.isEmpty(this.items)) {
            Iterator<RecommendMarker> _itr = this.items.iterator();
            while (_itr.hasNext()) {
                RecommendMarker item = _itr.next();
                if (item.hasMarker()) {
                    item.stopCircle();
                }
            }
        }
    }

    /**
     * 通过坐标查找推荐点
     */
    public RecommendMarker findItemAt(LatLng latLng) {
        // Linear scan returning the first marker whose stored coordinates match by isSameLocation,
        // or null.
        if (latLng == null || CollectionUtil.isEmpty(this.items)) {
            return null;
        }

        for (RecommendMarker item : this.items) {
            LatLng curLatLng = new LatLng(item.getLatitude(), item.getLongitude());
            if (PoiMapHelper.isSameLocation(latLng, curLatLng)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 通过坐标选中POI
     */
    public void selectAt(LatLng latLng) {
        // Pulses only a marker already on the map; coordinates with no marker do nothing.
        final RecommendMarker item = findItemAt(latLng);
        if (item == null || !item.hasMarker()) {
            return;
        }

        item.showPulse();
    }

    public Context getContext() {
        return context;
    }

    public PoiConfirmOption getConfig() {
        return config;
    }
}
