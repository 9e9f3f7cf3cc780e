package com.didi.nav.sdk.common.widget.skin;

public class DaySkin {

}
