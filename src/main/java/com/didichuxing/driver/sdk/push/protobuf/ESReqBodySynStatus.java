/*
 * Wire protobuf message with a required order id and a required int32 status. Builder.build()
 * checks both before the private constructor copies them, while the public constructor accepts
 * them unchecked. equals compares the two fields, and hashCode combines them and caches the
 * result.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ESReqBodySynStatus extends Message {
    public static final String DEFAULT_OID = "";
    public static final Integer DEFAULT_STATUS = 0;
    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String oid; // 订单oid
    @ProtoField(tag = 2, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer status;
    
    public ESReqBodySynStatus(String oid, Integer status) {
        this.oid = oid;
        this.status = status;
    }
    
    private ESReqBodySynStatus(Builder builder) {
        this(builder.oid, builder.status);
        setBuilder(builder);
    }
    
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ESReqBodySynStatus)) {
            return false;
        }
        ESReqBodySynStatus other = (ESReqBodySynStatus) obj;
        return equals(this.oid, other.oid) && equals(this.status, other.status);
    }
    
    public final int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Example: oid "a" with status 2 gives 97*37 + 2 = 3591.
        i = ((this.oid != null ? this.oid.hashCode() : 0) * 37) + (this.status != null ? this.status.hashCode() : 0);
        this.hashCode = i;
        return i;
    }
    
    public static final class Builder extends com.squareup.wire.Message.Builder<ESReqBodySynStatus> {
        public String oid;
        public Integer status;

        /**
         * Copies oid and status from an existing message; with null both stay null.
         */
        public Builder(ESReqBodySynStatus synStatus) {
            super(synStatus);
            if (synStatus != null) {
                this.oid = synStatus.oid;
                this.status = synStatus.status;
            }
        }

        public Builder() {
        }

        public final Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public final Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public final ESReqBodySynStatus build() {
            // Throws unless both oid and status are set; here status is marked REQUIRED.
            checkRequiredFields();
            return new ESReqBodySynStatus(this);
        }
    }
}
