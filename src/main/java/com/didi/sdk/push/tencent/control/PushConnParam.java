/*
 * Immutable, serializable set of connection settings, built with PushConnParamBuilder and passed
 * to the push service as an intent extra. Its action field selects the start, stop, show-online or
 * retry handling there. equals compares strings ignoring case, treats two nulls as equal, and
 * accepts coordinates that differ by less than ACCURACY_ERROR. hashCode folds the non-null fields
 * together with a multiplier of 37.
 */
package com.didi.sdk.push.tencent.control;

import java.io.Serializable;

/**
 *  连接参数
 *
 */
public final class PushConnParam implements Serializable {

    /**
     * Fixed id so an instance serialized into an intent deserializes against this class.
     */
    private static final long serialVersionUID = 759207935611181100L;

    /**
     * Action values, matched ignoring case by PushService.onStartCommand.
     */
    public static final String CMD_ACTION_START = "start_push";

    public static final String CMD_ACTION_STOP = "stop_push";

    public static final String CMD_ACTION_SHOW_ONLINE = "show_online";

    public static final String CMD_ACTION_RETRY = "show_retry";

    private String mPhone;
    private String mToken;
    private String mPushUrl;
    /**
     * Port kept as a string; PushStarter parses it with Integer.valueOf when building the push
     * config.
     */
    private String mPushPort;
    private String mFileIP;
    private String mFilePort;
    private int mRole;
    private double mLat;
    private double mLng;
    private String mAction;
    private boolean mIsOffline;

    /**
     * Coordinate tolerance for equals: 39.900001 and 39.900009 differ by 0.000008 and count as
     * equal.
     */
    private static final double ACCURACY_ERROR = 0.00001;

