// Stand-in for the maker's push protocol's Product enum (com.didi.sdk.protobuf, Wire 1.x).
package com.didi.sdk.protobuf;

import com.squareup.wire.ProtoEnum;

public enum Product implements ProtoEnum {
    ProductFast(3),
    ProductPrivate(7);

    private final int value;

    Product(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
