package com.didi.payment.auth.open.feature.param;

public class VerifyParam {
    public boolean isSupportCash;
    public String productLine;
    public String projectName;
}
