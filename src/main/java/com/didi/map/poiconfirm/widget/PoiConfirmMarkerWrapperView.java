package com.didi.map.poiconfirm.widget;

public class PoiConfirmMarkerWrapperView {
    public android.view.ViewGroup getBubbleLayout() { return null; }
    public Object playEnterAnimation() { return null; }
    public Object refresh(boolean p0) { return null; }
    public Object reset() { return null; }
    public Object showLoaded(com.didi.map.poiconfirm.widget.PoiConfirmMarkerView.OnLoadedListener p0) { return null; }
    public Object startLoading() { return null; }
}
