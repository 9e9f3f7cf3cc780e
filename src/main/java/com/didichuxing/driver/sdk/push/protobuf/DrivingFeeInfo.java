package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Fee of a trip so far.
 */
public final class DrivingFeeInfo extends Message {

    public static final String DEFAULT_TOTAL_FEE = "";
    public static final Double DEFAULT_DISTANCE = 0D;
    public static final Integer DEFAULT_TIME = 0;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String total_fee;

    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double distance;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer time;

    public DrivingFeeInfo(String total_fee, Double distance, Integer time) {
        this.total_fee = total_fee;
        this.distance = distance;
        this.time = time;
    }

    private DrivingFeeInfo(Builder builder) {
        this(builder.total_fee, builder.distance, builder.time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DrivingFeeInfo)) {
            return false;
        }
        DrivingFeeInfo o = (DrivingFeeInfo) other;
        return equals(total_fee, o.total_fee)
                && equals(distance, o.distance)
                && equals(time, o.time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (total_fee != null ? total_fee.hashCode() : 0);
            result = result * 37 + (distance != null ? distance.hashCode() : 0);
            result = result * 37 + (time != null ? time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DrivingFeeInfo> {

        public String total_fee;
        public Double distance;
        public Integer time;

        public Builder() {
        }

        public Builder(DrivingFeeInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.total_fee = message.total_fee;
            this.distance = message.distance;
            this.time = message.time;
        }

        public Builder total_fee(String total_fee) {
            this.total_fee = total_fee;
            return this;
        }

        public Builder distance(Double distance) {
            this.distance = distance;
            return this;
        }

        public Builder time(Integer time) {
            this.time = time;
            return this;
        }

        @Override
        public DrivingFeeInfo build() {
            return new DrivingFeeInfo(this);
        }
    }
}
