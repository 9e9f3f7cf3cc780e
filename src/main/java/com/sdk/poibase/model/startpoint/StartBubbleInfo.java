package com.sdk.poibase.model.startpoint;

public class StartBubbleInfo {

}
