package com.didi.nav.sdk.common;

public interface BaseNavigation {

}
