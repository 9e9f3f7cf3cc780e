// Stand-in for the maker's common map SDK (vendor-neutral map API): MapPadding.
package com.didi.common.map.model;

public class MapPadding extends Padding {
    public MapPadding() {
    }

    public MapPadding(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }
}
