// Stand-in for the TPush transport's connection-state callback (code: 0 connected, else the failure code).
package com.didi.sdk.tpush;

public interface ConnectionStateListener {

    void onConnectionStateChanged(int code);
}
