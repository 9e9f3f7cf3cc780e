/*
 * One order row in the rating list; isCommented and score are rewritten after a rating is
 * submitted.
 */
package com.didi.sdk.rating.Entrance.entity;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    public String orderId;
    public String heardUrl;
    public String phone;
    public String mFromAddress;
    public String mToAddress;
    public String mThankFee;
    public String mThankFeeText;
    public boolean isCommented;
    public int score;
}
