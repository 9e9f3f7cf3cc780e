package com.didi.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * Alipay pre-authorisation: the order string handed to the Alipay SDK.
 */
public class ALiPayPreAuthParams implements Serializable {
    public String preauth_string;
}
