package com.didi.nav.sdk.driver.data.model;

public class MsgViewEvent {
    public Object isShow() { return null; }
    public Object isShowing() { return null; }
}
