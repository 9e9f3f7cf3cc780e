package com.didi.nav.sdk.driver.data.model;

public class NavModeEvent {

}
