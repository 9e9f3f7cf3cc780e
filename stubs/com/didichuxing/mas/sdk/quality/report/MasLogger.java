// Stand-in for the MAS quality-monitoring SDK's log hook.
package com.didichuxing.mas.sdk.quality.report;

public final class MasLogger {

    public static volatile Printer printer;

    private MasLogger() {
    }

    public interface Printer {
        void print(int level, String msg, Throwable throwable);
    }
}
