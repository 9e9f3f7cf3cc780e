// Stand-in for the maker's map/navigation SDK class DensityUtils (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class DensityUtils {
    public Object addGestureCallback(com.didi.map.core.base.impl.GestureCallback p0) { return null; }
    public Object destroy() { return null; }
    public static float dpToPx(Object p0, float p1) { return 0; }
    public Object setUiSettingListener(com.didi.map.alpha.maps.internal.DensityUtils.UiSettingListener p0) { return null; }
    public Object updateScaleView(Object p0) { return null; }
    public static class UiSettingListener {
        public Object onMyLocationClick() { return null; }
    }
}
