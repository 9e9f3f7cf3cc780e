package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Why a broadcast order was filtered on the phone; reported back with DriverFilterOrderReq.
 */
public enum DriverOrderFilterType implements ProtoEnum {
    DriverOrderFilterType_NewOrder(0),
    DriverOrderFilterType_NewOrderBroadcast(1),
    DriverOrderFilterType_Offline(2),
    DriverOrderFilterType_OnCalling(3),
    DriverOrderFilterType_OnOrderShowing(4),
    DriverOrderFilterType_OnSettingMode(5),
    DriverOrderFilterType_ModeConflict(6),
    DriverOrderFilterType_ViewCanNotShowOrder(7),
    DriverOrderFilterType_IsServerCanNotShowOrder(8),
    DriverOrderFilterType_AssignOtherStrived(9);

    private final int value;

    private DriverOrderFilterType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
