// Stand-in for the maker's component framework's PushComponent SPI (com.didi.sdk.component.push).
package com.didi.sdk.component.push;

import android.content.Context;

import com.didi.sdk.push.http.PushInfo;
import com.didi.sdk.push.manager.ConnectionListener;
import com.didi.sdk.push.manager.DPushLisenter;
import com.didi.sdk.push.manager.PushCallback;

public interface PushComponent {

    void initPushConfig(Context context);

    PushInfo startPush();

    void stopPush();

    boolean unregisterPush(DPushLisenter listener);

    void registerPush(DPushLisenter listener);

    PushInfo getPushInfo(Context context);

    boolean isConnected();

    void registerReconnectionListener(ConnectionListener connectionListener);

    void sendPushMessage(int cmdId, byte[] sender, byte[] seqIdOut, PushCallback callback);
}
