package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One line of a realtime fee.
 */
public final class FeeInfoItem extends Message {

    public static final String DEFAULT_FEE_KEY = "";
    public static final String DEFAULT_FEE_LABEL = "";
    public static final Integer DEFAULT_FEE_TYPE = 0;
    public static final String DEFAULT_FEE_VALUE = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String fee_key;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String fee_label;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer fee_type;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String fee_value;

    public FeeInfoItem(String fee_key, String fee_label, Integer fee_type, String fee_value) {
        this.fee_key = fee_key;
        this.fee_label = fee_label;
        this.fee_type = fee_type;
        this.fee_value = fee_value;
    }

    private FeeInfoItem(Builder builder) {
        this(builder.fee_key, builder.fee_label, builder.fee_type, builder.fee_value);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FeeInfoItem)) {
            return false;
        }
        FeeInfoItem o = (FeeInfoItem) other;
        return equals(fee_key, o.fee_key)
                && equals(fee_label, o.fee_label)
                && equals(fee_type, o.fee_type)
                && equals(fee_value, o.fee_value);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (fee_key != null ? fee_key.hashCode() : 0);
            result = result * 37 + (fee_label != null ? fee_label.hashCode() : 0);
            result = result * 37 + (fee_type != null ? fee_type.hashCode() : 0);
            result = result * 37 + (fee_value != null ? fee_value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<FeeInfoItem> {

        public String fee_key;
        public String fee_label;
        public Integer fee_type;
        public String fee_value;

        public Builder() {
        }

        public Builder(FeeInfoItem message) {
            super(message);
            if (message == null) {
                return;
            }
            this.fee_key = message.fee_key;
            this.fee_label = message.fee_label;
            this.fee_type = message.fee_type;
            this.fee_value = message.fee_value;
        }

        public Builder fee_key(String fee_key) {
            this.fee_key = fee_key;
            return this;
        }

        public Builder fee_label(String fee_label) {
            this.fee_label = fee_label;
            return this;
        }

        public Builder fee_type(Integer fee_type) {
            this.fee_type = fee_type;
            return this;
        }

        public Builder fee_value(String fee_value) {
            this.fee_value = fee_value;
            return this;
        }

        @Override
        public FeeInfoItem build() {
            return new FeeInfoItem(this);
        }
    }
}
