package com.didi.universal.pay.sdk.method.model;

/** The deduction (ride card) the user picked on the deduction page, as its JSON answer carries it. */
public class DachejinModel implements java.io.Serializable {
    public boolean canceled;
    public String deduction_id;
    public int type;
}
