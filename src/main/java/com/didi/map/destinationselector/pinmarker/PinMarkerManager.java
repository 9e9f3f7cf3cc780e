/*
 * Owns the pin view drawn at the map centre in the destination picker. Instances come only from
 * addMarker2, because the constructor is private; addMarker2 builds the wrapper view, places it on
 * the map's top-view slot and plays its entrance animation. hide and startLoading put the view
 * into its loading state, while show and stopLoading reset it. Each method that touches markerView
 * does nothing while it is null.
 */
package com.didi.map.destinationselector.pinmarker;

import com.didi.common.map.model.LatLng;
import com.didi.map.destinationselector.DestinationParams;
import com.didi.map.destinationselector.util.DensityUtils;
import com.didi.map.destinationselector.widget.DestinationPinMarkerView;
import com.didi.map.destinationselector.widget.DestinationPinMarkerWrapperView;
import com.sdk.poibase.PoiDebugLog;

/**
 * 终点选点器地图中心Pin Marker
 */
public class PinMarkerManager {
    private static final String TAG = PinMarkerManager.class.getSimpleName();
    // 地图中心的Pin视图
    private DestinationPinMarkerWrapperView markerView = null;

    private PinMarkerManager() {

    }
    public DestinationPinMarkerWrapperView getMarkerView() {
        return markerView;
    }
    /**
     * The listener reaches the view only through loadPin, so it is registered only when a view
     * exists.
     */
    public void setMarkerListener(DestinationPinMarkerView.OnLoadedListener listener) {
        if (markerView != null) {
            markerView.loadPin(listener);
        }
    }

    public void hide() {
        if (markerView != null) {
            markerView.startLoading();
        }
    }

    public void show() {
        if (markerView != null) {
            markerView.reset();
        }
    }

    /**
     * The pin's address is being looked up: the pin shows its loading state (hide).
     */
    public void startLoading() {
        hide();
    }

    /**
     * The lookup ended: the pin is drawn as usual again (show).
     */
    public void stopLoading() {
        show();
    }

    /*添加Pin Marker*/
    public static PinMarkerManager addMarker2(DestinationParams params, LatLng poiLocation) {
        // Returns null without params or a context, so callers must check the result before use.
        if (params == null || params.context == null) {
            return null;
        }
        PoiDebugLog.logInfo("Destinationpinmarker", "addMarker()");
        PinMarkerManager manager = new PinMarkerManager();
        manager.markerView = new DestinationPinMarkerWrapperView(params.context);
        int offset = DensityUtils.dip2px(params.context, 6f);
        // The view is set as the map's top view centred on the map, with fractions 0.5 and 1 and
        // the 6-dip offset as arguments.
        params.map.setTopViewToCenter(manager.markerView, 0.5f, 1f, offset);
        // Runs after the view is on the map, so the entrance animation plays on a placed view.
        manager.markerView.animateIn();
        return manager;
    }

    /*移除Pin Marker*/
    public void removeMarker2(DestinationParams params) {
        if (params == null) {
            return;
        }
        PoiDebugLog.logInfo("Destinationpinmarker", "removeMarker()");
        // removeTopView takes no view argument, so whatever top view the map holds is removed;
        // markerView itself stays set on this manager.
        params.map.removeTopView();
    }
}
