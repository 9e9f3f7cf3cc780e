package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Position of a peer (another passenger or driver of the same trip) sent down by the coordinate server.
 */
public final class PeerCoordinateInfo extends Message {

    public static final Boolean DEFAULT_IS_ARRIVED_LIMITED = false;
    public static final Integer DEFAULT_DISTANCE = 0;
    public static final String DEFAULT_LOCAL_ID = "";

    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final Coordinate coordinate;

    @ProtoField(tag = 2, type = Message.Datatype.BOOL)
    public final Boolean is_arrived_limited;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer distance;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String local_id;

    public PeerCoordinateInfo(Coordinate coordinate, Boolean is_arrived_limited, Integer distance, String local_id) {
        this.coordinate = coordinate;
        this.is_arrived_limited = is_arrived_limited;
        this.distance = distance;
        this.local_id = local_id;
    }

    private PeerCoordinateInfo(Builder builder) {
        this(builder.coordinate, builder.is_arrived_limited, builder.distance, builder.local_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PeerCoordinateInfo)) {
            return false;
        }
        PeerCoordinateInfo o = (PeerCoordinateInfo) other;
        return equals(coordinate, o.coordinate)
                && equals(is_arrived_limited, o.is_arrived_limited)
                && equals(distance, o.distance)
                && equals(local_id, o.local_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (coordinate != null ? coordinate.hashCode() : 0);
            result = result * 37 + (is_arrived_limited != null ? is_arrived_limited.hashCode() : 0);
            result = result * 37 + (distance != null ? distance.hashCode() : 0);
            result = result * 37 + (local_id != null ? local_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PeerCoordinateInfo> {

        public Coordinate coordinate;
        public Boolean is_arrived_limited;
        public Integer distance;
        public String local_id;

        public Builder() {
        }

        public Builder(PeerCoordinateInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.coordinate = message.coordinate;
            this.is_arrived_limited = message.is_arrived_limited;
            this.distance = message.distance;
            this.local_id = message.local_id;
        }

        public Builder coordinate(Coordinate coordinate) {
            this.coordinate = coordinate;
            return this;
        }

        public Builder is_arrived_limited(Boolean is_arrived_limited) {
            this.is_arrived_limited = is_arrived_limited;
            return this;
        }

        public Builder distance(Integer distance) {
            this.distance = distance;
            return this;
        }

        public Builder local_id(String local_id) {
            this.local_id = local_id;
            return this;
        }

        @Override
        public PeerCoordinateInfo build() {
            checkRequiredFields();
            return new PeerCoordinateInfo(this);
        }
    }
}
