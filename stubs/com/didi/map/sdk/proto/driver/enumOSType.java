// Stand-in for the DiDi driver navigation protocol's enumOSType (maker SDK, Wire 1.x, not in the tree): system of the phone.
package com.didi.map.sdk.proto.driver;

import com.squareup.wire.ProtoEnum;

public enum enumOSType implements ProtoEnum {
    Android(1),
    IOS(2);

    private final int value;

    enumOSType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
