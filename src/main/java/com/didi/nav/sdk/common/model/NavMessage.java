package com.didi.nav.sdk.common.model;

public class NavMessage {
    public Object getExtra() { return null; }
    public Object getId() { return null; }
    public Object getPriority() { return null; }
    public Object getText() { return null; }
    public Object getTitle() { return null; }
    public Object getType() { return null; }
}
