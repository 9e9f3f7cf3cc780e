package com.didi.payment.hummer.error;

/**
 * The terminal the cashier scripts report in "tc_terminal": the app's package, "" when unknown.
 */
public class CaHelper {

    public static String getTerminalConfig(String packageName) {
        return packageName == null ? "" : packageName;
    }
}
