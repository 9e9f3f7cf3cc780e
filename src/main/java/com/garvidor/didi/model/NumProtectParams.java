/*
 * Serializable set of public fields describing a call's numbers, virtual-number flags, bind data
 * and order, plus display details for a carpool passenger.
 */
package com.garvidor.didi.model;

import java.io.Serializable;

public class NumProtectParams implements Serializable {
    /** 客服电话 */
    public String mCustomerServiceNum;
    public String mPhone;
    /** 是否虚拟号码 */
    public boolean mIsVirtual;
    /** 是否是主叫 */
    public int mIsCaller;
    /** 主叫号码 */
    public String mCallerPhone;
    public String mCallerDrvBindData;
    public boolean mCallerIsVirtual;
    public String mCallerOid;
    public int mSid;
    public String mOrderId;
    public boolean isPay;
    public boolean mIsProspect;
    
    public String mDrvBindData;
    public int mStatus;
    public String mCarPoolPsgNickName;
    public String mCarPoolPsgHeadUrl;

    /**
     * mIsCaller is an int, and only exactly 1 counts: 0, 2 or -1 all give false.
     */
    public boolean isCaller() {
        return mIsCaller == 1;
    }
    
}
