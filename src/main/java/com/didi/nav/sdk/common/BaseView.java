package com.didi.nav.sdk.common;

public class BaseView {

}
