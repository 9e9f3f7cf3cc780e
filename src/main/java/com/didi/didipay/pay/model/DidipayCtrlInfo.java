package com.didi.didipay.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Password state of the user: set or not, locked, and whether the encryption key must be fetched again.
 */
public class DidipayCtrlInfo implements Serializable {
    @SerializedName("has_pay_password")
    public boolean has_pay_password;
    @SerializedName("is_pay_password_locked")
    public boolean is_pay_password_locked;
    @SerializedName("is_need_refresh_key")
    public boolean is_need_refresh_key;
    @SerializedName("display_message")
    public String display_message;
    @SerializedName("set_password_url")
    public String set_password_url;
    @SerializedName("forget_password_url")
    public String forget_password_url;
}
