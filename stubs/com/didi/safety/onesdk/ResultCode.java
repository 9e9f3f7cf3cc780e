// Stand-in for the maker's safety one-SDK (com.didi.safety.onesdk): result codes of a session.
package com.didi.safety.onesdk;

public final class ResultCode {
    public static final int SUCCESS = 0;
    public static final int USER_CANCEL = 1;
    public static final int FAILED = 2;
    public static final int APPEAL_SUBMITTED = 3;

    private ResultCode() {
    }
}
