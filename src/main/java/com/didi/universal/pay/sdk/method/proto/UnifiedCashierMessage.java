package com.didi.universal.pay.sdk.method.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Unified-cashier push message (DPush type 2304): the pay result code and message of an order.
 */
public final class UnifiedCashierMessage extends Message {

    public static final Integer DEFAULT_CODE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer code;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String msg;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String data;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String oid;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String product_id;

    public UnifiedCashierMessage(Integer code, String msg, String data, String oid, String product_id) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.oid = oid;
        this.product_id = product_id;
    }

    private UnifiedCashierMessage(Builder builder) {
        this(builder.code, builder.msg, builder.data, builder.oid, builder.product_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UnifiedCashierMessage)) {
            return false;
        }
        UnifiedCashierMessage o = (UnifiedCashierMessage) other;
        return equals(code, o.code) && equals(msg, o.msg) && equals(data, o.data)
                && equals(oid, o.oid) && equals(product_id, o.product_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = code != null ? code.hashCode() : 0;
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            result = result * 37 + (data != null ? data.hashCode() : 0);
            result = result * 37 + (oid != null ? oid.hashCode() : 0);
            result = result * 37 + (product_id != null ? product_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UnifiedCashierMessage> {

        public Integer code;
        public String msg;
        public String data;
        public String oid;
        public String product_id;

        public Builder() {
        }

        public Builder(UnifiedCashierMessage message) {
            super(message);
            if (message == null) {
                return;
            }
            this.code = message.code;
            this.msg = message.msg;
            this.data = message.data;
            this.oid = message.oid;
            this.product_id = message.product_id;
        }

        public Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder product_id(String product_id) {
            this.product_id = product_id;
            return this;
        }

        @Override
        public UnifiedCashierMessage build() {
            return new UnifiedCashierMessage(this);
        }
    }
}
