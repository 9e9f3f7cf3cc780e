package com.didi.nav.sdk.common.model;

public class NavMessage {

}
