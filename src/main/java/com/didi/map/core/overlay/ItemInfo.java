/*
 * Value object carrying a key, an index, a count, a selection flag and a position. All fields are
 * set once in the constructor and afterwards only read through getters.
 */
package com.didi.map.core.overlay;

import com.didi.map.outer.model.LatLng;

public class ItemInfo {
    private long key;
    private int index;
    private int count;
    private LatLng position;
    private boolean selected;

    /**
     * Arguments come in the order key, index, count, selected, position, which differs from the
     * field declaration order.
     */
    public ItemInfo(long key, int index, int count, boolean selected, LatLng position) {
        this.key = key;
        this.index = index;
        this.count = count;
        this.selected = selected;
        this.position = position;
    }

    public long getKey() {
        return key;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }
}
