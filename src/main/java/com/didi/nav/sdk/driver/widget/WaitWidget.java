package com.didi.nav.sdk.driver.widget;

public class WaitWidget {
    public Object destroy() { return null; }
    public Object hideMsgView() { return null; }
    public Object release() { return null; }
    public Object setActionButtonState(boolean p0, int p1) { return null; }
    public Object setActionClickListener(Object p0) { return null; }
    public Object setBottomView(Object p0) { return null; }
    public Object setConfirmButtonState(boolean p0, int p1) { return null; }
    public Object setConfirmClickListener(Object p0) { return null; }
    public Object setMsgView(Object p0) { return null; }
    public Object setPassengerInfoView(Object p0) { return null; }
    public Object setTitleView(Object p0) { return null; }
    public Object setWaitMarginChangeListener(Object p0) { return null; }
    public Object setWidgetViewOp(com.didi.nav.sdk.driver.widget.WaitWidget.ViewOption p0) { return null; }
    public Object setWidgetViewOp(com.didi.nav.sdk.driver.widget.WaitWidget.ViewOptions p0) { return null; }
    public Object setZoomButtonState(boolean p0, int p1) { return null; }
    public Object setZoomClickListener(Object p0) { return null; }
    public Object showMsgView(Object p0) { return null; }
    public static class MarginChangeListener {
        public Object onBottomMarginChanged(int p0) { return null; }
        public Object onMarginX(int p0) { return null; }
        public Object onMarginY(int p0) { return null; }
        public Object onTopMarginChanged(int p0) { return null; }
    }
    public static class ViewOption {
        public Object mode;
    }
    public static class ViewOptions {
        public Object data;
    }
}
