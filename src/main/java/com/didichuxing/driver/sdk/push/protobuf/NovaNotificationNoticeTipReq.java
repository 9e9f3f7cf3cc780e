/*
 * Holds an immutable Wire protobuf message with one required int32 field, msg_type, and three
 * optional fields. Callers fill the nested Builder. Its build() checks the required field and
 * passes the builder to a private constructor that copies all four values. equals and hashCode
 * both work over those four fields, and the hash is cached in the base class after it is first
 * computed.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NovaNotificationNoticeTipReq extends Message {

    public static final String DEFAULT_MSG_TEXT = "";
    public static final String DEFAULT_MSG_JSON = "";
    public static final Integer DEFAULT_MSG_TYPE = 0;
    /**
     * DEFAULT_MSG_ROLE is the same boxed 0 as DEFAULT_MSG_TYPE. Neither constructor substitutes
     * these defaults, so a field left unset stays null.
     */
    public static final Integer DEFAULT_MSG_ROLE = DEFAULT_MSG_TYPE;

    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer msg_type;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer msg_role;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String msg_text;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String msg_json;

    /**
     * Stores the arguments as given with no required-field check, so unlike build() it accepts a
     * null msg_type.
     */
    public NovaNotificationNoticeTipReq(Integer msg_type, Integer msg_role, String msg_text, String msg_json) {
        this.msg_type = msg_type;
        this.msg_role = msg_role;
        this.msg_text = msg_text;
        this.msg_json = msg_json;
    }

    private NovaNotificationNoticeTipReq(Builder builder) {
        this(builder.msg_type, builder.msg_role, builder.msg_text, builder.msg_json);
        // Runs after the fields are copied, so the Wire base class can take over builder-held
        // state such as unknown fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof NovaNotificationNoticeTipReq)) return false;
        NovaNotificationNoticeTipReq other = (NovaNotificationNoticeTipReq) o;
        // The base class helper compares each pair null-safely. Only these four fields decide
        // equality.
        return equals(msg_type, other.msg_type)
                && equals(msg_role, other.msg_role)
                && equals(msg_text, other.msg_text)
                && equals(msg_json, other.msg_json);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks an empty cache, so a hash that really is 0, as with all fields null, is
        // recomputed on every call. Example: msg_type 1 and the rest null gives 1, 37, 1369, then
        // 50653.
        if (result == 0) {
            result = msg_type != null ? msg_type.hashCode() : 0;
            result = result * 37 + (msg_role != null ? msg_role.hashCode() : 0);
            result = result * 37 + (msg_text != null ? msg_text.hashCode() : 0);
            result = result * 37 + (msg_json != null ? msg_json.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NovaNotificationNoticeTipReq> {

        public Integer msg_type;
        public Integer msg_role;
        public String msg_text;
        public String msg_json;

        public Builder() {
        }

        public Builder(NovaNotificationNoticeTipReq message) {
            super(message);
            if (message == null) return;
            this.msg_type = message.msg_type;
            this.msg_role = message.msg_role;
            this.msg_text = message.msg_text;
            this.msg_json = message.msg_json;
        }

        public Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public Builder msg_role(Integer msg_role) {
            this.msg_role = msg_role;
            return this;
        }

        public Builder msg_text(String msg_text) {
            this.msg_text = msg_text;
            return this;
        }

        public Builder msg_json(String msg_json) {
            this.msg_json = msg_json;
            return this;
        }

        @Override
        public NovaNotificationNoticeTipReq build() {
            // Throws if msg_type is still null. The optional fields may remain null.
            checkRequiredFields();
            return new NovaNotificationNoticeTipReq(this);
        }
    }
}
