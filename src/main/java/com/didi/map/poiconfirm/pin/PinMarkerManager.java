/*
 * Controls the pin shown at the map centre: addMarker3 builds a PoiConfirmMarkerWrapperView, hands
 * it to the map's setTopViewToCenter with an 11dp value converted to pixels, and plays its entry
 * animation. The constructor is private, so managers come only from addMarker3, which sets wrapper
 * before returning. hide and startLoading put the pin into its loading state, show and stopLoading
 * reset it, and removeMarker3 takes the top view off the map.
 */
package com.didi.map.poiconfirm.pin;

import com.didi.common.map.model.LatLng;
import com.didi.map.poiconfirm.PoiConfirmOption;
import com.didi.map.poiconfirm.util.PoiMapHelper;
import com.didi.map.poiconfirm.widget.PoiConfirmMarkerView;
import com.didi.map.poiconfirm.widget.PoiConfirmMarkerWrapperView;
import com.sdk.poibase.PoiDebugLog;

public class PinMarkerManager {
    private static final String tag = PinMarkerManager.class.getSimpleName();
    private PoiConfirmMarkerWrapperView wrapper = null;

    private PinMarkerManager() {
    }

    public PoiConfirmMarkerWrapperView getWrapper() {
        return this.wrapper;
    }

    /**
     * Hands the listener to the wrapper's showLoaded; does nothing while no wrapper exists.
     */
    public void bindListener(PoiConfirmMarkerView.OnLoadedListener listener) {
        if (wrapper != null) {
            wrapper.showLoaded(listener);
        }
    }

    public void hide() {
        if (wrapper != null) {
            wrapper.startLoading();
        }
    }

    public void show() {
        if (wrapper != null) {
            wrapper.reset();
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

    /**
     * 添加标记
     */
    public static PinMarkerManager addMarker3(PoiConfirmOption config, LatLng target) {
        // Returns null without a config or context; config.map is not checked here and must be
        // non-null.
        if (config == null || config.context == null) {
            return null;
        }
        PoiDebugLog.logInfo("pinmarker", "addMarker()");

        PinMarkerManager marker = new PinMarkerManager();
        marker.wrapper = new PoiConfirmMarkerWrapperView(config.context);
        config.map.setTopViewToCenter(marker.wrapper, 0.5f, 1.0f, PoiMapHelper.dpToPx(config.context, 11f));
        marker.wrapper.playEnterAnimation();

        return marker;
    }

    /**
     * 移除标记
     */
    public void removeMarker3(PoiConfirmOption config) {
        if (config != null) {
            PoiDebugLog.logInfo("pinmarker", "removeMarker()");
            // Removes the map's top view; the wrapper reference on this manager is kept.
            config.map.removeTopView();
        }
    }
}
