package com.didi.universal.pay.onecar.view;

public class PayErrorDialog extends android.app.Dialog {
}
