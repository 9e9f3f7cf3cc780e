/*
 * Wire protobuf message whose only field is a required order id string; equality, hashing and the
 * builder all revolve around that one value.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ESReqBodyWaitRsp extends Message {
    public static final String DEFAULT_OID = "";
    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String oid; // 订单oid
    
    public ESReqBodyWaitRsp(String oid) {
        this.oid = oid;
    }
    
    private ESReqBodyWaitRsp(Builder builder) {
        this(builder.oid);
        setBuilder(builder);
    }
    
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ESReqBodyWaitRsp)) {
            return false;
        }
        return equals(this.oid, ((ESReqBodyWaitRsp) obj).oid);
    }
    
    public final int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // oid "a" hashes to 97. A null oid gives 0, the "not computed" marker, so the hash is
        // recomputed on each call.
        i = this.oid != null ? this.oid.hashCode() : 0;
        this.hashCode = i;
        return i;
    }
    
    public static final class Builder extends com.squareup.wire.Message.Builder<ESReqBodyWaitRsp> {
        public String oid;
        
        public Builder(ESReqBodyWaitRsp rsp) {
            super(rsp);
            if (rsp != null) {
                this.oid = rsp.oid;
            }
        }
        
        public Builder() {
        }
        
        public final Builder oid(String oid) {
            this.oid = oid;
            return this;
        }
        
        public final ESReqBodyWaitRsp build() {
            // Throws if oid is null, so a message from Builder always has one.
            checkRequiredFields();
            return new ESReqBodyWaitRsp(this);
        }
    }
}
