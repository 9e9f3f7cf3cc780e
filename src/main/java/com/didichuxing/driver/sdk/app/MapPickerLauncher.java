/*
 * Contract for opening a map location picker from a FragmentActivity, seeded with a starting
 * point. PickedLocation is an immutable value holding coordinates, address text, a POI type code
 * and a POI name.
 */
package com.didichuxing.driver.sdk.app;

import androidx.fragment.app.FragmentActivity;

/**
 * 地图选点的入口
 */
public interface MapPickerLauncher {

    void launch(final FragmentActivity context, final PickedLocation defaultLocation);

    class PickedLocation {
        public final double latitude;
        public final double longitude;
        public final String address;
        public final int poiType;
        public final String poiName;

        public PickedLocation(final double latitude, final double longitude, final String address, final int poiType, final String poiName) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
            this.poiType = poiType;
            this.poiName = poiName;
        }
    }
}
