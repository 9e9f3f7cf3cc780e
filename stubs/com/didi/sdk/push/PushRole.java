// Stand-in for the maker's push SDK's PushRole.
package com.didi.sdk.push;

public enum PushRole {
    PSNGER(1), DRIVER(2);

    private final int value;

    PushRole(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
