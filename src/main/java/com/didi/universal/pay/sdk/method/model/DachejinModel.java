package com.didi.universal.pay.sdk.method.model;

public class DachejinModel implements java.io.Serializable {
    public String canceled;
    public String deduction_id;
    public String type;
}
