// Stand-in for the DiDi map engine V2's MapPoint (maker SDK, not in the tree): a marker's anchor
// position in map coordinates.
package com.didi.hawaii.mapsdkv2.core;

import com.didi.map.outer.model.LatLng;

public class MapPoint {

    public static class AnchorPoint {
        private double latitude;
        private double longitude;

        public void setCoordinates(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public void setLatLng(LatLng latLng) {
            setCoordinates(latLng.latitude, latLng.longitude);
        }

        public boolean matches(LatLng latLng) {
            return latLng != null && latLng.latitude == latitude && latLng.longitude == longitude;
        }

        public double getLatitude() { return latitude; }
        public double getLongitude() { return longitude; }

        public LatLng toLatLng() {
            return new LatLng(latitude, longitude);
        }
    }
}
