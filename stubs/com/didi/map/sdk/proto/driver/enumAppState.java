// Stand-in for the DiDi driver navigation protocol's enumAppState (maker SDK, Wire 1.x, not in the tree): app in front or background.
package com.didi.map.sdk.proto.driver;

import com.squareup.wire.ProtoEnum;

public enum enumAppState implements ProtoEnum {
    Active(1),
    Background(2);

    private final int value;

    enumAppState(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
