package com.didi.nav.sdk.core;

public class NavContext {

}
