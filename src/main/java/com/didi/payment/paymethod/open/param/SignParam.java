package com.didi.payment.paymethod.open.param;

import com.didi.payment.creditcard.open.DidiGlobalAddCardData;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;
import com.didi.payment.paymethod.server.bean.SignInfo;

/**
 * What a pay method is signed (bound) with: the channel, the bind type and the channel's own
 * parameters.
 */
public class SignParam {
    public int channelId;
    public int bindType;
    public String appId;
    public String signScene;
    public int cmbParam;
    public DidiAddCardData.Param creditCardParam;
    public DidiGlobalAddCardData.AddCardParam globalCreditCardParam;
    public SignInfo creditPayParam;
    /** Return url of the Alipay sign (bind type 13). */
    public String returnUrl;
    /** Extra query parameters of the DiDiPay bind page. */
    public java.util.Map<String, String> extra;
}
