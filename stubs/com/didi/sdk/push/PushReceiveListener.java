// Stand-in for the maker's push SDK's PushReceiveListener.
package com.didi.sdk.push;

public interface PushReceiveListener<T extends PushResponse> {

    void onReceive(T response);
}
