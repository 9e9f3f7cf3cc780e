package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Type of a message sent up to the dispatch server (kMsgTypeDispatchSvrNoRspReq).
 */
public enum DispatchMessageType implements ProtoEnum {
    kDispatchMessageTypeDriverFilterOrderReq(1),
    kDispatchMessageTypeDriverOrderGetReq(2),
    kDispatchMessageTypeDriverOrderMoneyGetReqV2(3),
    kDispatchMessageTypeDriverDispatchResp(4);

    private final int value;

    private DispatchMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
