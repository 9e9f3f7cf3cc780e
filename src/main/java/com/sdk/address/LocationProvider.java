package com.sdk.address;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocationErrorInfo;
import com.didichuxing.bigdata.dp.locsdk.LocationListener;
import com.sdk.address.util.LocationUtil;

/**
 * The user's location for the address screens: listens while the screen is resumed and shows the
 * position on the bound map.
 */
public class LocationProvider implements LocationListener {
    private static final String LOCATION_MARKER_TAG = "address_user_location";
    private final Context context;
    private DIDILocation location;
    private Map map;
    private Marker marker;

    public LocationProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void resume() {
        DIDILocationManager.getInstance(context).requestLocationUpdates(this, new DIDILocationUpdateOption());
    }

    public void pause() {
        DIDILocationManager.getInstance(context).removeLocationUpdates(this);
    }

    public void destroy() {
        pause();
        if (map != null && marker != null) {
            map.removeMarker(marker);
        }
        marker = null;
        map = null;
    }

    /** The latest location, or the last known one; null when none is known. */
    public DIDILocation getLocation() {
        if (location == null) {
            location = DIDILocationManager.getInstance(context).getLastKnownLocation();
            LocationUtil.setLastLocation(location);
        }
        return location;
    }

    public void bindMap(Map map) {
        this.map = map;
        showLocation(getLocation());
    }

    private void showLocation(DIDILocation loc) {
        if (map == null || loc == null) {
            return;
        }
        LatLng position = new LatLng(loc.getLatitude(), loc.getLongitude());
        if (marker == null) {
            marker = map.addMarker(LOCATION_MARKER_TAG, new MarkerOptions().position(position).anchor(0.5f, 0.5f));
        } else {
            marker.setPosition(position);
        }
    }

    @Override
    public void onLocationChanged(DIDILocation loc) {
        if (loc != null) {
            location = loc;
            LocationUtil.setLastLocation(loc);
            showLocation(loc);
        }
    }

    @Override
    public void onLocationError(int errorCode, LocationErrorInfo errorInfo) {
    }

    @Override
    public void onStatusUpdate(String provider, int status, String description) {
    }
}
