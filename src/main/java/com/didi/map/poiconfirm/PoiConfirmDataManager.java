package com.didi.map.poiconfirm;

/**
 * Owner of the drop-off page's shared data: reset drops the points, fence and state the location
 * store kept for the page.
 */
public class PoiConfirmDataManager {
    private static final PoiConfirmDataManager INSTANCE = new PoiConfirmDataManager();

    public static PoiConfirmDataManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        PoiConfirmLocationStore.getInstance().reset();
    }
}
