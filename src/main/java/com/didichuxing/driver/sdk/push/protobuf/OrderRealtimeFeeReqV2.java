package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Realtime fee push of an order.
 */
public final class OrderRealtimeFeeReqV2 extends Message {

    public static final String DEFAULT_OID = "";
    public static final String DEFAULT_TOTAL_FEE = "";
    public static final List<FeeInfoItem> DEFAULT_FEE_INFO = Collections.emptyList();
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final String DEFAULT_PLUTUS_DATA = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String oid;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String total_fee;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = FeeInfoItem.class)
    public final List<FeeInfoItem> fee_info;

    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long timestamp;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String plutus_data;

    public OrderRealtimeFeeReqV2(String oid, String total_fee, List<FeeInfoItem> fee_info, Long timestamp, String plutus_data) {
        this.oid = oid;
        this.total_fee = total_fee;
        this.fee_info = immutableCopyOf(fee_info);
        this.timestamp = timestamp;
        this.plutus_data = plutus_data;
    }

    private OrderRealtimeFeeReqV2(Builder builder) {
        this(builder.oid, builder.total_fee, builder.fee_info, builder.timestamp, builder.plutus_data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof OrderRealtimeFeeReqV2)) {
            return false;
        }
        OrderRealtimeFeeReqV2 o = (OrderRealtimeFeeReqV2) other;
        return equals(oid, o.oid)
                && equals(total_fee, o.total_fee)
                && equals(fee_info, o.fee_info)
                && equals(timestamp, o.timestamp)
                && equals(plutus_data, o.plutus_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (oid != null ? oid.hashCode() : 0);
            result = result * 37 + (total_fee != null ? total_fee.hashCode() : 0);
            result = result * 37 + (fee_info != null ? fee_info.hashCode() : 1);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (plutus_data != null ? plutus_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OrderRealtimeFeeReqV2> {

        public String oid;
        public String total_fee;
        public List<FeeInfoItem> fee_info;
        public Long timestamp;
        public String plutus_data;

        public Builder() {
        }

        public Builder(OrderRealtimeFeeReqV2 message) {
            super(message);
            if (message == null) {
                return;
            }
            this.oid = message.oid;
            this.total_fee = message.total_fee;
            this.fee_info = copyOf(message.fee_info);
            this.timestamp = message.timestamp;
            this.plutus_data = message.plutus_data;
        }

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder total_fee(String total_fee) {
            this.total_fee = total_fee;
            return this;
        }

        public Builder fee_info(List<FeeInfoItem> fee_info) {
            this.fee_info = checkForNulls(fee_info);
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder plutus_data(String plutus_data) {
            this.plutus_data = plutus_data;
            return this;
        }

        @Override
        public OrderRealtimeFeeReqV2 build() {
            checkRequiredFields();
            return new OrderRealtimeFeeReqV2(this);
        }
    }
}
