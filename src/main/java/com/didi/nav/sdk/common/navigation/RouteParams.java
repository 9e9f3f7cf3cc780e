package com.didi.nav.sdk.common.navigation;

public class RouteParams {

}
