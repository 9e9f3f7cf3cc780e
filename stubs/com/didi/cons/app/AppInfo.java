// Stand-in for the maker's constants library (com.didi.cons.app): the host's app id, which a host
// assigns at start; unset, the cashier's request ids keep their own prefix.
package com.didi.cons.app;

public class AppInfo {
    public static String appId;
}
