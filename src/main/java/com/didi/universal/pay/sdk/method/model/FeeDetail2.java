package com.didi.universal.pay.sdk.method.model;

/**
 * One fee row of the bill: its name, its value and an optional doubt text.
 */
public class FeeDetail2 {
    public String label;
    public String value;
    public String doubt;
}
