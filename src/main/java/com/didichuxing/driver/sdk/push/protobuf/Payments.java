package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One payment line of an order total.
 */
public final class Payments extends Message {

    public static final Integer DEFAULT_PAY_TYPE = 0;
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_FEE = "";

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer pay_type;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String title;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String fee;

    public Payments(Integer pay_type, String title, String fee) {
        this.pay_type = pay_type;
        this.title = title;
        this.fee = fee;
    }

    private Payments(Builder builder) {
        this(builder.pay_type, builder.title, builder.fee);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Payments)) {
            return false;
        }
        Payments o = (Payments) other;
        return equals(pay_type, o.pay_type)
                && equals(title, o.title)
                && equals(fee, o.fee);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (pay_type != null ? pay_type.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (fee != null ? fee.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Payments> {

        public Integer pay_type;
        public String title;
        public String fee;

        public Builder() {
        }

        public Builder(Payments message) {
            super(message);
            if (message == null) {
                return;
            }
            this.pay_type = message.pay_type;
            this.title = message.title;
            this.fee = message.fee;
        }

        public Builder pay_type(Integer pay_type) {
            this.pay_type = pay_type;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder fee(String fee) {
            this.fee = fee;
            return this;
        }

        @Override
        public Payments build() {
            return new Payments(this);
        }
    }
}
