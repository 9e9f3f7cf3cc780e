// Stand-in for the com.didi.payment.base.utils SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.utils;

public class AssetUtils {
    /** The text (UTF-8) of the app's asset at the path; null when there is none. */
    public static String readAsset(android.content.Context p0, java.lang.String p1) {
        if (p0 == null || p1 == null) return null;
        try (java.io.InputStream in = p0.getAssets().open(p1)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
