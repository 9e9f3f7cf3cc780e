/*
 * Reports whether a call comes within 500 ms of the previous one, with a single timestamp shared
 * by every caller.
 */
package com.garmetro.finance.dcep.util;

public class DoubleClickGuard {
    private static long lastClickTime;
    private static final long INTERVAL = 500;

    public static boolean isDoubleClick() {
        long current = System.currentTimeMillis();
        long gap = current - lastClickTime;
        // Updated even on a double click, so taps 300 ms apart keep reporting true for as long as
        // they continue.
        lastClickTime = current;
        if (gap <= INTERVAL) {
            return true;
        }

        return false;
    }
}
