// Stand-in for the Beatles IM SDK: the engine's side of the app's push channel.
package com.didi.beatles.im.access.core;

public interface IMNotifyLister {
    void onPushArrive(String pushData, int type);
}
