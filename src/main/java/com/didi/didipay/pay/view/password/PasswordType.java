package com.didi.didipay.pay.view.password;

/**
 * How the password characters are shown.
 */
public enum PasswordType {
    NUMBER,
    TEXT,
    TEXTVISIBLE,
    TEXTWEB
}
