/*
 * Abstract receiver of raw push payloads, identified by a message type and subtype and carrying
 * the thread mode on which onData is to be delivered.
 */
package com.didi.sdk.dpush;

import com.didi.sdk.dpush.thread.ThreadMode;

public abstract class PushListener {

    private final ThreadMode threadMode;
    private final int msgType;
    /**
     * Only used as the key when msgType is the app push message type; for every other type
     * PushRegistryImpl keys registration by msgType alone.
     */
    private final int subType;

    /**
     * Defaults to message type -1 and subtype 0.
     */
    public PushListener() {
        this(-1, 0);
    }

    public PushListener(int msgType) {
        this(msgType, 0);
    }

    public PushListener(int msgType, int subType) {
        // Thread mode defaults to MAIN for every constructor except the three-argument one.
        this(msgType, subType, ThreadMode.MAIN);
    }

    public PushListener(int msgType, int subType, ThreadMode threadMode) {
        this.threadMode = threadMode;
        this.msgType = msgType;
        this.subType = subType;
    }

    public abstract void onData(byte[] data);

    public ThreadMode getThreadMode() {
        return threadMode;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getSubType() {
        return subType;
    }

}
