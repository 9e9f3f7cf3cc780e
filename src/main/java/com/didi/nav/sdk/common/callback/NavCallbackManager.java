package com.didi.nav.sdk.common.callback;

public class NavCallbackManager {

}
