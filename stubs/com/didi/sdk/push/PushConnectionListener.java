// Stand-in for the DiDi push SDK's PushConnectionListener.
package com.didi.sdk.push;

public interface PushConnectionListener {

    void onConnection(PushConnResult result);
}
