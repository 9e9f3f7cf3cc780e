// Stand-in for the maker's push SDK's TransAdapter: lets the network engine send requests over the long connection.
package com.didi.sdk.push;

public class TransAdapter {

    public boolean isAvailable() {
        return PushClient.getClient().isConnected();
    }
}
