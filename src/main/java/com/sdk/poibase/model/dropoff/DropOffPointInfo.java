package com.sdk.poibase.model.dropoff;

public class DropOffPointInfo {

}
