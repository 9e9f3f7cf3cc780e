// Stand-in for the DiDi push SDK's ConnectionListener.
package com.didi.sdk.push.manager;

public interface ConnectionListener {

    void onConnection(Result result);
}
