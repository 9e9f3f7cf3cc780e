package com.didi.universal.pay.onecar.view;

public class PayErrorDialog extends android.app.Dialog {
    public void setErrorMessage(com.didi.universal.pay.biz.model.ErrorMessage p0) {}
}
