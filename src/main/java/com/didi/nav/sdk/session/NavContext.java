package com.didi.nav.sdk.session;

public class NavContext {

}
