// Stand-in for the maker's bank-card scanner SDK (com.didi.cardscan): the result callback.
package com.didi.cardscan;

public interface ScanCallback {
    void onScanResult(CardScanResult result);
}
