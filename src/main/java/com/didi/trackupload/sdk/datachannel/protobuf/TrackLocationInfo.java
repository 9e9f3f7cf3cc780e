package com.didi.trackupload.sdk.datachannel.protobuf;

import com.garvidor.didi.protobuf.MapTrackExtraMessageData;
import com.garvidor.didi.protobuf.MapTrackExtraPointData;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One track point uploaded by the track channel; timestamps in seconds, timestamp64_loc in milliseconds.
 */
public final class TrackLocationInfo extends Message {

    public static final Double DEFAULT_LNG = 0D;
    public static final Double DEFAULT_LAT = 0D;
    public static final Double DEFAULT_ACCURACY = 0D;
    public static final Double DEFAULT_DIRECTION = 0D;
    public static final Double DEFAULT_SPEED = 0D;
    public static final Float DEFAULT_ALTITUDE = 0F;
    public static final Integer DEFAULT_TIMESTAMP_LOC = 0;
    public static final Long DEFAULT_TIMESTAMP64_LOC = 0L;
    public static final Integer DEFAULT_TIMESTAMP_MOBILE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double lng;

    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double lat;

    @ProtoField(tag = 3, type = Message.Datatype.ENUM)
    public final CoordinateType coordType;

    @ProtoField(tag = 4, type = Message.Datatype.ENUM)
    public final LocationType locType;

    @ProtoField(tag = 5, type = Message.Datatype.DOUBLE)
    public final Double accuracy;

    @ProtoField(tag = 6, type = Message.Datatype.DOUBLE)
    public final Double direction;

    @ProtoField(tag = 7, type = Message.Datatype.DOUBLE)
    public final Double speed;

    @ProtoField(tag = 8, type = Message.Datatype.FLOAT)
    public final Float altitude;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer timestamp_loc;

    @ProtoField(tag = 10, type = Message.Datatype.INT64)
    public final Long timestamp64_loc;

    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final Integer timestamp_mobile;

    @ProtoField(tag = 12)
    public final MapTrackExtraMessageData map_extra_message_data;

    @ProtoField(tag = 13)
    public final MapTrackExtraPointData map_extra_point_data;

    public TrackLocationInfo(Double lng, Double lat, CoordinateType coordType, LocationType locType, Double accuracy, Double direction, Double speed, Float altitude, Integer timestamp_loc, Long timestamp64_loc, Integer timestamp_mobile, MapTrackExtraMessageData map_extra_message_data, MapTrackExtraPointData map_extra_point_data) {
        this.lng = lng;
        this.lat = lat;
        this.coordType = coordType;
        this.locType = locType;
        this.accuracy = accuracy;
        this.direction = direction;
        this.speed = speed;
        this.altitude = altitude;
        this.timestamp_loc = timestamp_loc;
        this.timestamp64_loc = timestamp64_loc;
        this.timestamp_mobile = timestamp_mobile;
        this.map_extra_message_data = map_extra_message_data;
        this.map_extra_point_data = map_extra_point_data;
    }

    private TrackLocationInfo(Builder builder) {
        this(builder.lng, builder.lat, builder.coordType, builder.locType, builder.accuracy, builder.direction, builder.speed, builder.altitude, builder.timestamp_loc, builder.timestamp64_loc, builder.timestamp_mobile, builder.map_extra_message_data, builder.map_extra_point_data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TrackLocationInfo)) {
            return false;
        }
        TrackLocationInfo o = (TrackLocationInfo) other;
        return equals(lng, o.lng)
                && equals(lat, o.lat)
                && equals(coordType, o.coordType)
                && equals(locType, o.locType)
                && equals(accuracy, o.accuracy)
                && equals(direction, o.direction)
                && equals(speed, o.speed)
                && equals(altitude, o.altitude)
                && equals(timestamp_loc, o.timestamp_loc)
                && equals(timestamp64_loc, o.timestamp64_loc)
                && equals(timestamp_mobile, o.timestamp_mobile)
                && equals(map_extra_message_data, o.map_extra_message_data)
                && equals(map_extra_point_data, o.map_extra_point_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (lng != null ? lng.hashCode() : 0);
            result = result * 37 + (lat != null ? lat.hashCode() : 0);
            result = result * 37 + (coordType != null ? coordType.hashCode() : 0);
            result = result * 37 + (locType != null ? locType.hashCode() : 0);
            result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
            result = result * 37 + (direction != null ? direction.hashCode() : 0);
            result = result * 37 + (speed != null ? speed.hashCode() : 0);
            result = result * 37 + (altitude != null ? altitude.hashCode() : 0);
            result = result * 37 + (timestamp_loc != null ? timestamp_loc.hashCode() : 0);
            result = result * 37 + (timestamp64_loc != null ? timestamp64_loc.hashCode() : 0);
            result = result * 37 + (timestamp_mobile != null ? timestamp_mobile.hashCode() : 0);
            result = result * 37 + (map_extra_message_data != null ? map_extra_message_data.hashCode() : 0);
            result = result * 37 + (map_extra_point_data != null ? map_extra_point_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TrackLocationInfo> {

        public Double lng;
        public Double lat;
        public CoordinateType coordType;
        public LocationType locType;
        public Double accuracy;
        public Double direction;
        public Double speed;
        public Float altitude;
        public Integer timestamp_loc;
        public Long timestamp64_loc;
        public Integer timestamp_mobile;
        public MapTrackExtraMessageData map_extra_message_data;
        public MapTrackExtraPointData map_extra_point_data;

        public Builder() {
        }

        public Builder(TrackLocationInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.lng = message.lng;
            this.lat = message.lat;
            this.coordType = message.coordType;
            this.locType = message.locType;
            this.accuracy = message.accuracy;
            this.direction = message.direction;
            this.speed = message.speed;
            this.altitude = message.altitude;
            this.timestamp_loc = message.timestamp_loc;
            this.timestamp64_loc = message.timestamp64_loc;
            this.timestamp_mobile = message.timestamp_mobile;
            this.map_extra_message_data = message.map_extra_message_data;
            this.map_extra_point_data = message.map_extra_point_data;
        }

        public Builder lng(Double lng) {
            this.lng = lng;
            return this;
        }

        public Builder lat(Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder coordType(CoordinateType coordType) {
            this.coordType = coordType;
            return this;
        }

        public Builder locType(LocationType locType) {
            this.locType = locType;
            return this;
        }

        public Builder accuracy(Double accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder direction(Double direction) {
            this.direction = direction;
            return this;
        }

        public Builder speed(Double speed) {
            this.speed = speed;
            return this;
        }

        public Builder altitude(Float altitude) {
            this.altitude = altitude;
            return this;
        }

        public Builder timestamp_loc(Integer timestamp_loc) {
            this.timestamp_loc = timestamp_loc;
            return this;
        }

        public Builder timestamp64_loc(Long timestamp64_loc) {
            this.timestamp64_loc = timestamp64_loc;
            return this;
        }

        public Builder timestamp_mobile(Integer timestamp_mobile) {
            this.timestamp_mobile = timestamp_mobile;
            return this;
        }

        public Builder map_extra_message_data(MapTrackExtraMessageData map_extra_message_data) {
            this.map_extra_message_data = map_extra_message_data;
            return this;
        }

        public Builder map_extra_point_data(MapTrackExtraPointData map_extra_point_data) {
            this.map_extra_point_data = map_extra_point_data;
            return this;
        }

        @Override
        public TrackLocationInfo build() {
            return new TrackLocationInfo(this);
        }
    }
}
