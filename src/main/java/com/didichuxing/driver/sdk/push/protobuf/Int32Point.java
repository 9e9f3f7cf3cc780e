/*
 * An immutable Wire protobuf pair of required signed 32-bit values, lat and lng. Instances come
 * from the unchecked public constructor or from Builder, whose build() rejects a null coordinate;
 * equals and hashCode compare both values, and the hash is cached after first use.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Int32Point extends Message {
    public static final Integer DEFAULT_LAT = 0;
    public static final Integer DEFAULT_LNG = DEFAULT_LAT;
    /**
     * INT32 is signed, so negative values are valid on the wire.
     */
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer lat;
    @ProtoField(tag = 2, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer lng;

    public Int32Point(Integer lat, Integer lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Used only by build(): it copies both values, then setBuilder hands the builder's unknown
     * fields to the base Message.
     */
    private Int32Point(Builder builder) {
        this(builder.lat, builder.lng);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Int32Point)) {
            return false;
        } else {
            Int32Point point = (Int32Point) other;
            return equals(this.lat, point.lat) && equals(this.lng, point.lng);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int latHash = this.lat != null ? this.lat.hashCode() : 0;
            int lngHash = this.lng != null ? this.lng.hashCode() : 0;
            // For example, lat=1, lng=2 gives 1*37+2 = 39, while lat=0, lng=0 gives 0, which is
            // never cached and is recomputed on each call.
            result = latHash * 37 + lngHash;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<Int32Point> {
        public Integer lat;
        public Integer lng;

        public Builder() {
        }

        /**
         * A copy constructor for editing; a null source leaves both values null.
         */
        public Builder(Int32Point point) {
            super(point);
            if (point != null) {
                this.lat = point.lat;
                this.lng = point.lng;
            }

        }

        public Builder lat(Integer lat) {
            this.lat = lat;
            return this;
        }

        public Builder lng(Integer lng) {
            this.lng = lng;
            return this;
        }

        public Int32Point build() {
            // This throws if either lat or lng is still null.
            this.checkRequiredFields();
            return new Int32Point(this);
        }
    }
}
