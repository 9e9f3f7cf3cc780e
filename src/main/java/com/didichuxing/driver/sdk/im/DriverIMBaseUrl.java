/*
 * Fixed IM hosts: flag 1 selects a plain-HTTP host and any other flag an HTTPS host. Profiles use
 * a separate HTTPS host.
 */
package com.didichuxing.driver.sdk.im;

import com.didi.beatles.im.api.url.IMBaseUrl;

public class DriverIMBaseUrl extends IMBaseUrl {


    @Override
    public String getCommonHost(int flag) {

        if (1 == flag) {
            return "http://lionjicheng.relay.example";
        }
        return "https://lion-hk.relay.example";
    }

    @Override
    public String getProfileHost() {

        return "https://message-hk.portal.example";
    }
}
