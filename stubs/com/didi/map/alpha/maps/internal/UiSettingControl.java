// Stand-in for the maker's map SDK class UiSettingControl (maker SDK, not in the tree): places the logo and the scale bar (anchor and margins) on the UI widgets.
package com.didi.map.alpha.maps.internal;

public class UiSettingControl {
    private final DensityUtils widgets;

    public UiSettingControl(DensityUtils widgets) { this.widgets = widgets; }

    public void setLogoAnchor(int anchor) { widgets.logoAnchor = anchor; }
    public void setLogoAnchorWithMargin(int anchor, int left, int top, int right, int bottom) {
        widgets.logoAnchor = anchor;
        set(widgets.logoMargins, left, top, right, bottom);
    }
    public void setScaleAnchor(int anchor) { widgets.scaleAnchor = anchor; }
    public void setScaleAnchorWithMargin(int anchor, int left, int top, int right, int bottom) {
        widgets.scaleAnchor = anchor;
        set(widgets.scaleMargins, left, top, right, bottom);
    }
    private static void set(int[] m, int l, int t, int r, int b) { m[0] = l; m[1] = t; m[2] = r; m[3] = b; }
    public void exit() { }
}
