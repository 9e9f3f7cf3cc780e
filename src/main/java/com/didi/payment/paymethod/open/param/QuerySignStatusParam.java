package com.didi.payment.paymethod.open.param;

public class QuerySignStatusParam {
    public int channelId;
    public int cmbParam;
    public String signScene;
}
