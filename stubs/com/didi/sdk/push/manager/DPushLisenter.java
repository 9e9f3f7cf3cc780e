// Stand-in for the maker's push SDK's DPushLisenter (sic): a subscription to one topic of one channel.
package com.didi.sdk.push.manager;

public interface DPushLisenter {

    DPushType pushType();

    void pushBody(DPushBody body);

    String topic();
}
