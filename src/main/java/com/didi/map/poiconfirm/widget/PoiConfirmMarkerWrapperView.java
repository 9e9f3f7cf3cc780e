package com.didi.map.poiconfirm.widget;

public class PoiConfirmMarkerWrapperView {

}
