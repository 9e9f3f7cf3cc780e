package com.didi.payment.paymethod.server.bean;

/** Answer of the sign-status query: errNo 0 and the channels' sign states (101: not allowed). */
public class SignStatus implements java.io.Serializable {
    public int errNo;
    public String errMsg;
    public java.util.ArrayList<SignInfo> signInfoArrayList;
}
