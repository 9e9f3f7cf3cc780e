package com.didi.nav.sdk.common.widget.roadcondition;

public class RoadConditionView {
    public Object switchOff() { return null; }
    public Object switchOn() { return null; }
}
