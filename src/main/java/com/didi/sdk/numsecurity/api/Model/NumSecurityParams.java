package com.didi.sdk.numsecurity.api.Model;

import com.didi.sdk.numsecurity.utils.NsConstant;

/**
 * Global settings handed to NumSecuritySDK.initConfig.
 */
public class NumSecurityParams {

    public NsConstant.RoleIdentity roleIdentity;
}
