package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Push telling the driver an order was cancelled by the passenger.
 */
public final class DriverOrderCancelledReq extends Message {

    public static final String DEFAULT_OID = "";
    public static final String DEFAULT_MSG = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String oid;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String msg;

    public DriverOrderCancelledReq(String oid, String msg) {
        this.oid = oid;
        this.msg = msg;
    }

    private DriverOrderCancelledReq(Builder builder) {
        this(builder.oid, builder.msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverOrderCancelledReq)) {
            return false;
        }
        DriverOrderCancelledReq o = (DriverOrderCancelledReq) other;
        return equals(oid, o.oid)
                && equals(msg, o.msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (oid != null ? oid.hashCode() : 0);
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverOrderCancelledReq> {

        public String oid;
        public String msg;

        public Builder() {
        }

        public Builder(DriverOrderCancelledReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.oid = message.oid;
            this.msg = message.msg;
        }

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public DriverOrderCancelledReq build() {
            checkRequiredFields();
            return new DriverOrderCancelledReq(this);
        }
    }
}
