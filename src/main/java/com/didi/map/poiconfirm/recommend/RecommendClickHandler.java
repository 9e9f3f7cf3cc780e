/*
 * Reacts to a tap on a recommended point marker. When tips are shown, it unselects the marker
 * sitting at the current camera target and selects the tapped one. Then, in every case, it forces
 * absorption, records the tapped POI as current in PoiConfirmLocationStore, tracks the drop-off
 * choice against the pre-selected target POI, zooms and moves the camera to the point, and
 * schedules the pin's arrival 500 ms later. The PinMarkerManager, RecommendListManager and
 * TargetMarker passed in are shared, so it must be given the same instances the screen uses.
 */
package com.didi.map.poiconfirm.recommend;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.map.poiconfirm.PoiConfirmLocationStore;
import com.didi.map.poiconfirm.PoiConfirmOption;
import com.didi.map.poiconfirm.PoiConfirmSelector;
import com.didi.map.poiconfirm.pin.PinMarkerManager;
import com.didi.map.poiconfirm.overlay.RecommendMarker;
import com.didi.map.poiconfirm.tracking.DropOffTracker;
import com.didi.map.poiconfirm.util.PoiMapHelper;
import com.didi.sdk.map.provider.MapInfoProvider;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.List;

public class RecommendClickHandler implements RecommendMarker.Listener {

    /**
     * 配置
     */
    private final PoiConfirmOption config;

    /**
     * 管理Pin标记
     */
    private PinMarkerManager markerManager;

    /**
     * 管理附近POI
     */
    private RecommendListManager listManager;

    /**
     * 中心标记
     */
    private TargetMarker targetMarker;


    /**
     * 构造函数
     */
    public RecommendClickHandler(PoiConfirmOption config, PinMarkerManager markerManager, RecommendListManager listManager,
            TargetMarker targetMarker) {
        this.config = config;
        this.markerManager = markerManager;
        this.listManager = listManager;
        this.targetMarker = targetMarker;
    }

    /**
     * 点击POI
     */
    @Override
    public void onChanged(final RecommendMarker marker) {
        final Map map = config.map;

        PoiConfirmSelector.setForceAbsorb(true);
        if (config.showTip) {
            if (map != null) {
                CameraPosition position = map.getCameraPosition();
                if (position != null) {
                    List<RecommendMarker> items = listManager.getItems();
                    // 更新上一个气泡为非选中状态
                    if (!CollectionUtil.isEmpty(items)) {
                        for (RecommendMarker _item : items) {
                            // The previously selected marker is the one at the camera target,
                            // since a selection moves the camera onto its point; only the first
                            // match is unselected.
                            boolean sameMarker = PoiMapHelper.isSameLocation(_item.getMarker().getPosition(), position.target);
                            if (sameMarker) {
                                boolean selected = false;
                                _item.refreshIcon(selected);
                                break;
                            }
                        }
                    }
                }
            }

            // 更新当前气泡为选中状态
            marker.refreshIcon(true);
        }

        // 更新状态
        PoiConfirmLocationStore.getInstance().setDisplayAddress("recclick");
        // The tapped marker's POI must have base_info; its coordinates drive the store update,
        // tracking and camera move below.
        LatLng latLng = new LatLng(marker.getPoi().base_info.lat, marker.getPoi().base_info.lng);
        PoiConfirmLocationStore.getInstance().setCurrentPoi(marker.getPoi(), true, latLng, config.bizType, true, MapInfoProvider.getInstance().getMapKey());

        DropOffTracker.trackDropoffPoint(config, marker.getPoi(), targetMarker.getPoi());

        // 缩放地图
        float level = PoiMapHelper.zoomToFitPoints(latLng, listManager, targetMarker, config.map, null);
        PoiMapHelper.moveMapCamera(config.map, latLng, true, level);
        PoiMapHelper.scheduleMarkerArrival(config.map, markerManager, marker, 500L);
    }

}
