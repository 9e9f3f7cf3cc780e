package com.didichuxing.cardscan;

import java.io.Serializable;

/**
 * Result of a card scan handed to CardScanCallback.onScanResult.
 */
public class CardScanResult implements Serializable {
}
