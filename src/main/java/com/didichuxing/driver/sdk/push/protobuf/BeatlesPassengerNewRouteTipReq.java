/*
 * Defines an immutable Wire protobuf message telling a driver about a passenger's new route: a
 * match type, an order id and route id, and a count, date and time of unseen routes. Values are
 * staged in the Builder, `build()` verifies the required field, and the private constructor copies
 * them into final fields. `equals` compares all six fields, and `hashCode` combines them with a
 * multiplier of 37 and caches the result.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 乘客上新线路通知
 */
public final class BeatlesPassengerNewRouteTipReq extends Message {

    /**
     * These DEFAULT_ values are never applied by the shown code, so unset fields stay null.
     */
    public static final String DEFAULT_ORDER_ID = "";
    public static final String DEFAULT_PASSENEGER_ROUTE_ID = "";
    public static final Integer DEFAULT_MATCH_TYPE = 0;
    public static final Integer DEFAULT_NEW_ROUTE_CNT = 0;
    public static final Integer DEFAULT_DATE_ID = 0;
    public static final Integer DEFAULT_UPDATE_TIME = 0;

    /**
     * 匹配单类型
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = REQUIRED)
    public final Integer match_type;

    /**
     * 合乘订单号
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String order_id;

    /**
     * 合乘线路Id
     */
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String passeneger_route_id;

    /**
     * 该乘客当天未看的新线路个数
     */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer new_route_cnt;

    /**
     * 该乘客发布当天的日期
     */
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer date_id;

    /**
     * 该乘客当天未看的新线路更新时间戳
     */
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer update_time;

    /**
     * The direct constructor skips the required-field check, so match_type may be null when an
     * instance is built this way.
     */
    public BeatlesPassengerNewRouteTipReq(Integer match_type, String order_id, String passeneger_route_id, Integer new_route_cnt, Integer date_id,
                                          Integer update_time) {
        this.match_type = match_type;
        this.order_id = order_id;
        this.passeneger_route_id = passeneger_route_id;
        this.new_route_cnt = new_route_cnt;
        this.date_id = date_id;
        this.update_time = update_time;
    }

    /**
     * Copies the builder's six values, then `setBuilder` lets the Wire base class keep any unknown
     * fields from the builder.
     */
    private BeatlesPassengerNewRouteTipReq(Builder builder) {
        this(builder.match_type, builder.order_id, builder.passeneger_route_id, builder.new_route_cnt, builder.date_id, builder.update_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof BeatlesPassengerNewRouteTipReq))
            return false;
        BeatlesPassengerNewRouteTipReq o = (BeatlesPassengerNewRouteTipReq) other;
        // The comparison is null-safe per field through Wire's static `equals`, and it stops at
        // the first differing field.
        return equals(match_type, o.match_type) && equals(order_id, o.order_id) && equals(passeneger_route_id, o.passeneger_route_id) &&
                equals(new_route_cnt, o.new_route_cnt) && equals(date_id, o.date_id) && equals(update_time, o.update_time);
    }

    @Override
    public int hashCode() {
        // Example: match_type 2 with every other field null gives 2, then 74, 2738, 101306,
        // 3748322 and finally 138687914. Nulls add 0, and the result is stored so later calls
        // return it directly. A true hash of 0 is never cached.
        int result = hashCode;
        if (result == 0) {
            result = match_type != null ? match_type.hashCode() : 0;
            result = result * 37 + (order_id != null ? order_id.hashCode() : 0);
            result = result * 37 + (passeneger_route_id != null ? passeneger_route_id.hashCode() : 0);
            result = result * 37 + (new_route_cnt != null ? new_route_cnt.hashCode() : 0);
            result = result * 37 + (date_id != null ? date_id.hashCode() : 0);
            result = result * 37 + (update_time != null ? update_time.hashCode() : 0);
            hashCode = result;
        }

        return result;
    }

    public static final class Builder extends Message.Builder<BeatlesPassengerNewRouteTipReq> {

        public Integer match_type;

        public String order_id;

        public String passeneger_route_id;

        public Integer new_route_cnt;

        public Integer date_id;

        public Integer update_time;

        public Builder() {
        }

        /**
         * A null message leaves every field null after `super(message)`. Otherwise all six values
         * are copied by reference.
         */
        public Builder(BeatlesPassengerNewRouteTipReq message) {
            super(message);
            if (message == null)
                return;
            this.match_type = message.match_type;
            this.order_id = message.order_id;
            this.passeneger_route_id = message.passeneger_route_id;
            this.new_route_cnt = message.new_route_cnt;
            this.date_id = message.date_id;
            this.update_time = message.update_time;
        }

        public Builder match_type(Integer match_type) {
            this.match_type = match_type;
            return this;
        }

        public Builder order_id(String order_id) {
            this.order_id = order_id;
            return this;
        }

        public Builder passeneger_route_id(String passeneger_route_id) {
            this.passeneger_route_id = passeneger_route_id;
            return this;
        }

        public Builder new_route_cnt(Integer new_route_cnt) {
            this.new_route_cnt = new_route_cnt;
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
        public BeatlesPassengerNewRouteTipReq build() {
            // match_type is the only REQUIRED field, so this accepts a builder with just
            // match_type set and rejects one where it is null.
            checkRequiredFields();
            return new BeatlesPassengerNewRouteTipReq(this);
        }
    }

}
