// Stand-in for the maker's push SDK's ByteArrayPushResponse: the raw bytes of a received message.
package com.didi.sdk.push;

public class ByteArrayPushResponse extends PushResponse {

    private final byte[] originData;

    public ByteArrayPushResponse(int msgType, byte[] originData) {
        super(msgType);
        this.originData = originData;
    }

    public byte[] getOriginData() {
        return originData;
    }
}
