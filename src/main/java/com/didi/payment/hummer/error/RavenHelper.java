/*
 * Initializes RavenSdk only if it is not yet initialized, then sets its config on every call, so
 * calling initRaven again refreshes the login and Omega values that buildRavenParams reads.
 */
package com.didi.payment.hummer.error;

import android.content.Context;

import com.didi.raven.RavenSdk;
import com.didi.unifylogin.api.LoginState2;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

public class RavenHelper {

    public static void initRaven(Context context) {
        if (!RavenSdk.isInit()) {
            RavenSdk.init(context);
        }
        RavenSdk.getInstance().setConfig("YOUR_RAVEN_APP_ID", buildRavenParams());
    }

    public static HashMap<String, String> buildRavenParams() {
        HashMap<String, String> map = new HashMap<>(4);
        // A logged-out user gives empty strings for p and uid.
        map.put("p", LoginState2.getUserInfo() == null ? "" : LoginState2.getUserInfo().getPhone());
        map.put("oid", Omega.getOmegaId());
        map.put("uid", LoginState2.getUserInfo() == null ? "" : LoginState2.getUserInfo().getUid());
        map.put("aid", "YOUR_RAVEN_APP_ID");
        return map;
    }
}
