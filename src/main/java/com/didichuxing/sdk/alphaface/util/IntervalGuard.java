/*
 * Rate limiter: isThrottled returns false and restarts the interval once more than intervalMillis
 * has passed since the last pass, and returns true otherwise.
 */
package com.didichuxing.sdk.alphaface.util;

public class IntervalGuard {

    private final long intervalMillis;
    private long lastTime;
    private int count;

    public IntervalGuard(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public boolean isThrottled() {
        // lastTime starts at 0, so the first call passes. Example: with 1000 ms, a call 500 ms
        // after a pass is throttled.
        if (System.currentTimeMillis() - lastTime > intervalMillis) {
            lastTime = System.currentTimeMillis();
            count++;
            return false;
        }
        return true;
    }

}
