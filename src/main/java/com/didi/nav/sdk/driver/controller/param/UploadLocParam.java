package com.didi.nav.sdk.driver.controller.param;

public class UploadLocParam {
    public Object build() { return null; }
    public Object setAbnormalScene(int p0) { return null; }
    public Object setAppPage(String p0) { return null; }
    public Object setAppState(String p0) { return null; }
    public Object setDriverId(long p0) { return null; }
}
