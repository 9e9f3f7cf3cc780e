/*
 * Picks the rating service host once, based on a remote toggle.
 */
package com.didi.sdk.rating.constant;

import com.didi.urlscheme.UrlScheme;
import com.didichuxing.apollo.sdk.ApolloClient;

public class MyConstant {

    /**
     * Set at class initialization, so later changes to the toggle do not change this value.
     */
    public static final String RATING_URL =
            UrlScheme.ensureScheme(isAllow() ?  "api.service-a.example/gulfstream" : "common.service-b.example");
    
    private static boolean isAllow() {
        return ApolloClient.getToggle("gs_iapetos_driver_comment_switch").isAllowed();
    }

}
