/*
 * Records one point-of-interest selection. The constructor fixes the chosen RpcPoi, whether it
 * counts as selected, and a source string; a tag can be set later. The POI list, fence, station
 * and selected index are filled through setters and stay null or zero until set.
 * RecommendMarkerManager keeps a destination at low zoom only when isSelected is true and getPoi
 * is non-null.
 */
package com.didi.map.destinationselector.event;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationInfo;

import java.util.ArrayList;

public class PoiSelection {
    private String source;
    private boolean selected;
    private RpcPoi poi;
    private String tag;

    private ArrayList<RpcPoi> pois;
    private FenceInfo fenceInfo;
    private int selectedIndex;
    private StationInfo stationInfo;

    public PoiSelection(RpcPoi poi, boolean selected, String source) {
        this.poi = poi;
        this.selected = selected;
        this.source = source;
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getSource() {
        return source;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through here.
     */
    public void setPois(ArrayList<RpcPoi> pois) {
        this.pois = pois;
    }

    public void setStationInfo(StationInfo stationInfo) {
        this.stationInfo = stationInfo;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setFenceInfo(FenceInfo fenceInfo) {
        this.fenceInfo = fenceInfo;
    }
}
