package com.didi.nav.sdk.driver.push;

public class PushManager {

}
