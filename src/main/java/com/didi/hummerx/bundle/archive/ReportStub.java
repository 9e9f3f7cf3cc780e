/*
 * Provides a static report hook whose empty body ignores both arguments.
 */
package com.didi.hummerx.bundle.archive;

public class ReportStub {
    public static void report(String tag, String content) {
    }
}
