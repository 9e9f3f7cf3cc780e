/*
 * Parsed travel-fee push: travel ID, timestamp and total fee text.
 */
package com.didichuxing.driver.charge;

public class TravelFee {
    public String travelId;
    public int timestamp;
    public String totalFee;
}
