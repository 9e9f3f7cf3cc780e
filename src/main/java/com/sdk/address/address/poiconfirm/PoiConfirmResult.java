package com.sdk.address.address.poiconfirm;

import com.didi.common.map.model.LatLng;

/**
 * What the drop-off confirm page has chosen so far: where the pin started, the selected point,
 * its source and city, and whether it was snapped to a recommended point.
 */
public class PoiConfirmResult {
    private static SelectedPoi selectedPoi = new SelectedPoi();

    public static synchronized SelectedPoi getSelectedPoi() {
        return selectedPoi;
    }

    public static synchronized String getSource() {
        return selectedPoi.source;
    }

    /** Forgets the choice (the page was closed). */
    public static synchronized void reset() {
        selectedPoi = new SelectedPoi();
    }

    public static class SelectedPoi {
        private boolean autoFollow;
        private String startSource;
        private LatLng startLocation;
        private boolean recommendAbsorb;
        private String source;
        private LatLng selectedPoi;
        private int cityId;

        public void setAutoFollow(boolean autoFollow) { this.autoFollow = autoFollow; }
        public boolean isAutoFollow() { return autoFollow; }
        public void setStartSource(String startSource) { this.startSource = startSource; }
        public String getStartSource() { return startSource; }
        public void setStartLocation(LatLng startLocation) { this.startLocation = startLocation; }
        public LatLng getStartLocation() { return startLocation; }
        public void setRecommendAbsorb(boolean recommendAbsorb) { this.recommendAbsorb = recommendAbsorb; }
        public boolean isRecommendAbsorb() { return recommendAbsorb; }
        public void setSource(String source) { this.source = source; }
        public String getSource() { return source; }
        public void setSelectedPoi(LatLng selectedPoi) { this.selectedPoi = selectedPoi; }
        public LatLng getSelectedPoi() { return selectedPoi; }
        public void setPoiState(int cityId) { this.cityId = cityId; }
        public int getPoiState() { return cityId; }
    }
}
