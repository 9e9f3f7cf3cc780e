/*
 * Tags each message and sends it to LogManager's printer, dropping it when none is set.
 */
package com.didi.one.login.log;

public class LoginLogger {
    public static void log(String msg) {
        LogPrinter printer = LogManager.getInstance().getLogPrinter();
        if (printer != null) {
            printer.print("【LoginSDK】" + msg);
        }
    }
}
