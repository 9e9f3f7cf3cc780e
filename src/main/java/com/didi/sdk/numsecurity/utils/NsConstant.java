package com.didi.sdk.numsecurity.utils;

public class NsConstant {

    public enum RoleIdentity {
        PASSENGER, DRIVER, HK_DRIVER
    }

    public enum BizRoleIdentity {
        ZHUANCHE_PASSENGER, ZHUANCHE_DRIVER
    }
}
