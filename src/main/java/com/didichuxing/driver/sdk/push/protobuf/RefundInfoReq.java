package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Refund part of an order total.
 */
public final class RefundInfoReq extends Message {

    public static final String DEFAULT_REFUND_TITLE = "";
    public static final String DEFAULT_REFUND_FEE = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String refund_title;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String refund_fee;

    public RefundInfoReq(String refund_title, String refund_fee) {
        this.refund_title = refund_title;
        this.refund_fee = refund_fee;
    }

    private RefundInfoReq(Builder builder) {
        this(builder.refund_title, builder.refund_fee);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RefundInfoReq)) {
            return false;
        }
        RefundInfoReq o = (RefundInfoReq) other;
        return equals(refund_title, o.refund_title)
                && equals(refund_fee, o.refund_fee);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (refund_title != null ? refund_title.hashCode() : 0);
            result = result * 37 + (refund_fee != null ? refund_fee.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RefundInfoReq> {

        public String refund_title;
        public String refund_fee;

        public Builder() {
        }

        public Builder(RefundInfoReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.refund_title = message.refund_title;
            this.refund_fee = message.refund_fee;
        }

        public Builder refund_title(String refund_title) {
            this.refund_title = refund_title;
            return this;
        }

        public Builder refund_fee(String refund_fee) {
            this.refund_fee = refund_fee;
            return this;
        }

        @Override
        public RefundInfoReq build() {
            return new RefundInfoReq(this);
        }
    }
}
