package com.didi.nav.sdk.host;

public class NavContext {

}
