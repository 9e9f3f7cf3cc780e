// Stand-in for the com.didi.payment.base.utils SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.utils;

public class AssetUtils {
    public static String readAsset(android.content.Context p0, java.lang.String p1) { return null; }
}
