package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Broadcast of a new order to the driver.
 */
public final class DriverNewOrderComingReq extends Message {

    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_OID = "";
    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer DEFAULT_IS_ZHIPAI_ORDER = 0;
    public static final String DEFAULT_RECEIVE_LEVEL = "";
    public static final Integer DEFAULT_REQUIRE_LEVEL = 0;
    public static final Integer DEFAULT_FORCEPLAY = 0;
    public static final Integer DEFAULT_COMBO_TYPE = 0;
    public static final Integer DEFAULT_IS_CARPOLL = 0;
    public static final Integer DEFAULT_HISTORY_NUM = 0;
    public static final Integer DEFAULT_SRC_TYPE = 0;
    public static final Integer DEFAULT_IS_SERIAL = 0;
    public static final List<String> DEFAULT_OIDS = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String token;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String oid;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer type;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer is_zhipai_order;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String receive_level;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer require_level;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer forcePlay;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer combo_type;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer is_carpoll;

    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer history_num;

    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final Integer src_type;

    @ProtoField(tag = 12, type = Message.Datatype.INT32)
    public final Integer is_serial;

    @ProtoField(tag = 13, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> oids;

    public DriverNewOrderComingReq(String token, String oid, Integer type, Integer is_zhipai_order, String receive_level, Integer require_level, Integer forcePlay, Integer combo_type, Integer is_carpoll, Integer history_num, Integer src_type, Integer is_serial, List<String> oids) {
        this.token = token;
        this.oid = oid;
        this.type = type;
        this.is_zhipai_order = is_zhipai_order;
        this.receive_level = receive_level;
        this.require_level = require_level;
        this.forcePlay = forcePlay;
        this.combo_type = combo_type;
        this.is_carpoll = is_carpoll;
        this.history_num = history_num;
        this.src_type = src_type;
        this.is_serial = is_serial;
        this.oids = immutableCopyOf(oids);
    }

    private DriverNewOrderComingReq(Builder builder) {
        this(builder.token, builder.oid, builder.type, builder.is_zhipai_order, builder.receive_level, builder.require_level, builder.forcePlay, builder.combo_type, builder.is_carpoll, builder.history_num, builder.src_type, builder.is_serial, builder.oids);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverNewOrderComingReq)) {
            return false;
        }
        DriverNewOrderComingReq o = (DriverNewOrderComingReq) other;
        return equals(token, o.token)
                && equals(oid, o.oid)
                && equals(type, o.type)
                && equals(is_zhipai_order, o.is_zhipai_order)
                && equals(receive_level, o.receive_level)
                && equals(require_level, o.require_level)
                && equals(forcePlay, o.forcePlay)
                && equals(combo_type, o.combo_type)
                && equals(is_carpoll, o.is_carpoll)
                && equals(history_num, o.history_num)
                && equals(src_type, o.src_type)
                && equals(is_serial, o.is_serial)
                && equals(oids, o.oids);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (token != null ? token.hashCode() : 0);
            result = result * 37 + (oid != null ? oid.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (is_zhipai_order != null ? is_zhipai_order.hashCode() : 0);
            result = result * 37 + (receive_level != null ? receive_level.hashCode() : 0);
            result = result * 37 + (require_level != null ? require_level.hashCode() : 0);
            result = result * 37 + (forcePlay != null ? forcePlay.hashCode() : 0);
            result = result * 37 + (combo_type != null ? combo_type.hashCode() : 0);
            result = result * 37 + (is_carpoll != null ? is_carpoll.hashCode() : 0);
            result = result * 37 + (history_num != null ? history_num.hashCode() : 0);
            result = result * 37 + (src_type != null ? src_type.hashCode() : 0);
            result = result * 37 + (is_serial != null ? is_serial.hashCode() : 0);
            result = result * 37 + (oids != null ? oids.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverNewOrderComingReq> {

        public String token;
        public String oid;
        public Integer type;
        public Integer is_zhipai_order;
        public String receive_level;
        public Integer require_level;
        public Integer forcePlay;
        public Integer combo_type;
        public Integer is_carpoll;
        public Integer history_num;
        public Integer src_type;
        public Integer is_serial;
        public List<String> oids;

        public Builder() {
        }

        public Builder(DriverNewOrderComingReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.token = message.token;
            this.oid = message.oid;
            this.type = message.type;
            this.is_zhipai_order = message.is_zhipai_order;
            this.receive_level = message.receive_level;
            this.require_level = message.require_level;
            this.forcePlay = message.forcePlay;
            this.combo_type = message.combo_type;
            this.is_carpoll = message.is_carpoll;
            this.history_num = message.history_num;
            this.src_type = message.src_type;
            this.is_serial = message.is_serial;
            this.oids = copyOf(message.oids);
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder is_zhipai_order(Integer is_zhipai_order) {
            this.is_zhipai_order = is_zhipai_order;
            return this;
        }

        public Builder receive_level(String receive_level) {
            this.receive_level = receive_level;
            return this;
        }

        public Builder require_level(Integer require_level) {
            this.require_level = require_level;
            return this;
        }

        public Builder forcePlay(Integer forcePlay) {
            this.forcePlay = forcePlay;
            return this;
        }

        public Builder combo_type(Integer combo_type) {
            this.combo_type = combo_type;
            return this;
        }

        public Builder is_carpoll(Integer is_carpoll) {
            this.is_carpoll = is_carpoll;
            return this;
        }

        public Builder history_num(Integer history_num) {
            this.history_num = history_num;
            return this;
        }

        public Builder src_type(Integer src_type) {
            this.src_type = src_type;
            return this;
        }

        public Builder is_serial(Integer is_serial) {
            this.is_serial = is_serial;
            return this;
        }

        public Builder oids(List<String> oids) {
            this.oids = checkForNulls(oids);
            return this;
        }

        @Override
        public DriverNewOrderComingReq build() {
            checkRequiredFields();
            return new DriverNewOrderComingReq(this);
        }
    }
}
