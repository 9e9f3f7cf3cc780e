/*
 * Wire protobuf message with a single required order id string, which alone decides its equality
 * and hash; it is made directly or through Builder.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ESReqBodyQueryPayStatus extends Message {
    public static final String DEFAULT_OID = "";
    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String oid; // 订单oid
    
    public ESReqBodyQueryPayStatus(String oid) {
        this.oid = oid;
    }
    
    private ESReqBodyQueryPayStatus(Builder builder) {
        this(builder.oid);
        setBuilder(builder);
    }
    
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ESReqBodyQueryPayStatus)) {
            return false;
        }
        return equals(this.oid, ((ESReqBodyQueryPayStatus) obj).oid);
    }
    
    public final int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // The hash is just oid's hash: "a" gives 97. A null oid gives 0, which is also the "not
        // computed" marker, so it is recomputed on every call.
        i = this.oid != null ? this.oid.hashCode() : 0;
        this.hashCode = i;
        return i;
    }
    
    public static final class Builder extends com.squareup.wire.Message.Builder<ESReqBodyQueryPayStatus> {
        public String oid;
        
        /**
         * Copies the oid of an existing message; with null the builder starts empty.
         */
        public Builder(ESReqBodyQueryPayStatus status) {
            super(status);
            if (status != null) {
                this.oid = status.oid;
            }
        }
        
        public Builder() {
        }
        
        public final Builder oid(String oid) {
            this.oid = oid;
            return this;
        }
        
        public final ESReqBodyQueryPayStatus build() {
            // Throws if oid was never set, so a message from Builder always has an order id.
            checkRequiredFields();
            return new ESReqBodyQueryPayStatus(this);
        }
    }
}
