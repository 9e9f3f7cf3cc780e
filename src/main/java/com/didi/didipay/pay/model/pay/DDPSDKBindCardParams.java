package com.didi.didipay.pay.model.pay;

/**
 * needAgreement is a "0"/"1" string, but agreementSelected is an int, so callers must set them
 * with different types.
 */
public class DDPSDKBindCardParams extends DDPSDKPageParams {

    /**
     * 否
     * 0
     * 是否需要协议：0 不需要 1 需要
     **/
    public String needAgreement = "0";
    /**
     * 否
     * 0
     * 协议(needAgreement为1时有效)是否默认选中:0 不选中 1 选中
     **/
    public int agreementSelected = 0;


}
