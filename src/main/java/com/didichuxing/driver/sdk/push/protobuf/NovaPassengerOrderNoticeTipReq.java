/*
 * Holds an immutable Wire protobuf message made of a required 64-bit order_id, two required uint32
 * fields and an optional text string. Callers set values through the nested Builder's chained
 * setters. Its build() verifies the three required fields before the private constructor copies
 * everything across. equals and hashCode cover the same four fields, and the hash is cached after
 * the first call.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NovaPassengerOrderNoticeTipReq extends Message {

    public static final Long DEFAULT_ORDER_ID = 0L;
    public static final Integer DEFAULT_USER_ROLE = 0;
    /**
     * DEFAULT_PUSH_TYPE is the same boxed 0 as DEFAULT_USER_ROLE. Neither constructor fills nulls
     * with these defaults.
     */
    public static final Integer DEFAULT_PUSH_TYPE = DEFAULT_USER_ROLE;
    public static final String DEFAULT_MSG_TEXT = "";

    @ProtoField(tag = 1, type = Message.Datatype.INT64, label = Message.Label.REQUIRED)
    public final Long order_id;

    // uint32
    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer user_role;

    // uint32
    @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer push_type;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String msg_text;

    /**
     * Takes values as given. Required fields are not checked here, only in build().
     */
    public NovaPassengerOrderNoticeTipReq(Long order_id, Integer user_role, Integer push_type, String msg_text) {
        this.order_id = order_id;
        // user_role and push_type are uint32 on the wire but held in Integer, so values of 2^31
        // and above read as negative in Java.
        this.user_role = user_role;
        this.push_type = push_type;
        this.msg_text = msg_text;
    }

    private NovaPassengerOrderNoticeTipReq(Builder builder) {
        this(builder.order_id, builder.user_role, builder.push_type, builder.msg_text);
        // Lets the Wire base class pick up builder-held state, such as unknown fields, once the
        // declared fields are set.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof NovaPassengerOrderNoticeTipReq)) return false;
        NovaPassengerOrderNoticeTipReq other = (NovaPassengerOrderNoticeTipReq) o;
        return equals(order_id, other.order_id)
                && equals(user_role, other.user_role)
                && equals(push_type, other.push_type)
                && equals(msg_text, other.msg_text);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Long.hashCode XORs the high and low halves, so order_id 5 contributes 5. Three
            // multiply-by-37 steps follow, and a result of 0 is never cached.
            result = order_id != null ? order_id.hashCode() : 0;
            result = result * 37 + (user_role != null ? user_role.hashCode() : 0);
            result = result * 37 + (push_type != null ? push_type.hashCode() : 0);
            result = result * 37 + (msg_text != null ? msg_text.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NovaPassengerOrderNoticeTipReq> {

        public Long order_id;
        public Integer user_role;
        public Integer push_type;
        public String msg_text;

        public Builder() {
        }

        public Builder(NovaPassengerOrderNoticeTipReq message) {
            super(message);
            // A null source leaves every field null, matching the no-argument constructor.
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
        public NovaPassengerOrderNoticeTipReq build() {
            // Throws when order_id, user_role or push_type is null. msg_text may be left unset.
            checkRequiredFields();
            return new NovaPassengerOrderNoticeTipReq(this);
        }
    }
}
