package com.didichuxing.driver.sdk.util;

/**
 * Keeps which order-receiving timeouts are running, one bit per kind (1, 2, 4, 16 ...).
 */
public final class ReceiveTimeoutController {

    private static final ReceiveTimeoutController instance = new ReceiveTimeoutController();

    private int running;

    private ReceiveTimeoutController() {
    }

    public static ReceiveTimeoutController getInstance() {
        return instance;
    }

    public synchronized void start(int kind) {
        running |= kind;
    }

    public synchronized void stop(int kind) {
        running &= ~kind;
    }

    public void cancel(int kind) {
        stop(kind);
    }

    public void cancelTimeout(int kind) {
        stop(kind);
    }

    public synchronized void reset() {
        running = 0;
    }

    public void clear() {
        reset();
    }
}
