// Stand-in for the payment base library's error tracker (com.didi.payment.base.tracker).
package com.didi.payment.base.tracker;

public class ErrorTracker {

    private static final ErrorTracker INSTANCE = new ErrorTracker();

    public static ErrorTracker getInstance() {
        return INSTANCE;
    }

    public PayTracker.Event newError(String name, String msg, String detail) {
        return PayTracker.getInstance().newError(name, msg, detail);
    }

    public PayTracker.Event newEvent(String name, String msg, String detail) {
        return PayTracker.getInstance().newError(name, msg, detail);
    }
}
