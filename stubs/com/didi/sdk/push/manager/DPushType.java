// Stand-in for the maker's push SDK's DPushType: the push channels DPushManager knows.
package com.didi.sdk.push.manager;

public enum DPushType {
    TENCENT_PUSH("tencent_push");

    private final String name;

    DPushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
