package com.didi.payment.paymethod.open.param;

public class CancelSignParam {
    public boolean channelId;
    public String cmbParam;
    public String email;
    public String signScene;
}
