package com.didi.sdk.keyreport.history;

/**
 * The order a report history belongs to, and the page that shows the history.
 */
public class SimpleOrderInfo {
    public String order_start_address;
    public String order_end_address;
    public String url;
}
