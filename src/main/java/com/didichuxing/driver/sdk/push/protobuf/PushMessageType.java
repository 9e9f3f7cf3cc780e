package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Sub type of an app push message (kMsgTypeAppPushMessageReq); selects the class of the payload.
 */
public enum PushMessageType implements ProtoEnum {
    kPushMessageTypeDriverNewOrderComingReq(1),
    kPushMessageTypeDriverOrderStrivedReq(2),
    kPushMessageTypeDriverOrderCancelledReq(3),
    kPushMessageTypeOspreyOrderStriveSuccReq(4),
    kPushMessageTypeOspreyOrderStriveFailReq(5),
    kPushMessageTypeOspreyOrderStrivedReq(6),
    kPushMessageTypeOrderRealtimeFeeReqV2(7),
    kPushMessageTypeTravelRealtimeFeeReqV2(8),
    kPushMessageTypeDriverMsgBroadcastReq(9),
    kPushMessageTypeDriverMsgPayReq(10),
    kPushMessageTypeCommonMsgReq(11),
    kPushMessageTypeIM(12);

    private final int value;

    private PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
