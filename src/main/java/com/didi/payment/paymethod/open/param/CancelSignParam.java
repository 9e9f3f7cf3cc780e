package com.didi.payment.paymethod.open.param;

public class CancelSignParam {
    public int channelId;
    public int cmbParam;
    public String email;
    public String signScene;
}
