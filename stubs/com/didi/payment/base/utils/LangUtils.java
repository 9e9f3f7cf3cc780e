// Stand-in for the com.didi.payment.base.utils SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.utils;

public class LangUtils {
    public static boolean isOtherRegionalLang(java.lang.String p0) { return false; }
    public static boolean isRegionalLang(java.lang.String p0) { return false; }
    public static boolean isSpecialPolicyLang(java.lang.String p0) { return false; }
}
