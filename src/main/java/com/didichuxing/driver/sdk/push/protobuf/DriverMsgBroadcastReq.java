package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Broadcast message (announcement) pushed to the driver.
 */
public final class DriverMsgBroadcastReq extends Message {

    public static final Integer DEFAULT_POSTYPE = 0;
    public static final Integer DEFAULT_SHOWTYPE = 0;
    public static final Long DEFAULT_PUSHTIME = 0L;
    public static final Long DEFAULT_EXPIRETIME = 0L;
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_TEXT = "";
    public static final Integer DEFAULT_PORTALTYPE = 0;
    public static final String DEFAULT_PORTALURL = "";
    public static final Integer DEFAULT_URGENT = 0;
    public static final String DEFAULT_VOICEURL = "";
    public static final String DEFAULT_PICURL = "";
    public static final Integer DEFAULT_REDIRECT_TYPE = 0;
    public static final Integer DEFAULT_BC_TYPE = 0;
    public static final String DEFAULT_H5_TEXT = "";
    public static final String DEFAULT_MSG_ID = "";
    public static final Integer DEFAULT_NEEDSHOW = 0;
    public static final String DEFAULT_EXTENDVALUE = "";

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer posType;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer showType;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long pushTime;

    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long expireTime;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String title;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String text;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer portalType;

    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String portalUrl;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer urgent;

    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String voiceUrl;

    @ProtoField(tag = 11, type = Message.Datatype.STRING)
    public final String picUrl;

    @ProtoField(tag = 12, type = Message.Datatype.INT32)
    public final Integer redirect_type;

    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer bc_type;

    @ProtoField(tag = 14, type = Message.Datatype.STRING)
    public final String h5_text;

    @ProtoField(tag = 15, type = Message.Datatype.STRING)
    public final String msg_id;

    @ProtoField(tag = 16, type = Message.Datatype.INT32)
    public final Integer needShow;

    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public final String extendValue;

    public DriverMsgBroadcastReq(Integer posType, Integer showType, Long pushTime, Long expireTime, String title, String text, Integer portalType, String portalUrl, Integer urgent, String voiceUrl, String picUrl, Integer redirect_type, Integer bc_type, String h5_text, String msg_id, Integer needShow, String extendValue) {
        this.posType = posType;
        this.showType = showType;
        this.pushTime = pushTime;
        this.expireTime = expireTime;
        this.title = title;
        this.text = text;
        this.portalType = portalType;
        this.portalUrl = portalUrl;
        this.urgent = urgent;
        this.voiceUrl = voiceUrl;
        this.picUrl = picUrl;
        this.redirect_type = redirect_type;
        this.bc_type = bc_type;
        this.h5_text = h5_text;
        this.msg_id = msg_id;
        this.needShow = needShow;
        this.extendValue = extendValue;
    }

    private DriverMsgBroadcastReq(Builder builder) {
        this(builder.posType, builder.showType, builder.pushTime, builder.expireTime, builder.title, builder.text, builder.portalType, builder.portalUrl, builder.urgent, builder.voiceUrl, builder.picUrl, builder.redirect_type, builder.bc_type, builder.h5_text, builder.msg_id, builder.needShow, builder.extendValue);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverMsgBroadcastReq)) {
            return false;
        }
        DriverMsgBroadcastReq o = (DriverMsgBroadcastReq) other;
        return equals(posType, o.posType)
                && equals(showType, o.showType)
                && equals(pushTime, o.pushTime)
                && equals(expireTime, o.expireTime)
                && equals(title, o.title)
                && equals(text, o.text)
                && equals(portalType, o.portalType)
                && equals(portalUrl, o.portalUrl)
                && equals(urgent, o.urgent)
                && equals(voiceUrl, o.voiceUrl)
                && equals(picUrl, o.picUrl)
                && equals(redirect_type, o.redirect_type)
                && equals(bc_type, o.bc_type)
                && equals(h5_text, o.h5_text)
                && equals(msg_id, o.msg_id)
                && equals(needShow, o.needShow)
                && equals(extendValue, o.extendValue);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (posType != null ? posType.hashCode() : 0);
            result = result * 37 + (showType != null ? showType.hashCode() : 0);
            result = result * 37 + (pushTime != null ? pushTime.hashCode() : 0);
            result = result * 37 + (expireTime != null ? expireTime.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            result = result * 37 + (portalType != null ? portalType.hashCode() : 0);
            result = result * 37 + (portalUrl != null ? portalUrl.hashCode() : 0);
            result = result * 37 + (urgent != null ? urgent.hashCode() : 0);
            result = result * 37 + (voiceUrl != null ? voiceUrl.hashCode() : 0);
            result = result * 37 + (picUrl != null ? picUrl.hashCode() : 0);
            result = result * 37 + (redirect_type != null ? redirect_type.hashCode() : 0);
            result = result * 37 + (bc_type != null ? bc_type.hashCode() : 0);
            result = result * 37 + (h5_text != null ? h5_text.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (needShow != null ? needShow.hashCode() : 0);
            result = result * 37 + (extendValue != null ? extendValue.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverMsgBroadcastReq> {

        public Integer posType;
        public Integer showType;
        public Long pushTime;
        public Long expireTime;
        public String title;
        public String text;
        public Integer portalType;
        public String portalUrl;
        public Integer urgent;
        public String voiceUrl;
        public String picUrl;
        public Integer redirect_type;
        public Integer bc_type;
        public String h5_text;
        public String msg_id;
        public Integer needShow;
        public String extendValue;

        public Builder() {
        }

        public Builder(DriverMsgBroadcastReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.posType = message.posType;
            this.showType = message.showType;
            this.pushTime = message.pushTime;
            this.expireTime = message.expireTime;
            this.title = message.title;
            this.text = message.text;
            this.portalType = message.portalType;
            this.portalUrl = message.portalUrl;
            this.urgent = message.urgent;
            this.voiceUrl = message.voiceUrl;
            this.picUrl = message.picUrl;
            this.redirect_type = message.redirect_type;
            this.bc_type = message.bc_type;
            this.h5_text = message.h5_text;
            this.msg_id = message.msg_id;
            this.needShow = message.needShow;
            this.extendValue = message.extendValue;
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

        public Builder urgent(Integer urgent) {
            this.urgent = urgent;
            return this;
        }

        public Builder voiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
            return this;
        }

        public Builder picUrl(String picUrl) {
            this.picUrl = picUrl;
            return this;
        }

        public Builder redirect_type(Integer redirect_type) {
            this.redirect_type = redirect_type;
            return this;
        }

        public Builder bc_type(Integer bc_type) {
            this.bc_type = bc_type;
            return this;
        }

        public Builder h5_text(String h5_text) {
            this.h5_text = h5_text;
            return this;
        }

        public Builder msg_id(String msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder needShow(Integer needShow) {
            this.needShow = needShow;
            return this;
        }

        public Builder extendValue(String extendValue) {
            this.extendValue = extendValue;
            return this;
        }

        @Override
        public DriverMsgBroadcastReq build() {
            return new DriverMsgBroadcastReq(this);
        }
    }
}
