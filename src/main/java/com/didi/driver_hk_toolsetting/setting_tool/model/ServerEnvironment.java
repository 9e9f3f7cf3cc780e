package com.didi.driver_hk_toolsetting.setting_tool.model;

/**
 * One server environment: the urls and push address ServerUrlConfig serves by name.
 */
public class ServerEnvironment {
    private String apiUrl;
    private String apiV2Url;
    private String apiV2OtherUrl;
    private String pushIp;
    private String pushPort;
    private String passportUrl;
    private String misUrl;
    private String h5Url;
    private String webappUrl;
    private String faceSdkApiUrl;

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getApiV2Url() {
        return apiV2Url;
    }

    public void setApiV2Url(String apiV2Url) {
        this.apiV2Url = apiV2Url;
    }

    public String getApiV2OtherUrl() {
        return apiV2OtherUrl;
    }

    public void setApiV2OtherUrl(String apiV2OtherUrl) {
        this.apiV2OtherUrl = apiV2OtherUrl;
    }

    public String getPushIp() {
        return pushIp;
    }

    public void setPushIp(String pushIp) {
        this.pushIp = pushIp;
    }

    public String getPushPort() {
        return pushPort;
    }

    public void setPushPort(String pushPort) {
        this.pushPort = pushPort;
    }

    public String getPassportUrl() {
        return passportUrl;
    }

    public void setPassportUrl(String passportUrl) {
        this.passportUrl = passportUrl;
    }

    public String getMisUrl() {
        return misUrl;
    }

    public void setMisUrl(String misUrl) {
        this.misUrl = misUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getWebappUrl() {
        return webappUrl;
    }

    public void setWebappUrl(String webappUrl) {
        this.webappUrl = webappUrl;
    }

    public String getFaceSdkApiUrl() {
        return faceSdkApiUrl;
    }

    public void setFaceSdkApiUrl(String faceSdkApiUrl) {
        this.faceSdkApiUrl = faceSdkApiUrl;
    }
}
