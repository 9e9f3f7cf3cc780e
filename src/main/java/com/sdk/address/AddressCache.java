/*
 * Holds address-screen state (address text, views, POI data and selection) for one session at a
 * time in a process-wide singleton. A caller claims the slot with acquire, reads through getters
 * that return null for any other id, and frees it with release.
 */
package com.sdk.address;

import android.view.View;

import com.sdk.poibase.PoiData;

public class AddressCache {


    public static AddressCache getInstance() {
        return SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        private static final AddressCache instance = new AddressCache();
    }


    /**
     * -1 marks the slot as free; calling acquire with another id while the slot is claimed changes
     * nothing.
     */
    private int sessionId = -1;

    private String addressText = null;
    private View addressView = null;
    private View mapView = null;
    private PoiData poiInfo = null;

    private AddressSelection selection = null;

    public void acquire(int id) {
        if (this.sessionId == -1) {
            this.sessionId = id;
        }
    }

    public String getAddressText(int id) {
        return this.sessionId == id ? this.addressText : null;
    }

    public View getMapView(int id) {
        return this.sessionId == id ? this.mapView : null;
    }

    public View getAddressView(int id) {
        return this.sessionId == id ? this.addressView : null;
    }


    public PoiData getPoiInfo(int id) {
        return this.sessionId == id ? this.poiInfo : null;
    }

    public AddressSelection getSelection(int id) {
        return this.sessionId == id ? this.selection : null;
    }

    /**
     * Only the owning id clears the state and frees the slot; calls with a mismatched id are
     * ignored.
     */
    public void release(int id) {
        if (this.sessionId == id) {
            this.addressText = null;
            this.addressView = null;
            this.poiInfo = null;
            this.selection = null;
            this.mapView = null;
            this.sessionId = -1;
        }
    }

}
