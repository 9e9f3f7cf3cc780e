package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Extra per-point map data of an uploaded track point: the raw fix it came from.
 */
public final class MapTrackExtraPointData extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double lng;

    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double lat;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long timestamp;

    public MapTrackExtraPointData(Double lng, Double lat, Long timestamp) {
        this.lng = lng;
        this.lat = lat;
        this.timestamp = timestamp;
    }

    private MapTrackExtraPointData(Builder builder) {
        this(builder.lng, builder.lat, builder.timestamp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MapTrackExtraPointData)) {
            return false;
        }
        MapTrackExtraPointData o = (MapTrackExtraPointData) other;
        return equals(lng, o.lng)
                && equals(lat, o.lat)
                && equals(timestamp, o.timestamp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (lng != null ? lng.hashCode() : 0);
            result = result * 37 + (lat != null ? lat.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MapTrackExtraPointData> {

        public Double lng;
        public Double lat;
        public Long timestamp;

        public Builder() {
        }

        public Builder(MapTrackExtraPointData message) {
            super(message);
            if (message == null) {
                return;
            }
            this.lng = message.lng;
            this.lat = message.lat;
            this.timestamp = message.timestamp;
        }

        public Builder lng(Double lng) {
            this.lng = lng;
            return this;
        }

        public Builder lat(Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public MapTrackExtraPointData build() {
            return new MapTrackExtraPointData(this);
        }
    }

}
