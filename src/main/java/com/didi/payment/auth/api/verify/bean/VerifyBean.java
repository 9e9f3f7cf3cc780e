package com.didi.payment.auth.api.verify.bean;

public class VerifyBean {
    public static class ChannelBean {
    }

    public static class MethodBean {
    }

    public String defaultChannel;
    public String payMethods;
    public String title;
}
