// Stand-in for the com.didi.payment.mpgs SDK (repackaged Mastercard Gateway SDK, not in the tree): only the members the app calls.
package com.didi.payment.mpgs;

import android.app.Activity;
import android.content.Intent;

public class Gateway {
    public enum Method { PUT, POST, GET }

    public enum Region { ASIA_PACIFIC, EUROPE, NORTH_AMERICA }

    String merchantId;
    Region region;

    public Gateway setMerchantId(String merchantId) { this.merchantId = merchantId; return this; }

    public Gateway setRegion(Region region) { this.region = region; return this; }

    /** No gateway server is reachable from here: the session update fails. */
    public void updateSession(String merchantId, String sessionId, GatewayMap request, GatewayCallback callback) {
        if (callback != null) callback.onFailure(new java.io.IOException("MPGS gateway not available"));
    }

    /** Opens the 3-D Secure page given by the intent's class. */
    public static void start3DSecureActivity(Activity activity, String merchantId, String sessionId, Intent intent) {
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("sessionId", sessionId);
        activity.startActivity(intent);
    }
}
