package com.didi.didipay.pay.view.password;

public enum PasswordType {
}
