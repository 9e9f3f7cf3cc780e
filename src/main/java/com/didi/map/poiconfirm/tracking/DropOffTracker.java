package com.didi.map.poiconfirm.tracking;

public class DropOffTracker {

}
