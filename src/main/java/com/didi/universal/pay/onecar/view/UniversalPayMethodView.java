package com.didi.universal.pay.onecar.view;

public class UniversalPayMethodView extends android.widget.LinearLayout {
}
