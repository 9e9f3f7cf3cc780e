/*
 * Holds an immutable Wire protobuf message whose four fields are all required: a 64-bit order_id,
 * an int32 count and two strings. The nested Builder gathers values. Its build() checks that none
 * is null, then the private constructor copies them and hands the builder to the base class.
 * equals and hashCode use the same four fields, with the hash cached after its first computation.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NovaPassengerWaitingOrderTipReq extends Message {

    public static final Long DEFAULT_ORDER_ID = 0L;

    public static final String DEFAULT_OVER_TIME = "";

    public static final Integer DEFAULT_NOTICE_DRIVER_NUM = 0;

    /**
     * Both string defaults are empty strings. The constructors never apply them, so unset fields
     * stay null.
     */
    public static final String DEFAULT_AVERAGE_WAITING_TIME = "";

    @ProtoField(tag = 1, type = Message.Datatype.INT64, label = Message.Label.REQUIRED)
    public final Long order_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String over_time;

    @ProtoField(tag = 3, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer notice_driver_num;

    @ProtoField(tag = 4, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String average_waiting_time;

    /**
     * Assigns values directly with no required-field check, so nulls pass through here even though
     * build() would reject them.
     */
    public NovaPassengerWaitingOrderTipReq(Long order_id, String over_time, Integer notice_driver_num, String average_waiting_time) {
        this.order_id = order_id;
        this.over_time = over_time;
        this.notice_driver_num = notice_driver_num;
        this.average_waiting_time = average_waiting_time;
    }

    private NovaPassengerWaitingOrderTipReq(Builder builder) {
        this(builder.order_id,
                builder.over_time,
                builder.notice_driver_num,
                builder.average_waiting_time);
        // Must follow the field copy. It lets the Wire base class take builder-held state such as
        // unknown fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NovaPassengerWaitingOrderTipReq)) {
            return false;
        }
        NovaPassengerWaitingOrderTipReq other = (NovaPassengerWaitingOrderTipReq) o;
        // Each pair is compared null-safely by the base class helper. The strings compare by
        // content, so "5" and "05" differ.
        return equals(order_id, other.order_id)
                && equals(over_time, other.over_time)
                && equals(notice_driver_num, other.notice_driver_num)
                && equals(average_waiting_time, other.average_waiting_time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Example: order_id 1, over_time "a" (hash 97), notice_driver_num 2 and a null
        // average_waiting_time give 1, 134, 4960, then 183520. The int arithmetic wraps on
        // overflow, which only changes the hash value. A total of 0 is recomputed each time
        // because 0 means not cached.
        if (result == 0) {
            result = order_id != null ? order_id.hashCode() : 0;
            result = result * 37 + (over_time != null ? over_time.hashCode() : 0);
            result = result * 37 + (notice_driver_num != null ? notice_driver_num.hashCode() : 0);
            result = result * 37 + (average_waiting_time != null ? average_waiting_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NovaPassengerWaitingOrderTipReq> {

        public Long order_id;
        public String over_time;
        public Integer notice_driver_num;
        public String average_waiting_time;

        public Builder() {
        }

        public Builder(NovaPassengerWaitingOrderTipReq message) {
            super(message);
            // A null source yields a builder with every field null.
            if (message == null) {
                return;
            }
            this.order_id = message.order_id;
            this.over_time = message.over_time;
            this.notice_driver_num = message.notice_driver_num;
            this.average_waiting_time = message.average_waiting_time;
        }

        public Builder order_id(Long order_id) {
            this.order_id = order_id;
            return this;
        }

        public Builder over_time(String over_time) {
            this.over_time = over_time;
            return this;
        }

        public Builder notice_driver_num(Integer notice_driver_num) {
            this.notice_driver_num = notice_driver_num;
            return this;
        }

        public Builder average_waiting_time(String average_waiting_time) {
            this.average_waiting_time = average_waiting_time;
            return this;
        }

        @Override
        public NovaPassengerWaitingOrderTipReq build() {
            // Throws if any of the four fields is null. An empty string is non-null, so it passes.
            checkRequiredFields();
            return new NovaPassengerWaitingOrderTipReq(this);
        }
    }
}
