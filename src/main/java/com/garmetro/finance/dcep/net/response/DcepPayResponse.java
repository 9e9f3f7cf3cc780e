/*
 * Fields of a payment reply: return page URL, business code and message, and trade status.
 */
package com.garmetro.finance.dcep.net.response;

public class DcepPayResponse {
    public String pageRetUrl;

    public String bizCode;

    public String bizMsg;

    public int tradeStatus;
}
