package com.didi.sdk.keyreport.unity;

/**
 * Server answer to a submitted verification.
 */
public class VerificationEventResult {
    public int errno;
    public String errmsg;
    public String missionErrormsg;
    public String toastString;
}
