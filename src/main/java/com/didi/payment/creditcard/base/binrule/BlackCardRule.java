package com.didi.payment.creditcard.base.binrule;

import android.content.Context;
import android.text.TextUtils;

/**
 * Unsupported card BINs (comma-separated prefixes); no list means no card is blocked.
 */
public class BlackCardRule {
    private final String[] blockedBins;

    public BlackCardRule(Context context, String apolloName) {
        // The remote switch that holds the list is not wired in this build: nothing is blocked.
        String bins = null;
        blockedBins = TextUtils.isEmpty(bins) ? new String[0] : bins.split(",");
    }

    public boolean isBlocked(String cardNumber) {
        if (cardNumber == null) return false;
        String n = cardNumber.replaceAll("\\D", "");
        for (String bin : blockedBins) {
            String b = bin.trim();
            if (!b.isEmpty() && n.startsWith(b)) return true;
        }
        return false;
    }
}
