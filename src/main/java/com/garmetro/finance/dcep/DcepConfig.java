/*
 * Holds two mutable static settings: a timeout in milliseconds and a retry count.
 */
package com.garmetro.finance.dcep;

public class DcepConfig {
    public static int timeoutMs = 1000;
    public static int retryLimit = 10;
}
