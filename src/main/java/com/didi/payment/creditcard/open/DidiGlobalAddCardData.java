package com.didi.payment.creditcard.open;

/**
 * Data of adding a card in the global app.
 */
public class DidiGlobalAddCardData {

    public static class AddCardParam {
        public int bindType;
        public String orderId;
        public String productLine;
        public boolean isSignAfterOrder;
        public boolean isShowLoading;
    }
}
