package com.didi.nav.sdk.common.navigation;

public interface NavView {

}
