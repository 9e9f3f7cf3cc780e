package com.didi.didipay.pay.view.widget;

public class SwitchButton extends android.widget.CompoundButton {
}
