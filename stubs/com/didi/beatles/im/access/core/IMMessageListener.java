// Stand-in for the Beatles IM SDK: told when a new IM message arrives.
package com.didi.beatles.im.access.core;

public interface IMMessageListener {
    void onMessageArrive();
}
