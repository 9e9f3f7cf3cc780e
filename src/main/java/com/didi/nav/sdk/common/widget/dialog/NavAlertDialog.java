package com.didi.nav.sdk.common.widget.dialog;

public class NavAlertDialog {

}
