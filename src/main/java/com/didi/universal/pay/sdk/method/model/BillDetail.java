package com.didi.universal.pay.sdk.method.model;

public class BillDetail {
    public String feeDetailList;
    public boolean topExplain;
}
