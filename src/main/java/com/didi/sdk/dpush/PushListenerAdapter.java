/*
 * Bridges a PushListener onto the push client's listener interface: each received response is
 * turned into a byte array and handed to onData. The listener's thread mode, from the dpush
 * ThreadMode enum, is mapped onto the push client's own ThreadMode enum.
 */
package com.didi.sdk.dpush;

import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushResponse;
import com.didi.sdk.push.ThreadModePushRcvListener;
import com.didi.sdk.push.thread.ThreadMode;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

class PushListenerAdapter implements ThreadModePushRcvListener<PushResponse> {

    private PushListener listener;

    public PushListenerAdapter(PushListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(PushResponse pushResponse) {
        // A null listener makes this a no-op, so nothing is converted.
        if (listener != null) {
            byte[] data;
            // Byte-array responses pass their original bytes through unchanged; any other response
            // is cast to PushMsgResponse and re-encoded as a BinaryMsg holding its type and
            // payload, so a response of another class fails the cast with ClassCastException.
            if (pushResponse instanceof ByteArrayPushResponse) {
                data = ((ByteArrayPushResponse) pushResponse).getOriginData();
            } else {
                PushMsg pushMsg = ((PushMsgResponse) pushResponse).getPushMsg();
                BinaryMsg.Builder builder = new BinaryMsg.Builder();
                builder.type(pushMsg.type);
                builder.payload(pushMsg.payload);
                BinaryMsg binaryMsg = builder.build();
                data = binaryMsg.toByteArray();
            }
            listener.onData(data);
        }
    }

    @Override
    public ThreadMode getThreadMode() {
        if (listener != null) {
            // Maps between the two ThreadMode enums by constant name; a null listener, or a mode
            // with no case here, falls back to MAIN.
            switch (listener.getThreadMode()) {
                case MAIN:
                    return ThreadMode.MAIN;

                case ASYNC:
                    return ThreadMode.ASYNC;

                case BACKGROUND:
                    return ThreadMode.BACKGROUND;
            }
        }

        return ThreadMode.MAIN;
    }

}
