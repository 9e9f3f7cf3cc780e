// Stand-in for the com.didi.payment.base.util SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.util;

public class IntentUtil {
    public static Object parseResult(android.content.Intent p0) { return null; }
}
