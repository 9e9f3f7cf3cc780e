// Stand-in for the Beatles IM SDK: the SDK's default hosts (placeholders here).
package com.didi.beatles.im.api.url;

public class IMApiUrlChina extends IMBaseUrl {

    @Override
    public String getCommonHost(int flag) {
        return "https://im.relay.example";
    }

    @Override
    public String getProfileHost() {
        return "https://im-profile.relay.example";
    }
}
