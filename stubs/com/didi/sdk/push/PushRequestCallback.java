// Stand-in for the maker's push SDK's PushRequestCallback: the answer to one sent request.
package com.didi.sdk.push;

public interface PushRequestCallback {

    void onRequest(CallbackInfo callbackInfo);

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
