package com.didi.nav.sdk.common;

/**
 * 导航使用的司机身份：手机号、用户 id 和 token，由宿主登录后设置。
 */
public class NavUserContext {
    private static final NavUserContext INSTANCE = new NavUserContext();

    private String phone = "";
    private String userId = "";
    private String token = "";

    public static NavUserContext getInstance() {
        return INSTANCE;
    }

    public void setUser(String phone, String userId, String token) {
        this.phone = phone == null ? "" : phone;
        this.userId = userId == null ? "" : userId;
        this.token = token == null ? "" : token;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
