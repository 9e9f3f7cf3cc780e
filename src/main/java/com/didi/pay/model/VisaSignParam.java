package com.didi.pay.model;

/**
 * Card binding request of the cashier: terminal 7 is the global app, the others the China one.
 */
public class VisaSignParam {
    public int terminalId;
    public int bindType;
    public int channelId;
    public String oid;
    public int bid;
}
