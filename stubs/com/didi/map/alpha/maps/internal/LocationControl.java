// Stand-in for the maker's map SDK class LocationControl (maker SDK, not in the tree): turns my-location on and off: the location source feeds the LocationHelper while on.
package com.didi.map.alpha.maps.internal;

import android.location.Location;

import com.didi.map.outer.map.LocationSource2;

public class LocationControl {
    private final LocationHelper helper;
    private LocationSource2 source;
    private boolean enabled;
    private final LocationSource2.OnLocationChangedListener feed = new LocationSource2.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (enabled) helper.onLocation(location);
        }
    };

    public LocationControl(LocationHelper helper) { this.helper = helper; }

    public void setLocationSource(LocationSource2 source) {
        if (enabled && this.source != null) this.source.deactivate();
        this.source = source;
        if (enabled && source != null) source.activate(feed);
    }
    public void enableMylocation() {
        enabled = true;
        if (source != null) source.activate(feed);
    }
    public void disableMylocation() {
        if (enabled && source != null) source.deactivate();
        enabled = false;
        helper.hide();
    }
    public boolean isProviderEnable() { return enabled; }
    public Location getMyLocation() { return enabled ? helper.last : null; }
    public void exit() { disableMylocation(); }
}
