/*
 * Per-order payload sent as an Intent extra to the rating or details screen: the request fields
 * plus one order's id, rated state and score.
 */
package com.didi.sdk.rating;

import java.io.Serializable;

public class RatingData implements Serializable {
    public  static  final String EVALUATE_DATA = "evaluateData";
    public  static  final String EVALUATE_SCORE = "evaluateScore";
    public String ratingType;
    public String token;
    public String imei;
    public String orderId;
    public String productLine;
    public int dataType;
    public int score;
    public boolean isCommented;
}
