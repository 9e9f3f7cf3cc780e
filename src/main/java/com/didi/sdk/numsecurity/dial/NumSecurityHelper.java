/*
 * An eagerly created singleton whose caller is set to a DialPhoneCaller in its private
 * constructor.
 */
package com.didi.sdk.numsecurity.dial;

public class NumSecurityHelper {

    private static NumSecurityHelper instance = new NumSecurityHelper();
    private PhoneCaller caller;

    private NumSecurityHelper() {
        caller = new DialPhoneCaller();
    }

    public static NumSecurityHelper getInstance() {
        return instance;
    }

    public PhoneCaller getCaller() {
        return caller;
    }
}
