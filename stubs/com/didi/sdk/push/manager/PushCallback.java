// Stand-in for the maker's push SDK's PushCallback: the answer to a sent push message.
package com.didi.sdk.push.manager;

public interface PushCallback {

    void onRequest(CallbackInfo info);

    class CallbackInfo {
        public final int retCode;
        public final int msgType;
        public final byte[] seqId;

        public CallbackInfo(int retCode, int msgType, byte[] seqId) {
            this.retCode = retCode;
            this.msgType = msgType;
            this.seqId = seqId;
        }
    }
}