    /**
     * Copies each builder field, so later setter calls on the builder do not change an instance
     * already built.
     */
    private PushConnParam(PushConnParamBuilder builder) {

        this.mPhone = builder.mPhone;
        this.mToken = builder.mToken;
        this.mPushUrl = builder.mPushUrl;
        this.mPushPort = builder.mPushPort;
        this.mFileIP = builder.mFileIP;
        this.mFilePort = builder.mFilePort;
        this.mRole = builder.mRole;
        this.mLat = builder.mLat;
        this.mLng = builder.mLng;
        this.mAction = builder.mAction;
        this.mIsOffline = builder.mIsOffline;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getToken() {
        return mToken;
    }

    public String getPushUrl() {
        return mPushUrl;
    }

    public String getPushPort() {
        return mPushPort;
    }

    public String getFileIP() {
        return mFileIP;
    }

    public String getFilePort() {
        return mFilePort;
    }

    public int getRole() {
        return mRole;
    }

    public double getLat() {
        return mLat;
    }

    public double getLng() {
        return mLng;
    }

    public String getAction() {
        return mAction;
    }

    public boolean getOffline() {
        return mIsOffline;
    }

    @Override
    public boolean equals(Object rhs) {
        if (this == rhs) {
            return true;
        }

        if (!(rhs instanceof PushConnParam)) {
            return false;
        }

        PushConnParam that = (PushConnParam) rhs;

        // Each string pair matches when both are null or equal ignoring case, e.g. phone "ABC"
        // equals "abc"; role and offline flag must match exactly.
        return (null == mPhone ? null == that.mPhone : mPhone.equalsIgnoreCase(that.mPhone))
                && (null == mToken ? null == that.mToken : mToken.equalsIgnoreCase(that.mToken))
                && (null == mPushUrl ? null == that.mPushUrl : mPushUrl.equalsIgnoreCase(that.mPushUrl))
                && (null == mPushPort ? null == that.mPushPort : mPushPort.equalsIgnoreCase(that.mPushPort))
                && (null == mFileIP ? null == that.mFileIP : mFileIP.equalsIgnoreCase(that.mFileIP))
                && (null == mFilePort ? null == that.mFilePort : mFilePort.equalsIgnoreCase(that.mFilePort))
                && (null == mAction ? null == that.mAction : mAction.equalsIgnoreCase(that.mAction))
                && mRole == that.mRole
                && mIsOffline == that.mIsOffline
                && Math.abs(mLat - that.mLat) < ACCURACY_ERROR
                && Math.abs(mLng - that.mLng) < ACCURACY_ERROR;
    }

    @Override
    public int hashCode() {

        // Starts from the role and folds in each non-null string as result * 37 + hash; null
        // strings are skipped, not hashed as zero.
        int result = mRole;
        if (null != this.mPhone) {
            result = result * 0x25 + mPhone.hashCode();
        }
        if (null != this.mToken) {
            result = result * 0x25 + mToken.hashCode();
        }
        if (null != this.mPushUrl) {
            result = result * 0x25 + mPushUrl.hashCode();
        }
        if (null != this.mPushPort) {
            result = result * 0x25 + mPushPort.hashCode();
        }
        if (null != this.mFileIP) {
            result = result * 0x25 + mFileIP.hashCode();
        }
        if (null != this.mFilePort) {
            result = result * 0x25 + mFilePort.hashCode();
        }
        if (null != this.mAction) {
            result = result * 0x25 + mAction.hashCode();
        }
        // Ends with the offline flag, then each coordinate scaled by 100000 and truncated to int,
        // e.g. lat 12.5 contributes 1250000.
        return ((result * 0x25 + Boolean.valueOf(mIsOffline).hashCode()) * 0x25 + (int) (mLat * 100000)) * 0x25 + (int) (mLng * 100000);
    }

    @Override
    public String toString() {
        // Lists every field except the action.
        return "PushConnParam{" +
                "phone=" + mPhone +
                ", token='" + mToken +
                ", pushUrl=" + mPushUrl +
                ", pushPort=" + mPushPort +
                ", fileIP=" + mFileIP +
                ", filePort=" + mFilePort +
                ", role=" + mRole +
                ", lat=" + mLat +
                ", lng=" + mLng +
                ", isOffline=" + mIsOffline +
                '}';
    }

    /**
     * 建造者，创建PushConnParam
     */
    public static class PushConnParamBuilder {

        private String mPhone;
        private String mToken;
        private String mPushUrl;
        private String mPushPort;
        private String mFileIP;
        private String mFilePort;
        /**
         * Role defaults to 2 and coordinates to 0.0 unless a setter overrides them; strings stay
         * null.
         */
        private int mRole = 2;
        private double mLat = 0.0;
        private double mLng = 0.0;
        private String mAction;
        private boolean mIsOffline;

        public PushConnParamBuilder() {

        }

        public PushConnParamBuilder setPhone(String phone) {
            this.mPhone = phone;
            return this;
        }

        public PushConnParamBuilder setToken(String token) {
            this.mToken = token;
            return this;
        }

        /**
         * Stores the address in mPushUrl, which is read back through getPushUrl.
         */
        public PushConnParamBuilder setPushIP(String ip) {
            this.mPushUrl = ip;
            return this;
        }

        public PushConnParamBuilder setPushPort(String port) {
            this.mPushPort = port;
            return this;
        }

        public PushConnParamBuilder setFileIP(String ip) {
            this.mFileIP = ip;
            return this;
        }

        public PushConnParamBuilder setFilePort(String port) {
            this.mFilePort = port;
            return this;
        }

        public PushConnParamBuilder setRole(int role) {
            this.mRole = role;
            return this;
        }

        public PushConnParamBuilder setLat(double lat) {
            this.mLat = lat;
            return this;
        }

        public PushConnParamBuilder setLng(double lng) {
            this.mLng = lng;
            return this;
        }

        public PushConnParamBuilder setAction(String action) {
            this.mAction = action;
            return this;
        }

        public PushConnParamBuilder setOffline(boolean isOffline) {
            this.mIsOffline = isOffline;
            return this;
        }

        /**
         * No checks here: unset fields stay null until the push config is built from them.
         */
        public PushConnParam build() {
            return new PushConnParam(this);
        }
    }

}
