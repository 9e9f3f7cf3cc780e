// Stand-in for the carrier one-key login SDK's masked phone (com.didi.thirdpartylogin.base.onekey).
package com.didi.thirdpartylogin.base.onekey;

public class OneKeyPhoneModel {
    private final String phone;

    public OneKeyPhoneModel(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
