/*
 * Defines an immutable Wire protobuf message holding a required int32 type at tag 1 and an
 * optional string msg at tag 2, built through its nested Builder. The Builder can start empty or
 * copy an existing message, and its setters chain. build() checks that type is set before the
 * private constructor copies both fields and the builder's unknown fields. equals and hashCode use
 * both fields, and the hash is cached after first use.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class MsgCenterNotificationReq extends Message {

    public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
    public static final String DEFAULT_MSG = "";

    @ProtoField(tag = 1, type = INT32, label = REQUIRED)
    public final Integer type;

    @ProtoField(tag = 2, type = STRING)
    public final String msg;

    public MsgCenterNotificationReq(Integer type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    private MsgCenterNotificationReq(Builder builder) {
        // Values are read from the builder at build time, so later builder changes do not alter
        // the built message.
        this(builder.type, builder.msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MsgCenterNotificationReq)) return false;
        MsgCenterNotificationReq o = (MsgCenterNotificationReq) other;
        return equals(type, o.type) && equals(msg, o.msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = type != null ? type.hashCode() : 0;
            // The multiplier 37 folds msg into the type hash: type 1 with a null msg gives 1*37+0
            // = 37. A result of 0 is never cached and is recomputed on each call.
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MsgCenterNotificationReq> {

        public Integer type;
        public String msg;

        public Builder() {
        }

        public Builder(MsgCenterNotificationReq message) {
            super(message);
            if (message == null) return;
            this.type = message.type;
            this.msg = message.msg;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public MsgCenterNotificationReq build() {
            // Throws when type is null, while msg may stay null.
            checkRequiredFields();
            return new MsgCenterNotificationReq(this);
        }
    }
}
