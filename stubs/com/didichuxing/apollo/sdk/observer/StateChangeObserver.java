// Stand-in for the Apollo remote-config SDK: told when the config changes.
package com.didichuxing.apollo.sdk.observer;

public interface StateChangeObserver {

    void onStateChanged();
}
