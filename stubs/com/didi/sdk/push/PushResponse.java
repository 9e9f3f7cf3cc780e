// Stand-in for the maker's push SDK's PushResponse: one message received from the long connection.
package com.didi.sdk.push;

public abstract class PushResponse {

    private final int msgType;

    protected PushResponse(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }
}
