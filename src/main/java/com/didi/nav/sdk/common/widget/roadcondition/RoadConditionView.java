package com.didi.nav.sdk.common.widget.roadcondition;

public class RoadConditionView {

}
