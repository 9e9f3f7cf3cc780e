package com.didi.universal.pay.sdk.method.model;

/**
 * The bill of an order: an explanation above it and its fee rows.
 */
public class BillDetail {
    public java.util.List<FeeDetail2> feeDetailList;
    public String topExplain;
}
