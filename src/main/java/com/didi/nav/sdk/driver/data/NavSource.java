package com.didi.nav.sdk.driver.data;

public class NavSource {

}
