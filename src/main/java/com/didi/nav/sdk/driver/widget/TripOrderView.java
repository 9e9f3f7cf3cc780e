package com.didi.nav.sdk.driver.widget;

public class TripOrderView {
    public Object destroy() { return null; }
    public android.view.ViewGroup getTripOrderNavView() { return null; }
    public Object setBottomMarginChangeListener(Object p0) { return null; }
    public Object setBottomView(Object p0) { return null; }
    public Object setPassengerInfoView(Object p0) { return null; }
    public Object setVoiceView(Object p0) { return null; }
    public Object setVoiceView(com.didi.nav.sdk.driver.widget.VoiceView p0) { return null; }
    public static class OnBottomMarginChangeListener {
        public Object onBottomMarginChanged(int p0) { return null; }
    }
}
