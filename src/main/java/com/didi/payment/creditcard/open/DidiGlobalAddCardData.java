package com.didi.payment.creditcard.open;

public class DidiGlobalAddCardData {
    public static class AddCardParam {
    }

}
