// Stand-in for the maker's push SDK's PushOption: where and as whom the long connection logs in.
package com.didi.sdk.push;

import android.content.Context;

public class PushOption {

    private final Context context;
    private final String ip;
    private final int port;
    private final String appId;
    private final int role;
    private final String phone;
    private final String token;

    private PushOption(Builder b) {
        context = b.context;
        ip = b.ip;
        port = b.port;
        appId = b.appId;
        role = b.role;
        phone = b.phone;
        token = b.token;
    }

    public Context getContext() {
        return context;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getAppId() {
        return appId;
    }

    public int getRole() {
        return role;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public static class Builder {
        private Context context;
        private String ip;
        private int port;
        private String appId;
        private int role;
        private String phone;
        private String token;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder ip(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder role(int role) {
            this.role = role;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public PushOption build() {
            return new PushOption(this);
        }
    }
}
