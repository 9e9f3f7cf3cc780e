/*
 * Defines an immutable Wire protobuf message of six optional fields: the int64 fields order_id and
 * sub_order_id, the int32 fields msg_type, msg_sub_type and location_type, and the string
 * msg_content. The nested Builder collects values through chained setters or by copying an
 * existing message. build() passes the Builder straight to the private constructor, which copies
 * every field and the builder's unknown fields. With no REQUIRED field, any combination of nulls
 * builds. equals compares all six fields in order, and hashCode combines them with multiplier 37
 * and caches the result in the inherited field.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

public final class NovaDriverPushOrderTipReq extends Message {

    /**
     * The constructor does not substitute these defaults, so an unset field stays null rather than
     * 0 or the empty string.
     */
    public static final Long DEFAULT_ORDER_ID = 0L;
    public static final Integer DEFAULT_MSG_TYPE = 0;
    public static final Integer DEFAULT_MSG_SUB_TYPE = 0;
    public static final Integer DEFAULT_LOCATION_TYPE = 0;

    public static final String DEFAULT_MSG_CONTENT = "";

    public static final Long DEFAULT_SUB_ORDER_ID = 0L;

    @ProtoField(tag = 1, type = INT64)
    public final Long order_id;

    @ProtoField(tag = 2, type = INT32)
    public final Integer msg_type;

    @ProtoField(tag = 3, type = INT32)
    public final Integer msg_sub_type;

    @ProtoField(tag = 4, type = INT32)
    public final Integer location_type;

    @ProtoField(tag = 5, type = STRING)
    public final String msg_content;

    @ProtoField(tag = 6, type = INT64)
    public final Long sub_order_id;

    public NovaDriverPushOrderTipReq(Long order_id, Integer msg_type, Integer msg_sub_type, Integer location_type, String msg_content, Long sub_order_id) {
        this.order_id = order_id;
        this.msg_type = msg_type;
        this.msg_sub_type = msg_sub_type;
        this.location_type = location_type;
        this.msg_content = msg_content;
        this.sub_order_id = sub_order_id;
    }

    private NovaDriverPushOrderTipReq(Builder builder) {
        // Arguments follow tag order 1 through 6. Swapping order_id and sub_order_id would still
        // compile because both are Long, so keep this order.
        this(builder.order_id, builder.msg_type, builder.msg_sub_type, builder.location_type, builder.msg_content, builder.sub_order_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NovaDriverPushOrderTipReq)) return false;
        NovaDriverPushOrderTipReq o = (NovaDriverPushOrderTipReq) other;
        // A null field matches only null, and the chain stops at the first mismatch.
        return equals(order_id, o.order_id) && equals(msg_type, o.msg_type) && equals(msg_sub_type, o.msg_sub_type) && equals(location_type, o.location_type) && equals(msg_content, o.msg_content) && equals(sub_order_id, o.sub_order_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = order_id != null ? order_id.hashCode() : 0;
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            result = result * 37 + (msg_sub_type != null ? msg_sub_type.hashCode() : 0);
            result = result * 37 + (location_type != null ? location_type.hashCode() : 0);
            result = result * 37 + (msg_content != null ? msg_content.hashCode() : 0);
            // Example: order_id 1 and msg_type 2 with the rest null give 1, then 39, 1443, 53391,
            // 1975467 and 73092279. An all-null message hashes to 0, which is never cached and is
            // recomputed on each call.
            result = result * 37 + (sub_order_id != null ? sub_order_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NovaDriverPushOrderTipReq> {

        public Long order_id;
        public Integer msg_type;
        public Integer msg_sub_type;
        public Integer location_type;
        public String msg_content;
        public Long sub_order_id;

        public Builder() {
        }

        public Builder(NovaDriverPushOrderTipReq message) {
            super(message);
            // A null source leaves every field null, which still builds here.
            if (message == null) return;
            this.order_id = message.order_id;
            this.msg_type = message.msg_type;
            this.msg_sub_type = message.msg_sub_type;
            this.location_type = message.location_type;
            this.msg_content = message.msg_content;
            this.sub_order_id = message.sub_order_id;
        }

        public Builder order_id(Long order_id) {
            this.order_id = order_id;
            return this;
        }

        public Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public Builder msg_sub_type(Integer msg_sub_type) {
            this.msg_sub_type = msg_sub_type;
            return this;
        }

        public Builder location_type(Integer location_type) {
            this.location_type = location_type;
            return this;
        }

        public Builder msg_content(String msg_content) {
            this.msg_content = msg_content;
            return this;
        }

        public Builder sub_order_id(Long sub_order_id) {
            this.sub_order_id = sub_order_id;
            return this;
        }

        @Override
        public NovaDriverPushOrderTipReq build() {
            // Skips checkRequiredFields, and with every field optional there is nothing it could
            // reject.
            return new NovaDriverPushOrderTipReq(this);
        }
    }
}
