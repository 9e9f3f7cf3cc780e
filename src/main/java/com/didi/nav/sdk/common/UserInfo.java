package com.didi.nav.sdk.common;

/**
 * 当前司机与行程的信息，由导航宿主（地图路由）在订单开始时设置，导航各场景读取。
 */
public class UserInfo {
    private static final UserInfo INSTANCE = new UserInfo();

    private String driverId = "";
    private String phone = "";
    private String token = "";
    private String travelId = "";
    private String didiVersion = "";
    private int bizType;

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId == null ? "" : driverId;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getTravelId() {
        return travelId;
    }

    /** The driver's phone, ticket (token) and the travel being served. */
    public void setDriverInfo(String phone, String token, String travelId) {
        this.phone = phone == null ? "" : phone;
        this.token = token == null ? "" : token;
        this.travelId = travelId == null ? "" : travelId;
    }

    public String getDidiVersion() {
        return didiVersion;
    }

    public void setDidiVersion(String version) {
        didiVersion = version == null ? "" : version;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }
}
