package com.didi.nav.sdk.driver.controller;

public class PushMessage {
    public Object payload;
    public Object type;
}
