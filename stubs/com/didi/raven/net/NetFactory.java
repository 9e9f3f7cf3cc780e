// Stand-in for the Raven tracking SDK's upload client factory.
package com.didi.raven.net;

public final class NetFactory {

    private NetFactory() {
    }

    public static NetClient create() {
        return new NetClient();
    }
}
