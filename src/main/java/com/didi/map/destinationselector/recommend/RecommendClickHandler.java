/*
 * Handles a tap on a recommended-place marker. It first calls setSkipNextStop(true). When search
 * is enabled, it refreshes the marker at the current camera target with false and the tapped
 * marker with true. It then records the tapped POI as the destination in the shared location store
 * under source id "recclick", moves the map there and asks for a delayed pin update with a delay
 * argument of 500. The pin and recommendation managers are shared with whoever built this handler.
 */
package com.didi.map.destinationselector.recommend;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.map.destinationselector.DestinationParams;
import com.didi.map.destinationselector.DestinationPinLocationStore;
import com.didi.map.destinationselector.DestinationPinSelector;
import com.didi.map.destinationselector.pinmarker.PinMarkerManager;
import com.didi.map.destinationselector.pin.RecommendMarker;
import com.didi.map.destinationselector.util.DensityUtils;
import com.didi.sdk.map.provider.MapInfoProvider;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.List;

/**
 * 推荐地点点击事件
 */
public class RecommendClickHandler implements RecommendMarker.ClickListener {

    private final DestinationParams config;
    private PinMarkerManager pinMarkerManager;
    private RecommendMarkerManager recommendManager;

    public RecommendClickHandler(DestinationParams conf, PinMarkerManager pinMarkerManager, RecommendMarkerManager recommendManager) {
        config = conf;
        this.pinMarkerManager = pinMarkerManager;
        this.recommendManager = recommendManager;
    }

    @Override
    public void onClick(RecommendMarker m) {
        Map map = this.config.map;
        // Set first, so the flag is already true when moveMapTo runs below.
        DestinationPinSelector.setSkipNextStop(true);
        if (this.config.enableSearch) {
            if (map != null) {
                CameraPosition mapStatus = map.getCameraPosition();
                if (mapStatus != null) {
                    List<RecommendMarker> markers = recommendManager.getMarkers();
                    if (!CollectionUtil.isEmpty(markers)) {
                        // 刷新位于地图中心的推荐点
                        for (RecommendMarker marker : markers) {
                            // Only the first marker at the camera target is refreshed; break ends
                            // the scan, so a second marker at the same point keeps its state.
                            if (DensityUtils.isSameLatLng(marker.getMarker().getPosition(), mapStatus.target)) {
                                marker.refreshMarker(false);
                                break;
                            }
                        }
                    }

                }
            }
            // Runs even when the map or camera position is null, so the tapped marker is refreshed
            // whenever search is enabled.
            m.refreshMarker(true);
        }

        // The source id is set before updateDestination so the store already holds it when the
        // update runs.
        DestinationPinLocationStore.getInstance().setSourceId("recclick");
        // Coordinates come from the POI's base_info rather than the marker's map position;
        // base_info must be non-null here.
        LatLng reLatLng = new LatLng(m.getPoi().base_info.lat, m.getPoi().base_info.lng);
        DestinationPinLocationStore.getInstance().updateDestination(m.getPoi(), true, reLatLng, this.config.productId, true, MapInfoProvider.getInstance().getMapKey());
        DensityUtils.moveMapTo(this.config.map, reLatLng);
        // Runs after the move starts, passing the tapped marker so the pin update refers to it.
        DensityUtils.updatePinMarkerDelayed(this.config.map, pinMarkerManager, m, 500);
    }
}
