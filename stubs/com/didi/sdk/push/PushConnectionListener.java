// Stand-in for the maker's push SDK's PushConnectionListener.
package com.didi.sdk.push;

public interface PushConnectionListener {

    void onConnection(PushConnResult result);
}
