// Stand-in for the DiDi driver navigation protocol's DoublePoint (maker SDK, Wire 1.x, not in the tree): a position fix of the driver.
package com.didi.map.sdk.proto.driver;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DoublePoint extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.FLOAT)
    public final Float lat;

    @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
    public final Float lng;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer speed;

    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final Double accuracy;

    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long timestamp;

    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final Long gpsTimestamp;

    @ProtoField(tag = 7, type = Message.Datatype.ENUM)
    public final LocationSource gpsSource;

    public DoublePoint(Float lat, Float lng, Integer speed, Double accuracy, Long timestamp, Long gpsTimestamp, LocationSource gpsSource) {
        this.lat = lat;
        this.lng = lng;
        this.speed = speed;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
        this.gpsTimestamp = gpsTimestamp;
        this.gpsSource = gpsSource;
    }

    private DoublePoint(Builder builder) {
        this(builder.lat, builder.lng, builder.speed, builder.accuracy, builder.timestamp, builder.gpsTimestamp, builder.gpsSource);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DoublePoint)) {
            return false;
        }
        DoublePoint o = (DoublePoint) other;
        return equals(lat, o.lat) && equals(lng, o.lng) && equals(speed, o.speed) && equals(accuracy, o.accuracy) && equals(timestamp, o.timestamp) && equals(gpsTimestamp, o.gpsTimestamp) && equals(gpsSource, o.gpsSource);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (lat != null ? lat.hashCode() : 0);
            result = result * 37 + (lng != null ? lng.hashCode() : 0);
            result = result * 37 + (speed != null ? speed.hashCode() : 0);
            result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (gpsTimestamp != null ? gpsTimestamp.hashCode() : 0);
            result = result * 37 + (gpsSource != null ? gpsSource.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DoublePoint> {
        public Float lat;
        public Float lng;
        public Integer speed;
        public Double accuracy;
        public Long timestamp;
        public Long gpsTimestamp;
        public LocationSource gpsSource;

        public Builder() {
        }

        public Builder(DoublePoint message) {
            super(message);
            if (message == null) {
                return;
            }
            this.lat = message.lat;
            this.lng = message.lng;
            this.speed = message.speed;
            this.accuracy = message.accuracy;
            this.timestamp = message.timestamp;
            this.gpsTimestamp = message.gpsTimestamp;
            this.gpsSource = message.gpsSource;
        }

        @Override
        public DoublePoint build() {
            return new DoublePoint(this);
        }
    }
}
