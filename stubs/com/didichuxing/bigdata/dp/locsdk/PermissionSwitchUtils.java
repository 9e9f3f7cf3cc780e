// Stand-in for the maker's location SDK's permission/switch check: reads which location providers the device has on.
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.LocationManager;

public final class PermissionSwitchUtils {

    public enum PermissionSwitchState {
        LOCATION_SWITCH_OK,
        LOCATION_SWITCH_CLOSE,
        LOCATION_SWITCH_GPS_ONLY,
        LOCATION_SWITCH_NETWORK_ONLY
    }

    private PermissionSwitchUtils() {
    }

    /** Which location providers are switched on. */
    public static PermissionSwitchState getLocationSwitchState(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return PermissionSwitchState.LOCATION_SWITCH_CLOSE;
        }
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps && network) {
            return PermissionSwitchState.LOCATION_SWITCH_OK;
        }
        if (gps) {
            return PermissionSwitchState.LOCATION_SWITCH_GPS_ONLY;
        }
        if (network) {
            return PermissionSwitchState.LOCATION_SWITCH_NETWORK_ONLY;
        }
        return PermissionSwitchState.LOCATION_SWITCH_CLOSE;
    }
}
