// Stand-in for the unify-login SDK's host parameter provider (com.didi.unifylogin.base.config.ParamProvider):
// the host hands in its location; null until it does.
package com.didi.unifylogin.base.config;

import com.didi.unifylogin.base.net.LocationParams;

public final class ParamProvider {

    private static LocationParams locationParams;

    private ParamProvider() {
    }

    public static void setLocationParams(LocationParams params) {
        locationParams = params;
    }

    public static LocationParams getLocationParams() {
        return locationParams;
    }
}
