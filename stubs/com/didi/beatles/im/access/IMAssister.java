// Stand-in for the Beatles IM SDK: the app gives the engine a push channel.
package com.didi.beatles.im.access;

import com.didi.beatles.im.access.core.IMNotifyLister;

public abstract class IMAssister {

    public abstract void createPushChannel(IMNotifyLister notifyLister);
}
