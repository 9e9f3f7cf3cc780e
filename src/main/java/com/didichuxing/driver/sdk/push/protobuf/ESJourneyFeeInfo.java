package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Fee of an enterprise trip so far.
 */
public final class ESJourneyFeeInfo extends Message {

    public static final Double DEFAULT_TOTAL_FEE = 0D;
    public static final Double DEFAULT_DISTANCE = 0D;
    public static final Integer DEFAULT_DURATION = 0;

    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double total_fee;

    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double distance;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer duration;

    public ESJourneyFeeInfo(Double total_fee, Double distance, Integer duration) {
        this.total_fee = total_fee;
        this.distance = distance;
        this.duration = duration;
    }

    private ESJourneyFeeInfo(Builder builder) {
        this(builder.total_fee, builder.distance, builder.duration);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ESJourneyFeeInfo)) {
            return false;
        }
        ESJourneyFeeInfo o = (ESJourneyFeeInfo) other;
        return equals(total_fee, o.total_fee)
                && equals(distance, o.distance)
                && equals(duration, o.duration);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (total_fee != null ? total_fee.hashCode() : 0);
            result = result * 37 + (distance != null ? distance.hashCode() : 0);
            result = result * 37 + (duration != null ? duration.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ESJourneyFeeInfo> {

        public Double total_fee;
        public Double distance;
        public Integer duration;

        public Builder() {
        }

        public Builder(ESJourneyFeeInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.total_fee = message.total_fee;
            this.distance = message.distance;
            this.duration = message.duration;
        }

        public Builder total_fee(Double total_fee) {
            this.total_fee = total_fee;
            return this;
        }

        public Builder distance(Double distance) {
            this.distance = distance;
            return this;
        }

        public Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        @Override
        public ESJourneyFeeInfo build() {
            return new ESJourneyFeeInfo(this);
        }
    }
}
