package com.garmetro.finance.dcep.net.request;

/**
 * The proof sent with a secured pay: the SMS verify code.
 */
public class DcepSecurityElement {
    private String verifyCode;

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
