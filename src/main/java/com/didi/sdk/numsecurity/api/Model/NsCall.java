package com.didi.sdk.numsecurity.api.Model;

import com.didi.sdk.numsecurity.utils.NsConstant;

import java.io.Serializable;

/**
 * One call the host wants to place through the number-protection service.
 */
public class NsCall implements Serializable {

    public String oriderId;
    public int bizId;
    public String token;
    public long uid;

    public String callerMobileNum;
    public NsConstant.BizRoleIdentity callerRole;

    public String calledMobileNum;
    public String calledName;
    public String calledAvatarUrl;
    public NsConstant.BizRoleIdentity calledRole;

    public NsConstant.RoleIdentity roleIdentity;
    public long orderEndTime;
    public String didiCustomerServiceNumber;
}
