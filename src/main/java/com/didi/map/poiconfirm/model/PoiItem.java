/*
 * Wraps an RpcPoi with a selected flag and a tag, which are fixed at construction and exposed
 * read-only, plus a subtitle and fence info that can be set afterwards.
 */
package com.didi.map.poiconfirm.model;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

public class PoiItem {
    private RpcPoi poi;
    private boolean selected;
    private String subtitle;
    private String tag;
    private FenceInfo fenceInfo;

    public PoiItem(RpcPoi poi, boolean selected, String tag) {
        this.poi = poi;
        this.selected = selected;
        this.tag = tag;
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTag() {
        return tag;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFenceInfo(FenceInfo fenceInfo) {
        this.fenceInfo = fenceInfo;
    }
}
