package com.didi.sdk.keyreport.history;

import android.content.Context;

/**
 * The order and user a report history is asked for, or the history page to open.
 */
public class ReportHistoryParameter {
    Context context;
    String url;
    String sid;
    String carLevel;
    String token;
    String deviceId;
    String toName;
    String fromName;
    boolean enabled;
    String orderId;

    private ReportHistoryParameter() {
    }

    public ReportHistoryParameter(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static class Builder {
        private final ReportHistoryParameter p = new ReportHistoryParameter();

        public Builder context(Context context) {
            p.context = context;
            return this;
        }

        public Builder sid(String sid) {
            p.sid = sid;
            return this;
        }

        public Builder carLevel(String carLevel) {
            p.carLevel = carLevel;
            return this;
        }

        public Builder token(String token) {
            p.token = token;
            return this;
        }

        public Builder deviceId(String deviceId) {
            p.deviceId = deviceId;
            return this;
        }

        public Builder toName(String toName) {
            p.toName = toName;
            return this;
        }

        public Builder fromName(String fromName) {
            p.fromName = fromName;
            return this;
        }

        public Builder enabled(boolean enabled) {
            p.enabled = enabled;
            return this;
        }

        public Builder orderId(String orderId) {
            p.orderId = orderId;
            return this;
        }

        public ReportHistoryParameter build() {
            return p;
        }
    }
}
