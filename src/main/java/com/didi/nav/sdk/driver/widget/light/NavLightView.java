package com.didi.nav.sdk.driver.widget.light;

public class NavLightView {
    public static class OnLightClickListener {
        public Object onLightClick(int p0) { return null; }
    }
}
