/*
 * Parsed order-fee push: order ID, timestamp, fee line items and the total as text, plus a
 * deprecated numeric copy of the total.
 */
package com.didichuxing.driver.charge;

import java.util.List;

public class OrderFee {
    public String orderId;
    public List<FeeItem> items;
    public int timestamp;
    public String totalFee;
    @Deprecated
    public double totalFeeValue;

    public static class FeeItem {
        public String key;
        public String label;
        public int type;
        public String value;
    }
}
