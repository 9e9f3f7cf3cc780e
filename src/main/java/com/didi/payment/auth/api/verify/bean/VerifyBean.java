package com.didi.payment.auth.api.verify.bean;

import java.io.Serializable;
import java.util.List;

/** The verify channels the server offers: pay methods (cash, online), each with its channels. */
public class VerifyBean implements Serializable {

    public static class ChannelBean implements Serializable {
        public int channelID;
        public String channelName;
        public String icon;
    }

    public static class MethodBean implements Serializable {
        public String title;
        public String desc;
        public String btnMsg;
        public List<ChannelBean> payChannelList;
    }

    public int defaultChannel;
    public List<MethodBean> payMethods;
    public String title;
}
