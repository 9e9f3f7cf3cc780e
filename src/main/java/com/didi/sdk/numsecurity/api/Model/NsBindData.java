package com.didi.sdk.numsecurity.api.Model;

import com.didi.sdk.numsecurity.utils.NsConstant;

import java.io.Serializable;
import java.util.Map;

/**
 * What the host hands to prepareBind for one order: the order id, the bind string from the order
 * and the driver's identity; bindData is parsed from bindStr.
 */
public class NsBindData implements Serializable {

    public String oid;
    public String bindStr;
    public BindData bindData;
    public String token;
    public String tel;
    public NsConstant.RoleIdentity roleIdentity;
    public Map<String, Object> omegaMap;
}
