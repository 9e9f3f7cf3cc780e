// Stand-in for the maker's push SDK's PushRequest: one message sent up the long connection.
package com.didi.sdk.push;

public class PushRequest {

    private final byte[] data;
    private final int msgType;
    private final boolean needResponse;
    private final int priority;
    private final byte[] seqIdOut;

    private PushRequest(Builder b) {
        data = b.data;
        msgType = b.msgType;
        needResponse = b.needResponse;
        priority = b.priority;
        seqIdOut = b.seqIdOut;
    }

    public byte[] getData() {
        return data;
    }

    public int getMsgType() {
        return msgType;
    }

    public boolean isNeedResponse() {
        return needResponse;
    }

    public int getPriority() {
        return priority;
    }

    public byte[] getSeqIdOut() {
        return seqIdOut;
    }

    public static class Builder {
        private byte[] data;
        private int msgType;
        private boolean needResponse;
        private int priority;
        private byte[] seqIdOut;

        public Builder data(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder msgType(int msgType) {
            this.msgType = msgType;
            return this;
        }

        public Builder needResponse(boolean needResponse) {
            this.needResponse = needResponse;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder seqIdOut(byte[] seqIdOut) {
            this.seqIdOut = seqIdOut;
            return this;
        }

        public PushRequest build() {
            return new PushRequest(this);
        }
    }
}
