package com.didi.nav.sdk.driver;

public interface BaseView {

}
