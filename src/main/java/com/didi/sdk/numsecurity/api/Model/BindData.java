package com.didi.sdk.numsecurity.api.Model;

import java.io.Serializable;

/**
 * Bind state of one order, parsed from the order's bind string or returned by the bind service.
 * status: 0 not bound yet, 1 bound (tel is the virtual number), 2 degraded.
 */
public class BindData implements Serializable {

    public int status;
    public String tel;
    public String encodeData;
    public int surplusCnt;
    public String callTel;

    public BindData() {
    }

    public BindData(int status, String tel, String encodeData, int surplusCnt, String callTel) {
        this.status = status;
        this.tel = tel;
        this.encodeData = encodeData;
        this.surplusCnt = surplusCnt;
        this.callTel = callTel;
    }
}
