// Stand-in for the DiDi driver navigation protocol's LocationSource (maker SDK, Wire 1.x, not in the tree): where a fix comes from.
package com.didi.map.sdk.proto.driver;

import com.squareup.wire.ProtoEnum;

public enum LocationSource implements ProtoEnum {
    GPS(1),
    NETWORK(2);

    private final int value;

    LocationSource(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
