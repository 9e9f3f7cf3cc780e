package com.didi.payment.creditcard.open.auth;

public class DDCreditCardAuthParam {
    public String _3DsRedirectHtml;
    public String redirectUrl;
}
