// Stand-in for the maker's push SDK's DiDiPushListener: the channel DPushManager hands TENCENT_PUSH listeners to.
package com.didi.sdk.push.manager;

public interface DiDiPushListener {

    void registerPush(DPushLisenter listener);

    boolean unregisterPush(DPushLisenter listener);
}
