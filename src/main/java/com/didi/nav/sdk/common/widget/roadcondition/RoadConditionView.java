package com.didi.nav.sdk.common.widget.roadcondition;

/**
 * 路况条的开关状态。
 */
public class RoadConditionView {
    private boolean on;

    public void switchOn() {
        on = true;
    }

    public void switchOff() {
        on = false;
    }

    public boolean isOn() {
        return on;
    }
}
