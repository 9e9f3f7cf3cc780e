/*
 * Defines an immutable Wire protobuf message with three required numeric fields, an int64 order_id
 * and the uint32 fields user_role and push_type, plus an optional string msg_text. Its Builder
 * gathers the values through chained setters or by copying an existing message. build() refuses to
 * proceed until all three required fields are non-null, then the private constructor copies them
 * along with the builder's unknown fields. equals compares all four fields in declaration order,
 * and hashCode folds them together and caches the result.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class NovaDriverOrderNoticeTipReq extends Message {

    /**
     * This class never reads these DEFAULT_ constants, and the constructor keeps nulls as given.
     */
    public static final Long DEFAULT_ORDER_ID = 0L;
    public static final Integer DEFAULT_USER_ROLE = 0;
    public static final Integer DEFAULT_PUSH_TYPE = 0;

    public static final String DEFAULT_MSG_TEXT = "";

    @ProtoField(tag = 1, type = INT64, label = REQUIRED)
    public final Long order_id;

    /**
     * A uint32 is held in a signed Integer, so values above 2147483647 read as negative here.
     */
    @ProtoField(tag = 2, type = UINT32, label = REQUIRED)
    public final Integer user_role;

    @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
    public final Integer push_type;

    @ProtoField(tag = 4, type = STRING)
    public final String msg_text;

    public NovaDriverOrderNoticeTipReq(Long order_id, Integer user_role, Integer push_type, String msg_text) {
        this.order_id = order_id;
        this.user_role = user_role;
        this.push_type = push_type;
        this.msg_text = msg_text;
    }

    private NovaDriverOrderNoticeTipReq(Builder builder) {
        this(builder.order_id, builder.user_role, builder.push_type, builder.msg_text);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NovaDriverOrderNoticeTipReq)) return false;
        NovaDriverOrderNoticeTipReq o = (NovaDriverOrderNoticeTipReq) other;
        // Stops at the first differing field, and a null field equals only null.
        return equals(order_id, o.order_id) && equals(user_role, o.user_role) && equals(push_type, o.push_type) && equals(msg_text, o.msg_text);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = order_id != null ? order_id.hashCode() : 0;
            result = result * 37 + (user_role != null ? user_role.hashCode() : 0);
            result = result * 37 + (push_type != null ? push_type.hashCode() : 0);
            // Worked example: order_id 2, user_role 1, push_type 3 and a null msg_text give 2,
            // then 2*37+1 = 75, then 75*37+3 = 2778, then 2778*37+0 = 102786.
            result = result * 37 + (msg_text != null ? msg_text.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NovaDriverOrderNoticeTipReq> {

        public Long order_id;
        public Integer user_role;
        public Integer push_type;
        public String msg_text;

        public Builder() {
        }

        public Builder(NovaDriverOrderNoticeTipReq message) {
            super(message);
            // A null source message leaves all four fields null, so build() would then fail the
            // required check.
            if (message == null) return;
            this.order_id = message.order_id;
            this.user_role = message.user_role;
            this.push_type = message.push_type;
            this.msg_text = message.msg_text;
        }

        public Builder order_id(Long order_id) {
            this.order_id = order_id;
            return this;
        }

        public Builder user_role(Integer user_role) {
            this.user_role = user_role;
            return this;
        }

        public Builder push_type(Integer push_type) {
            this.push_type = push_type;
            return this;
        }

        public Builder msg_text(String msg_text) {
            this.msg_text = msg_text;
            return this;
        }

        @Override
        public NovaDriverOrderNoticeTipReq build() {
            // Throws if order_id, user_role or push_type is null, while msg_text is optional.
            checkRequiredFields();
            return new NovaDriverOrderNoticeTipReq(this);
        }
    }
}
