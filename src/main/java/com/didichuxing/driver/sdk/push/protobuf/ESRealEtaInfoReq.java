/*
 * Wire protobuf message that carries an order's remaining time and remaining distance as strings,
 * keyed by order id. A message is made through the public constructor or through Builder, whose
 * build() checks the required fields before calling the private constructor. equals and hashCode
 * both walk the three fields in tag order, and hashCode caches its result in the inherited
 * hashCode field.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ESRealEtaInfoReq extends Message {
    /**
     * Declared proto defaults; neither constructor fills them in, so a field that was never set
     * stays null.
     */
    public static final String DEFAULT_LEFT_DISTANCE = "";
    public static final String DEFAULT_LEFT_TIME = "";
    public static final String DEFAULT_OID = "";
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String left_distance; // 剩余距离
    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String left_time; // 剩余时间
    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String oid; // 订单oid
    
    public ESRealEtaInfoReq(String oid, String left_time, String left_distance) {
        this.oid = oid;
        this.left_time = left_time;
        this.left_distance = left_distance;
    }
    
    /**
     * Java needs the this(...) call first; setBuilder then carries the builder's unknown fields
     * over to the message.
     */
    private ESRealEtaInfoReq(Builder builder) {
        this(builder.oid, builder.left_time, builder.left_distance);
        setBuilder(builder);
    }
    
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ESRealEtaInfoReq)) {
            return false;
        }
        ESRealEtaInfoReq req = (ESRealEtaInfoReq) obj;
        return equals(this.oid, req.oid) && equals(this.left_time, req.left_time) && equals(this.left_distance, req.left_distance);
    }
    
    public final int hashCode() {
        // Zero marks "not computed yet", so a message whose hash really is 0, such as one with all
        // fields null, recomputes it on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int leftDistanceHash = 0;
        // Each field folds in as hash*37 + fieldHash, with null counting as 0: oid "a" with the
        // other two null gives 97*37 = 3589, then 3589*37 = 132793.
        int hashCode = ((this.oid != null ? this.oid.hashCode() : 0) * 37) + (this.left_time != null ? this.left_time.hashCode() : 0);
        if (this.left_distance != null) {
            leftDistanceHash = this.left_distance.hashCode();
        }
        hashCode = (hashCode * 37) + leftDistanceHash;
        this.hashCode = hashCode;
        return hashCode;
    }
    
    public static final class Builder extends com.squareup.wire.Message.Builder<ESRealEtaInfoReq> {
        public String left_distance;
        
        public String left_time;
        
        public String oid;
        
        /**
         * Seeds the builder from an existing message so it can be edited; a null argument leaves
         * every field null.
         */
        public Builder(ESRealEtaInfoReq req) {
            super(req);
            if (req != null) {
                this.oid = req.oid;
                this.left_time = req.left_time;
                this.left_distance = req.left_distance;
            }
        }
        
        public Builder() {
        }
        
        public final Builder oid(String oid) {
            this.oid = oid;
            return this;
        }
        
        public final Builder left_time(String left_time) {
            this.left_time = left_time;
            return this;
        }
        
        public final Builder left_distance(String left_distance) {
            this.left_distance = left_distance;
            return this;
        }
        
        public final ESRealEtaInfoReq build() {
            // Throws if oid or left_time is still null; left_distance is optional.
            checkRequiredFields();
            return new ESRealEtaInfoReq(this);
        }
    }
}
