package com.didi.sdk.keyreport.reportparameter.input;

import com.didi.sdk.keyreport.ReportCallback;

/**
 * Who reports: the user, the app and the device, plus how the report panel is shown (night mode, checks).
 */
public class FixInfo {
    private String appVersion;
    private String userType;
    private String imei;
    private String orderId;
    private String phone;
    private String userId;
    private String sourceType;
    private String requesterType;
    private String productId;
    private String accKey;
    private String token;
    private String cityId;
    private String deviceId;
    private String pushEvent;
    private String nickName;
    private String role;
    private String sid;
    private String sdkVersion;
    private boolean nightMode;
    private boolean enableCheck;
    private ReportCallback reportCallback;

    public String getAppVersion() {
        return appVersion;
    }

    public String getUserType() {
        return userType;
    }

    public String getImei() {
        return imei;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getRequesterType() {
        return requesterType;
    }

    public String getProductId() {
        return productId;
    }

    public String getAccKey() {
        return accKey;
    }

    public String getToken() {
        return token;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPushEvent() {
        return pushEvent;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRole() {
        return role;
    }

    public String getSid() {
        return sid;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public boolean isEnableCheck() {
        return enableCheck;
    }

    public void setEnableCheck(boolean enableCheck) {
        this.enableCheck = enableCheck;
    }

    public ReportCallback getReportCallback() {
        return reportCallback;
    }

    public void setReportCallback(ReportCallback reportCallback) {
        this.reportCallback = reportCallback;
    }

    /**
     * Builds a FixInfo; each field can be set as setX(v) or x(v).
     */
    public static class Builder {
        private final FixInfo info = new FixInfo();

        public Builder setAppVersion(String appVersion) {
            info.appVersion = appVersion;
            return this;
        }

        public Builder appVersion(String appVersion) {
            return setAppVersion(appVersion);
        }

        public Builder setUserType(String userType) {
            info.userType = userType;
            return this;
        }

        public Builder userType(String userType) {
            return setUserType(userType);
        }

        public Builder setImei(String imei) {
            info.imei = imei;
            return this;
        }

        public Builder imei(String imei) {
            return setImei(imei);
        }

        public Builder setOrderId(String orderId) {
            info.orderId = orderId;
            return this;
        }

        public Builder orderId(String orderId) {
            return setOrderId(orderId);
        }

        public Builder setPhone(String phone) {
            info.phone = phone;
            return this;
        }

        public Builder phone(String phone) {
            return setPhone(phone);
        }

        public Builder setUserId(String userId) {
            info.userId = userId;
            return this;
        }

        public Builder userId(String userId) {
            return setUserId(userId);
        }

        public Builder setSourceType(String sourceType) {
            info.sourceType = sourceType;
            return this;
        }

        public Builder sourceType(String sourceType) {
            return setSourceType(sourceType);
        }

        public Builder setRequesterType(String requesterType) {
            info.requesterType = requesterType;
            return this;
        }

        public Builder requesterType(String requesterType) {
            return setRequesterType(requesterType);
        }

        public Builder setProductId(String productId) {
            info.productId = productId;
            return this;
        }

        public Builder productId(String productId) {
            return setProductId(productId);
        }

        public Builder setAccKey(String accKey) {
            info.accKey = accKey;
            return this;
        }

        public Builder accKey(String accKey) {
            return setAccKey(accKey);
        }

        public Builder setToken(String token) {
            info.token = token;
            return this;
        }

        public Builder token(String token) {
            return setToken(token);
        }

        public Builder setCityId(String cityId) {
            info.cityId = cityId;
            return this;
        }

        public Builder cityId(String cityId) {
            return setCityId(cityId);
        }

        public Builder setDeviceId(String deviceId) {
            info.deviceId = deviceId;
            return this;
        }

        public Builder deviceId(String deviceId) {
            return setDeviceId(deviceId);
        }

        public Builder setPushEvent(String pushEvent) {
            info.pushEvent = pushEvent;
            return this;
        }

        public Builder pushEvent(String pushEvent) {
            return setPushEvent(pushEvent);
        }

        public Builder setNickName(String nickName) {
            info.nickName = nickName;
            return this;
        }

        public Builder nickName(String nickName) {
            return setNickName(nickName);
        }

        public Builder setRole(String role) {
            info.role = role;
            return this;
        }

        public Builder role(String role) {
            return setRole(role);
        }

        public Builder setSid(String sid) {
            info.sid = sid;
            return this;
        }

        public Builder sid(String sid) {
            return setSid(sid);
        }

        public FixInfo build() {
            return info;
        }
    }
}
