package com.didi.nav.sdk.common.widget.full;

public class NavFullView {

}
