/*
 * Holds a base URL and a fallback URL as mutable static strings.
 */
package com.didi.payment.creditcard.global.config;

public class UrlConfig {
    public static String baseUrl = "https://pay.example";
    public static String fallbackUrl = "";
}
