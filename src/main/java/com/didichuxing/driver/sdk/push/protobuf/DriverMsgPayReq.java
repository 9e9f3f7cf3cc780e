package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Payment message of an order pushed to the driver.
 */
public final class DriverMsgPayReq extends Message {

    public static final String DEFAULT_OID = "";
    public static final Integer DEFAULT_POSTYPE = 0;
    public static final Integer DEFAULT_SHOWTYPE = 0;
    public static final Long DEFAULT_PUSHTIME = 0L;
    public static final Long DEFAULT_EXPIRETIME = 0L;
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_TEXT = "";
    public static final Integer DEFAULT_PORTALTYPE = 0;
    public static final String DEFAULT_PORTALURL = "";
    public static final String DEFAULT_VOICEURL = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String oid;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer posType;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer showType;

    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long pushTime;

    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long expireTime;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String title;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String text;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer portalType;

    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String portalUrl;

    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String voiceUrl;

    public DriverMsgPayReq(String oid, Integer posType, Integer showType, Long pushTime, Long expireTime, String title, String text, Integer portalType, String portalUrl, String voiceUrl) {
        this.oid = oid;
        this.posType = posType;
        this.showType = showType;
        this.pushTime = pushTime;
        this.expireTime = expireTime;
        this.title = title;
        this.text = text;
        this.portalType = portalType;
        this.portalUrl = portalUrl;
        this.voiceUrl = voiceUrl;
    }

    private DriverMsgPayReq(Builder builder) {
        this(builder.oid, builder.posType, builder.showType, builder.pushTime, builder.expireTime, builder.title, builder.text, builder.portalType, builder.portalUrl, builder.voiceUrl);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverMsgPayReq)) {
            return false;
        }
        DriverMsgPayReq o = (DriverMsgPayReq) other;
        return equals(oid, o.oid)
                && equals(posType, o.posType)
                && equals(showType, o.showType)
                && equals(pushTime, o.pushTime)
                && equals(expireTime, o.expireTime)
                && equals(title, o.title)
                && equals(text, o.text)
                && equals(portalType, o.portalType)
                && equals(portalUrl, o.portalUrl)
                && equals(voiceUrl, o.voiceUrl);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (oid != null ? oid.hashCode() : 0);
            result = result * 37 + (posType != null ? posType.hashCode() : 0);
            result = result * 37 + (showType != null ? showType.hashCode() : 0);
            result = result * 37 + (pushTime != null ? pushTime.hashCode() : 0);
            result = result * 37 + (expireTime != null ? expireTime.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            result = result * 37 + (portalType != null ? portalType.hashCode() : 0);
            result = result * 37 + (portalUrl != null ? portalUrl.hashCode() : 0);
            result = result * 37 + (voiceUrl != null ? voiceUrl.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverMsgPayReq> {

        public String oid;
        public Integer posType;
        public Integer showType;
        public Long pushTime;
        public Long expireTime;
        public String title;
        public String text;
        public Integer portalType;
        public String portalUrl;
        public String voiceUrl;

        public Builder() {
        }

        public Builder(DriverMsgPayReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.oid = message.oid;
            this.posType = message.posType;
            this.showType = message.showType;
            this.pushTime = message.pushTime;
            this.expireTime = message.expireTime;
            this.title = message.title;
            this.text = message.text;
            this.portalType = message.portalType;
            this.portalUrl = message.portalUrl;
            this.voiceUrl = message.voiceUrl;
        }

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder posType(Integer posType) {
            this.posType = posType;
            return this;
        }

        public Builder showType(Integer showType) {
            this.showType = showType;
            return this;
        }

        public Builder pushTime(Long pushTime) {
            this.pushTime = pushTime;
            return this;
        }

        public Builder expireTime(Long expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder portalType(Integer portalType) {
            this.portalType = portalType;
            return this;
        }

        public Builder portalUrl(String portalUrl) {
            this.portalUrl = portalUrl;
            return this;
        }

        public Builder voiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
            return this;
        }

        @Override
        public DriverMsgPayReq build() {
            return new DriverMsgPayReq(this);
        }
    }
}
