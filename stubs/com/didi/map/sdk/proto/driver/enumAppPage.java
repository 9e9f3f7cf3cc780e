// Stand-in for the DiDi driver navigation protocol's enumAppPage (maker SDK, Wire 1.x, not in the tree): page of the navigation.
package com.didi.map.sdk.proto.driver;

import com.squareup.wire.ProtoEnum;

public enum enumAppPage implements ProtoEnum {
    LightNavi(1),
    FullNavi(2),
    Others(3);

    private final int value;

    enumAppPage(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
