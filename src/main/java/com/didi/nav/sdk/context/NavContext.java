package com.didi.nav.sdk.context;

public class NavContext {

}
