package com.didi.universal.pay.onecar.view;

public class UniversalJumpItemView extends android.widget.LinearLayout {
}
