/*
 * Base for push listeners whose payload is a Wire-encoded BinaryMsg. onData runs on the main
 * thread, logs the message types, decodes the bytes and passes the result to onBinaryMessage, a
 * no-op hook for subclasses.
 */
package com.didichuxing.driver.sdk.push;

import com.didi.sdk.dpush.PushListener;
import com.didi.sdk.dpush.thread.ThreadMode;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.driver.sdk.log.Logger;
import com.squareup.wire.Wire;

public abstract class BinaryPushMessage extends PushListener {

    protected static final Wire wire = new Wire();

    public BinaryPushMessage(int msgType, int subType) {
        super(msgType, subType, ThreadMode.MAIN);
    }

    @Override
    public void onData(byte[] data) {
        Logger.getInstance().e("push | receive | msgType :" + getMsgType() + " , pushType:" + getSubType());
        BinaryMsg binaryMsg = null;
        try {
            binaryMsg = wire.parseFrom(data, BinaryMsg.class);
        } catch (Exception e) {
            Logger.getInstance().logException(e);
        }
        // A decode failure is logged and leaves binaryMsg null, so the message is dropped without
        // calling the hook.
        if (binaryMsg == null) {
            return;
        }
        onBinaryMessage(binaryMsg);
    }

    public void onBinaryMessage(BinaryMsg binaryMsg) {
    }

}
