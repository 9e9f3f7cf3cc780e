// Stand-in for the Apollo remote-config SDK: told when the config is ready.
package com.didichuxing.apollo.sdk.observer;

public interface ReadyObserver {

    void onReady();
}
