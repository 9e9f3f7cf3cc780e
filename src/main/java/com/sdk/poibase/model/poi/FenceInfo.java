package com.sdk.poibase.model.poi;

public class FenceInfo {
    public Object drawFence;
    public CharSequence fenceId;
    public Object fenceStyle;
    public Object infenceAbsorb;
    public java.util.List polygon;
}
