package com.didi.didipay.pay.model.pay;

import com.didi.didipay.pay.model.DDPSDKAgreementParams;

/**
 * Params of the password component: what the password is checked for (bizType), the sheet
 * style and the agreement shown under it.
 */
public class DDPSDKPasswordParams extends AbsParams {
    public String token;
    public BizType bizType = BizType.VERIFY;
    public int pwdPageStyle = 1;
    public DDPSDKAgreementParams agreementParams;
}
