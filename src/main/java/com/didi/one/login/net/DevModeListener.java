/*
 * Lets a host tell LoginConfig.isDevMode which login environment to follow.
 */
package com.didi.one.login.net;

public interface DevModeListener {

    enum LoginEnvironment {
        PreRelease,
        Undefine,
        Release,
        Debug
    }

    LoginEnvironment getLoginEnvironment();
}
