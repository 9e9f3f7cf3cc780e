package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Type of the body carried by a GovPPushMessageBodyReq.
 */
public enum GovReqMessageType implements ProtoEnum {
    kGovReqMessageTypeWaitRspStatus(1),
    kGovReqMessageTypeSynStatus(2),
    kGovReqMessageTypeRealTimeInfo(3);

    private final int value;

    private GovReqMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
