/*
 * Static login globals: a public enabled flag that starts false, and a LoginEnvironment exposed
 * read-only through getEnvironment.
 */
package com.didi.unifylogin.state;

import com.didi.unifylogin.base.config.LoginEnvironment;

public class LoginGlobals {
    public static boolean enabled = false;
    private static LoginEnvironment environment;

    public static LoginEnvironment getEnvironment() {
        return environment;
    }
}
