/*
 * Serializable set of public payment-request fields that callers fill in directly.
 */
package com.didi.pay;

import java.io.Serializable;

public class HummerPayParam implements Serializable {
    public String orderID;
    public int area;
    public String token;
    public String signType;
    public String sign;
    public String outTradeID;
    public String didipayChannelId;
    public String wxAppID;
    public int v6x_version;
    public int terminalId;

    public String out_token;
    public Object tradeInfo;
    public Object payInfo;
    public String businessContent;
    /**
     * Defaults to "home" when callers leave it unset.
     */
    public String pageName = "home";
    public int productLine;
    public int type;
    /**
     * Stored as a string, "0" by default.
     */
    public String safeAreaBottom="0";
}
