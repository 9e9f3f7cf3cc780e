package com.didi.nav.sdk.driver.widget.light;

public class LightView {
    public Object destroy() { return null; }
    public Object reset() { return null; }
    public Object setLightEnabled(boolean p0) { return null; }
    public Object setLightState(boolean p0, int p1) { return null; }
    public Object setMsgView(Object p0) { return null; }
    public Object setOnBackClickListener(Object p0) { return null; }
    public Object setOnLightClickListener(Object p0) { return null; }
    public Object setOnMapClickListener(Object p0) { return null; }
    public Object setOnOrderClickListener(Object p0) { return null; }
    public Object setSubtitle(String p0) { return null; }
    public Object setTitle(String p0) { return null; }
    public Object setTitleView(Object p0) { return null; }
    public Object setTrafficListener(Object p0) { return null; }
    public Object setVisible(boolean p0) { return null; }
    public Object showMsgView(Object p0) { return null; }
    public static class LightViewOptions {
        public Object visible;
    }
}
