/*
 * Defines an immutable Wire protobuf message for a route push, with a 64-bit route id, a status, a
 * new-order count and a route type. The Builder stages values, `build()` verifies the two required
 * fields, and the private constructor stores them in final fields. Equality and a cached hash
 * cover all four fields.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 接续单推送协议
 */
public final class BeatlesRoutePushReq extends Message {

    /**
     * None of these DEFAULT_ values is read in the shown code, so new_order_cnt and route_type
     * stay null when they are not set.
     */
    public static final Long DEFAULT_ROUTE_ID = 0L;
    public static final Integer DEFAULT_STATUS = 0;
    public static final Integer DEFAULT_NEW_ORDER_CNT = 0;
    public static final Integer DEFAULT_ROUTE_TYPE = 0;

    /**
     * 线路id
     */
    @ProtoField(tag = 1, type = Datatype.UINT64, label = REQUIRED)
    public final Long route_id;

    /**
     * route_id is UINT64 but held in a signed Long, so ids at or above 2^63 read as negative in
     * Java.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32, label = REQUIRED)
    public final Integer status;

    /**
     * 新单数量
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer new_order_cnt;

    /**
     * 线路类型
     */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer route_type;

    /**
     * This constructor does not check route_id or status, so either may be null on this path.
     */
    public BeatlesRoutePushReq(Long route_id, Integer status, Integer new_order_cnt, Integer route_type) {
        this.route_id = route_id;
        this.status = status;
        this.new_order_cnt = new_order_cnt;
        this.route_type = route_type;
    }

    /**
     * Delegates the four values to the public constructor. `setBuilder` then keeps any unknown
     * fields the builder collected.
     */
    private BeatlesRoutePushReq(Builder builder) {
        this(builder.route_id, builder.status, builder.new_order_cnt, builder.route_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof BeatlesRoutePushReq))
            return false;
        BeatlesRoutePushReq o = (BeatlesRoutePushReq) other;
        // Null-safe comparison of all four fields, stopping at the first mismatch.
        return equals(route_id, o.route_id) && equals(status, o.status) && equals(new_order_cnt, o.new_order_cnt) && equals(route_type, o.route_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Long.hashCode folds the high and low 32 bits together. Example: route_id 5 and
            // status 1 with the rest null gives 5, then 186, 6882 and 254634, which is cached.
            result = route_id != null ? route_id.hashCode() : 0;
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (new_order_cnt != null ? new_order_cnt.hashCode() : 0);
            result = result * 37 + (route_type != null ? route_type.hashCode() : 0);
            hashCode = result;
        }

        return result;
    }

    public static final class Builder extends Message.Builder<BeatlesRoutePushReq> {

        public Long route_id;

        public Integer status;

        public Integer new_order_cnt;

        public Integer route_type;

        public Builder() {
        }

        public Builder(BeatlesRoutePushReq message) {
            super(message);
            if (message == null)
                return;
            this.route_id = message.route_id;
            this.status = message.status;
            this.new_order_cnt = message.new_order_cnt;
            this.route_type = message.route_type;
        }

        public Builder route_id(Long route_id) {
            this.route_id = route_id;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder new_order_cnt(Integer new_order_cnt) {
            this.new_order_cnt = new_order_cnt;
            return this;
        }

        public Builder route_type(Integer route_type) {
            this.route_type = route_type;
            return this;
        }

        @Override
        public BeatlesRoutePushReq build() {
            // Both route_id and status are REQUIRED, so `build()` rejects a builder where either
            // is null.
            checkRequiredFields();
            return new BeatlesRoutePushReq(this);
        }
    }

}
