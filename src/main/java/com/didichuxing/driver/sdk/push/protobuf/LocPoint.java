/*
 * An immutable Wire protobuf pair of required double values, lat and lng. Instances come from the
 * unchecked public constructor or from Builder, whose build() rejects a null value; equals and
 * hashCode compare both doubles, and the hash is cached after first use.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LocPoint extends Message {
    /**
     * The constructors do not apply these defaults, and both constants share the same 0.0 value.
     */
    public static final Double DEFAULT_LAT = 0.0D;
    public static final Double DEFAULT_LNG = DEFAULT_LAT;
    /**
     * DOUBLE is a fixed 64-bit field on the wire, so every value costs eight bytes whatever its
     * size.
     */
    @ProtoField(tag = 1, type = Datatype.DOUBLE, label = Label.REQUIRED)
    public final Double lat;
    @ProtoField(tag = 2, type = Datatype.DOUBLE, label = Label.REQUIRED)
    public final Double lng;

    public LocPoint(Double lat, Double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    private LocPoint(LocPoint.Builder builder) {
        this(builder.lat, builder.lng);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LocPoint)) {
            return false;
        } else {
            LocPoint point = (LocPoint) other;
            // Comparison goes through Double.equals, which compares bit patterns, so 0.0 and -0.0
            // differ while NaN equals NaN.
            return equals(this.lat, point.lat) && equals(this.lng, point.lng);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int latHash = this.lat != null ? this.lat.hashCode() : 0;
            int lngHash = this.lng != null ? this.lng.hashCode() : 0;
            // Double.hashCode folds the 64-bit pattern into an int, so nearby coordinates need not
            // have nearby hashes; the two are then combined as latHash*37 + lngHash.
            result = latHash * 37 + lngHash;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<LocPoint> {
        public Double lat;
        public Double lng;

        public Builder() {
        }

        /**
         * A copy constructor for editing; a null source leaves both values null.
         */
        public Builder(LocPoint point) {
            super(point);
            if (point != null) {
                this.lat = point.lat;
                this.lng = point.lng;
            }

        }

        public LocPoint.Builder lat(Double lat) {
            this.lat = lat;
            return this;
        }

        public LocPoint.Builder lng(Double lng) {
            this.lng = lng;
            return this;
        }

        public LocPoint build() {
            // This throws if lat or lng is still null, before any point is created.
            this.checkRequiredFields();
            return new LocPoint(this);
        }
    }
}
