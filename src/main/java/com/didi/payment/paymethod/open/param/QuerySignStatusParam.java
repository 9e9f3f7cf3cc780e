package com.didi.payment.paymethod.open.param;

public class QuerySignStatusParam {
    public boolean channelId;
    public String cmbParam;
    public String signScene;
}
