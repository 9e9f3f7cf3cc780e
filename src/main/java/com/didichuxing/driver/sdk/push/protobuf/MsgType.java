package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Top-level message type of a frame on the push connection (same values as com.didi.sdk.protobuf.MsgType).
 */
public enum MsgType implements ProtoEnum {
    kMsgTypeAppPushMessageReq(257),
    kMsgTypeDispatchSvrNoRspReq(512),
    kMsgTypeCollectSvrNoRspReq(768),
    kMsgTypeCdntSvrDownReq(258);

    private final int value;

    private MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
