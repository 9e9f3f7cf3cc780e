/*
 * Defines a protocol buffer message that tells a driver about new orders, with a required
 * order_list_type and four optional fields: a count, route_id, date_id and update_time. A Builder
 * collects the values through chained setters, and build() checks the required field before the
 * private constructor copies them into final fields. equals compares all five fields by value, and
 * hashCode combines them and caches the result in the base class's hashCode field.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class BeatlesDriverNewOrderTipReq extends Message {

    /**
     * Unset fields stay null on the message; these constants only offer fallbacks. The three
     * Integer defaults after this one point at this same 0 object.
     */
    public static final Integer DEFAULT_ORDER_LIST_TYPE = 0;
    public static final Integer DEFAULT_NEW_ORDER_CNT = DEFAULT_ORDER_LIST_TYPE;
    public static final String DEFAULT_ROUTE_ID = "";
    public static final Integer DEFAULT_DATE_ID = DEFAULT_ORDER_LIST_TYPE;
    public static final Integer DEFAULT_UPDATE_TIME = DEFAULT_ORDER_LIST_TYPE;

    /**
     * Only order_list_type is REQUIRED, so Builder.build() rejects a builder where it is null. The
     * other tags are optional and may stay null. UINT32 values above Integer.MAX_VALUE read as
     * negative in Java.
     */
    @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
    public final Integer order_list_type;

    @ProtoField(tag = 2, type = UINT32)
    public final Integer new_order_cnt;

    @ProtoField(tag = 3, type = STRING)
    public final String route_id;

    @ProtoField(tag = 4, type = UINT32)
    public final Integer date_id;

    @ProtoField(tag = 5, type = UINT32)
    public final Integer update_time;

    /**
     * Takes values exactly as given, nulls included, and skips the required-field check that
     * build() performs.
     */
    public BeatlesDriverNewOrderTipReq(Integer order_list_type, Integer new_order_cnt, String route_id, Integer date_id, Integer update_time) {
        this.order_list_type = order_list_type;
        this.new_order_cnt = new_order_cnt;
        this.route_id = route_id;
        this.date_id = date_id;
        this.update_time = update_time;
    }

    /**
     * Copies the builder's fields through the public constructor, then passes the builder to
     * setBuilder for any extra state the base class keeps.
     */
    private BeatlesDriverNewOrderTipReq(Builder builder) {
        this(builder.order_list_type, builder.new_order_cnt, builder.route_id, builder.date_id, builder.update_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BeatlesDriverNewOrderTipReq)) return false;
        BeatlesDriverNewOrderTipReq o = (BeatlesDriverNewOrderTipReq) other;
        return equals(order_list_type, o.order_list_type)
                && equals(new_order_cnt, o.new_order_cnt)
                && equals(route_id, o.route_id)
                && equals(date_id, o.date_id)
                && equals(update_time, o.update_time);
    }

    @Override
    public int hashCode() {
        // Computed once and cached; 0 marks "not computed". Example: with order_list_type = 1 and
        // the rest null, the result starts at 1 and is multiplied by 37 four times with 0 added,
        // giving 37^4 = 1874161.
        int result = hashCode;
        if (result == 0) {
            result = order_list_type != null ? order_list_type.hashCode() : 0;
            result = result * 37 + (new_order_cnt != null ? new_order_cnt.hashCode() : 0);
            result = result * 37 + (route_id != null ? route_id.hashCode() : 0);
            result = result * 37 + (date_id != null ? date_id.hashCode() : 0);
            result = result * 37 + (update_time != null ? update_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BeatlesDriverNewOrderTipReq> {

        public Integer order_list_type;
        public Integer new_order_cnt;
        public String route_id;
        public Integer date_id;
        public Integer update_time;

        public Builder() {
        }

        public Builder(BeatlesDriverNewOrderTipReq message) {
            super(message);
            // A null source message leaves every builder field null, the same as the no-argument
            // constructor.
            if (message == null) return;
            this.order_list_type = message.order_list_type;
            this.new_order_cnt = message.new_order_cnt;
            this.route_id = message.route_id;
            this.date_id = message.date_id;
            this.update_time = message.update_time;
        }

        public Builder order_list_type(Integer order_list_type) {
            this.order_list_type = order_list_type;
            return this;
        }

        public Builder new_order_cnt(Integer new_order_cnt) {
            this.new_order_cnt = new_order_cnt;
            return this;
        }

        public Builder route_id(String route_id) {
            this.route_id = route_id;
            return this;
        }

        public Builder date_id(Integer date_id) {
            this.date_id = date_id;
            return this;
        }

        public Builder update_time(Integer update_time) {
            this.update_time = update_time;
            return this;
        }

        @Override
        public BeatlesDriverNewOrderTipReq build() {
            // Fails before construction when order_list_type is null, so every message from
            // build() carries it.
            checkRequiredFields();
            return new BeatlesDriverNewOrderTipReq(this);
        }
    }
}
