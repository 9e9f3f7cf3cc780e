/*
 * Holds public, mutable settings for the add-card flow in one Serializable object. Most strings
 * default to empty rather than null, except vendorType and topTipsMsg, and bindType starts at 5.
 */
package com.didi.payment.creditcard.china.model;

import java.io.Serializable;

public class AddCardActivityParam implements Serializable {
    public int bindType = 5;
    public String vendorType;
    public String apolloName = "";
    public String noticeMsg = "";
    public boolean isSupportOcr = false;
    public String orderId = "";
    public String productLine = "";
    public boolean isSignAfterOrder = false;
    public boolean isSupportOcrVerify = false;
    public boolean isNeedQueryResult = false;
    public String topTipsMsg;
    public String safeMsg = "";
    public String protocolUrl = "";
    public int domain;
}
