package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Realtime fee push of a carpool travel.
 */
public final class TravelRealtimeFeeReqV2 extends Message {

    public static final String DEFAULT_TRAVEL_ID = "";
    public static final String DEFAULT_TRAVEL_TOTAL_FEE = "";
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final String DEFAULT_PLUTUS_DATA = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String travel_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String travel_total_fee;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long timestamp;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String plutus_data;

    public TravelRealtimeFeeReqV2(String travel_id, String travel_total_fee, Long timestamp, String plutus_data) {
        this.travel_id = travel_id;
        this.travel_total_fee = travel_total_fee;
        this.timestamp = timestamp;
        this.plutus_data = plutus_data;
    }

    private TravelRealtimeFeeReqV2(Builder builder) {
        this(builder.travel_id, builder.travel_total_fee, builder.timestamp, builder.plutus_data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TravelRealtimeFeeReqV2)) {
            return false;
        }
        TravelRealtimeFeeReqV2 o = (TravelRealtimeFeeReqV2) other;
        return equals(travel_id, o.travel_id)
                && equals(travel_total_fee, o.travel_total_fee)
                && equals(timestamp, o.timestamp)
                && equals(plutus_data, o.plutus_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (travel_id != null ? travel_id.hashCode() : 0);
            result = result * 37 + (travel_total_fee != null ? travel_total_fee.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (plutus_data != null ? plutus_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TravelRealtimeFeeReqV2> {

        public String travel_id;
        public String travel_total_fee;
        public Long timestamp;
        public String plutus_data;

        public Builder() {
        }

        public Builder(TravelRealtimeFeeReqV2 message) {
            super(message);
            if (message == null) {
                return;
            }
            this.travel_id = message.travel_id;
            this.travel_total_fee = message.travel_total_fee;
            this.timestamp = message.timestamp;
            this.plutus_data = message.plutus_data;
        }

        public Builder travel_id(String travel_id) {
            this.travel_id = travel_id;
            return this;
        }

        public Builder travel_total_fee(String travel_total_fee) {
            this.travel_total_fee = travel_total_fee;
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
        public TravelRealtimeFeeReqV2 build() {
            checkRequiredFields();
            return new TravelRealtimeFeeReqV2(this);
        }
    }
}
