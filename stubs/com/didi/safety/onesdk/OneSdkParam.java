// Stand-in for the maker's safety one-SDK (com.didi.safety.onesdk): the parameters a session was
// started with.
package com.didi.safety.onesdk;

import java.io.Serializable;

public class OneSdkParam implements Serializable {
    public String token;
    public int bizCode;
    public String oneId;
}
