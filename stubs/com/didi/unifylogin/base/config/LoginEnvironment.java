// Stand-in for the unify-login SDK's server environment (com.didi.unifylogin.base.config.LoginEnvironment).
package com.didi.unifylogin.base.config;

public enum LoginEnvironment {
    RELEASE,
    PRE_RELEASE,
    DEBUG
}
