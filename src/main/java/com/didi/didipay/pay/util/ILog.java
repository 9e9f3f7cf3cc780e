package com.didi.didipay.pay.util;

/**
 * A log sink the host can set with DidipayLog.setLogImpl.
 */
public interface ILog {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
