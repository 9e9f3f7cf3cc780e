// Stand-in for the maker's push SDK's ConnectionListener.
package com.didi.sdk.push.manager;

public interface ConnectionListener {

    void onConnection(Result result);
}
