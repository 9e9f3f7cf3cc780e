/*
 * Wire protobuf message that carries an order id and two coordinate pairs as boxed doubles, a
 * start point (flat, flng) and a target point (tflat, tflng). All five fields are required:
 * Builder collects them and build() refuses if any is null, then the private constructor copies
 * them along with the builder's unknown fields. equals compares all five in tag order. hashCode
 * folds them with multiplier 37 and caches the result.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ESReqBodyRealEtaInfo extends Message {
    public static final String DEFAULT_OID = "";
    /**
     * The four coordinate defaults are chained, so all of them refer to the same boxed 0.0. The
     * constructors never apply them.
     */
    public static final Double DEFAULT_FLAT = 0.0;
    public static final Double DEFAULT_FLNG = DEFAULT_FLAT;
    public static final Double DEFAULT_TFLAT = DEFAULT_FLNG;
    public static final Double DEFAULT_TFLNG = DEFAULT_TFLAT;
    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
    public final Double flat; // 起始纬度
    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
    public final Double flng; // 起始经度
    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String oid; // 订单oid
    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
    public final Double tflat; // 目的纬度
    @ProtoField(tag = 5, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
    public final Double tflng; // 目的经度
    
    public ESReqBodyRealEtaInfo(String oid, Double flat, Double flng, Double tflat, Double tflng) {
        this.oid = oid;
        this.flat = flat;
        this.flng = flng;
        this.tflat = tflat;
        this.tflng = tflng;
    }
    
    private ESReqBodyRealEtaInfo(Builder builder) {
        this(builder.oid, builder.flat, builder.flng, builder.tflat, builder.tflng);
        setBuilder(builder);
    }
    
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ESReqBodyRealEtaInfo)) {
            return false;
        }
        ESReqBodyRealEtaInfo info = (ESReqBodyRealEtaInfo) obj;
        // Double.equals compares bit patterns, so 0.0 and -0.0 count as different and NaN equals
        // NaN here.
        return equals(this.oid, info.oid) && equals(this.flat, info.flat) && equals(this.flng, info.flng) && equals(this.tflat, info.tflat) && equals(this.tflng, info.tflng);
    }
    
    public final int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int tflngHash = 0;
        // oid, flat and flng are folded and the sum is already multiplied by 37. Adding tflat's
        // hash on the next line finishes the fourth step, and tflng is folded last, which gives
        // the same hash*37 + field chain as the other messages.
        int hashCode = (((((this.oid != null ? this.oid.hashCode() : 0) * 37) + (this.flat != null ? this.flat.hashCode() : 0)) * 37) + (this.flng != null ? this.flng.hashCode() : 0)) * 37;
        i = (this.tflat != null ? this.tflat.hashCode() : 0) + hashCode;
        if (this.tflng != null) {
            tflngHash = this.tflng.hashCode();
        }
        i = (i * 37) + tflngHash;
        this.hashCode = i;
        return i;
    }
    
    public static final class Builder extends com.squareup.wire.Message.Builder<ESReqBodyRealEtaInfo> {
        public Double flat;
        
        public Double flng;
        
        public String oid;
        
        public Double tflat;
        
        public Double tflng;
        
        /**
         * Copies all five values from an existing message; with null every field stays null.
         */
        public Builder(ESReqBodyRealEtaInfo info) {
            super(info);
            if (info != null) {
                this.oid = info.oid;
                this.flat = info.flat;
                this.flng = info.flng;
                this.tflat = info.tflat;
                this.tflng = info.tflng;
            }
        }
        
        public Builder() {
        }
        
        public final Builder oid(String oid) {
            this.oid = oid;
            return this;
        }
        
        public final Builder flat(Double flat) {
            this.flat = flat;
            return this;
        }
        
        public final Builder flng(Double flng) {
            this.flng = flng;
            return this;
        }
        
        public final Builder tflat(Double tflat) {
            this.tflat = tflat;
            return this;
        }
        
        public final Builder tflng(Double tflng) {
            this.tflng = tflng;
            return this;
        }
        
        public final ESReqBodyRealEtaInfo build() {
            // Throws if any of the five is null. Since no defaults are filled in, each setter must
            // be called, or the builder must be seeded from a message.
            checkRequiredFields();
            return new ESReqBodyRealEtaInfo(this);
        }
    }
}
