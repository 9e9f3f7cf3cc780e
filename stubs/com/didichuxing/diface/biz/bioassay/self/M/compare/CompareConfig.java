// Stand-in for the DiFace face-verification SDK: whether compare results are watermarked.
package com.didichuxing.diface.biz.bioassay.self.M.compare;

public final class CompareConfig {

    private static volatile boolean mark;

    private CompareConfig() {
    }

    public static void setMark(boolean m) {
        mark = m;
    }

    public static boolean isMark() {
        return mark;
    }
}
