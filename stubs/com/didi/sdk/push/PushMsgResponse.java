// Stand-in for the maker's push SDK's PushMsgResponse: an app push message decoded as PushMsg.
package com.didi.sdk.push;

import com.didi.sdk.protobuf.PushMsg;

public class PushMsgResponse extends PushResponse {

    private final PushMsg pushMsg;

    public PushMsgResponse(int msgType, PushMsg pushMsg) {
        super(msgType);
        this.pushMsg = pushMsg;
    }

    public PushMsg getPushMsg() {
        return pushMsg;
    }
}
