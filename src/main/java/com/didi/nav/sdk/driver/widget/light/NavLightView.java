package com.didi.nav.sdk.driver.widget.light;

public class NavLightView {

}
