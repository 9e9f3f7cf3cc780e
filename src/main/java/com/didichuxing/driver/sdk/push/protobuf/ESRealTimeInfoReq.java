/*
 * Wire protobuf message that pairs an order id with a fee-info message and a repeated list of
 * location entries. The builder collects the three values and build() rejects a missing oid or
 * fee_info. The message constructor then stores the list through immutableCopyOf, so the caller's
 * list and the message's list are separate. equals compares all three fields, and hashCode
 * combines them and caches the result.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ESRealTimeInfoReq extends Message {
    public static final String DEFAULT_OID = "";
    public static final List<ESLocationDetail> DEFAULT_LOCATION = Collections.emptyList();
    @ProtoField(tag = 2, label = Message.Label.REQUIRED)
    public final ESJourneyFeeInfo fee_info; // 计费信息
    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = ESLocationDetail.class)
    public final List<ESLocationDetail> location; // gps信息
    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String oid; // 订单oid
    
    public ESRealTimeInfoReq(String oid, ESJourneyFeeInfo fee_info, List<ESLocationDetail> list) {
        this.oid = oid;
        this.fee_info = fee_info;
        // Wire's immutableCopyOf gives a read-only copy, and a null list becomes an empty one.
        this.location = immutableCopyOf(list);
    }
    
    private ESRealTimeInfoReq(Builder builder) {
        this(builder.oid, builder.fee_info, builder.location);
        setBuilder(builder);
    }
    
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ESRealTimeInfoReq)) {
            return false;
        }
        ESRealTimeInfoReq req = (ESRealTimeInfoReq) obj;
        return equals(this.oid, req.oid) && equals(this.fee_info, req.fee_info) && equals(this.location, req.location);
    }
    
    public final int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = ((this.oid != null ? this.oid.hashCode() : 0) * 37) + (this.fee_info != null ? this.fee_info.hashCode() : 0);
        // A null list adds 1 here instead of 0. With a null oid, a null fee_info and an empty list
        // (hash 1): (0*37 + 0)*37 + 1 = 1.
        hashCode = (hashCode * 37) + (this.location != null ? this.location.hashCode() : 1);
        this.hashCode = hashCode;
        return hashCode;
    }
    
    public static final class Builder extends com.squareup.wire.Message.Builder<ESRealTimeInfoReq> {
        public ESJourneyFeeInfo fee_info;
        
        public List<ESLocationDetail> location;
        
        public String oid;
        
        public Builder(ESRealTimeInfoReq req) {
            super(req);
            if (req != null) {
                this.oid = req.oid;
                this.fee_info = req.fee_info;
                // copyOf gives the builder its own mutable list, so edits made through the builder
                // do not reach the source message.
                this.location = copyOf(req.location);
            }
        }
        
        public Builder() {
        }
        
        public final Builder oid(String oid) {
            this.oid = oid;
            return this;
        }
        
        public final Builder fee_info(ESJourneyFeeInfo fee_info) {
            this.fee_info = fee_info;
            return this;
        }
        
        public final Builder location(List<ESLocationDetail> list) {
            // checkForNulls throws if any element is null, so no null entry can get into the list
            // through this setter.
            this.location = checkForNulls(list);
            return this;
        }
        
        public final ESRealTimeInfoReq build() {
            // Throws if oid or fee_info is null; location is repeated and may be left unset.
            checkRequiredFields();
            return new ESRealTimeInfoReq(this);
        }
    }
}
