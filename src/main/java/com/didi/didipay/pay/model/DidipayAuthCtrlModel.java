/*
 * Read-only result of an authentication control query, filled by Gson from snake_case JSON through
 * @SerializedName. It has getters and no setters, so its values come only from deserialization. It
 * tells the client which auth method to use and whether that step may be skipped. It also carries
 * the session id, encryption key material, password state, and the URLs for forgetting or setting
 * the password.
 */
package com.didi.didipay.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DidipayAuthCtrlModel implements Serializable {

    /**
     * 认证方式（1-人脸，2-指纹，3-笔记，4-绑卡，5-输入密码）
     */
    @SerializedName("auth_type")
    private int authType;

    /**
     * 本次请求是否可以跳过该认证方式。
     * true：客户端可以不继续 caller 到 auth 接口。
     * false：客户端必须 caller 到 auth_type 指定的认证方式。
     */
    @SerializedName("is_need_skip")
    private boolean isNeedSkip;

    /**
     * 会话ID
     */
    @SerializedName("session_id")
    private String sessionId;

    /**
     * 钱包sdk加密的密钥
     */
    @SerializedName("enc_key")
    private String encKey;

    /**
     * 钱包sdk加密方式
     */
    @SerializedName("enc_alg_type")
    private int encAlgType;

    /**
     * 加密密钥的id
     */
    @SerializedName("enc_key_id")
    private String encKeyId;

    /**
     * 加密密钥的过期时间
     */
    @SerializedName("key_expire_time")
    private String keyExpireTime;

    /**
     * 是否已设置支付密码
     */
    @SerializedName("has_pay_password")
    private boolean hasPayPassword;

    /**
     * 密码是否被锁
     */
    @SerializedName("is_pay_password_locked")
    private boolean isPayPasswordLocked;

    /**
     * 是否需要刷新密钥
     */
    @SerializedName("is_need_refresh_key")
    private boolean isNeedRefreshKey;

    /**
     * 忘记密码的 url
     */
    @SerializedName("forget_password_url")
    private String forgetPasswordUrl;

    /**
     * 设置密码的 url
     */
    @SerializedName("set_password_url")
    private String setPasswordUrl;

    /**
     * Returns the raw int code; compare it with DDPayConstant.AuthType, for example 1 for face or
     * 5 for password input.
     */
    public int getAuthType() {
        return authType;
    }

    /**
     * When true the client may skip calling the auth interface; when false it must run the method
     * in auth_type. A missing field leaves the primitive false.
     */
    public boolean isNeedSkip() {
        return isNeedSkip;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getEncKey() {
        return encKey;
    }

    /**
     * Primitive int, so a missing enc_alg_type reads as 0.
     */
    public int getEncAlgType() {
        return encAlgType;
    }

    public String getEncKeyId() {
        return encKeyId;
    }

    /**
     * Expiry stays as the server's String; nothing here parses or compares it.
     */
    public String getKeyExpireTime() {
        return keyExpireTime;
    }

    public boolean isHasPayPassword() {
        return hasPayPassword;
    }

    public boolean isPayPasswordLocked() {
        return isPayPasswordLocked;
    }

    /**
     * Server flag saying the key from getEncKey and getEncKeyId should be refreshed.
     */
    public boolean isNeedRefreshKey() {
        return isNeedRefreshKey;
    }

    public String getForgetPasswordUrl() {
        return forgetPasswordUrl;
    }

    public String getSetPasswordUrl() {
        return setPasswordUrl;
    }

    /**
     * Lists all twelve fields in declaration order; String values are quoted, so a null shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "DidipayAuthCtrlModel{" +
                "authType=" + authType +
                ", isNeedSkip=" + isNeedSkip +
                ", sessionId='" + sessionId + '\'' +
                ", encKey='" + encKey + '\'' +
                ", encAlgType=" + encAlgType +
                ", encKeyId='" + encKeyId + '\'' +
                ", keyExpireTime='" + keyExpireTime + '\'' +
                ", hasPayPassword=" + hasPayPassword +
                ", isPayPasswordLocked=" + isPayPasswordLocked +
                ", isNeedRefreshKey=" + isNeedRefreshKey +
                ", forgetPasswordUrl='" + forgetPasswordUrl + '\'' +
                ", setPasswordUrl='" + setPasswordUrl + '\'' +
                '}';
    }
}
