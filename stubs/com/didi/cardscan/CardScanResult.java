// Stand-in for the maker's bank-card scanner SDK (com.didi.cardscan): a scan result.
package com.didi.cardscan;

public class CardScanResult {
    /** 0 recognised, 1 cancelled, other values failed. */
    public int resultCode;
    public String cardNumber;
    public String expiryMonth;
    public String expiryYear;
}
