/*
 * Wire protobuf message with a required order id and an optional int32 status. It is made directly
 * or through Builder, whose build() only insists on oid, so status may stay null. equals and
 * hashCode cover both fields, and the hash is cached after the first non-zero result.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ESReqBodyRealTimeInfo extends Message {
    public static final String DEFAULT_OID = "";
    /**
     * Not applied by the constructors: an unset status stays null rather than 0, and equals treats
     * null and 0 as different.
     */
    public static final Integer DEFAULT_STATUS = 0;
    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String oid; // 订单oid
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer status;

    public ESReqBodyRealTimeInfo(String oid, Integer status) {
        this.oid = oid;
        this.status = status;
    }
    
    private ESReqBodyRealTimeInfo(Builder builder) {
        this(builder.oid, builder.status);
        setBuilder(builder);
    }
    
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ESReqBodyRealTimeInfo)) {
            return false;
        }
        ESReqBodyRealTimeInfo info = (ESReqBodyRealTimeInfo) obj;
        return equals(this.oid, info.oid) && equals(this.status, info.status);
    }
    
    public final int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // An Integer's hash is its value, so a null oid with status 5 gives 0*37 + 5 = 5. A null
        // status and a status of 0 both add 0, so those messages hash alike while equals still
        // tells them apart.
        i = ((this.oid != null ? this.oid.hashCode() : 0) * 37) + (this.status != null ? this.status.hashCode() : 0);
        this.hashCode = i;
        return i;
    }
    
    public static final class Builder extends com.squareup.wire.Message.Builder<ESReqBodyRealTimeInfo> {
        public String oid;
        public Integer status;

        public Builder(ESReqBodyRealTimeInfo info) {
            super(info);
            if (info != null) {
                this.oid = info.oid;
                this.status = info.status;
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

        public final ESReqBodyRealTimeInfo build() {
            // Only oid is checked here; status is optional in this message.
            checkRequiredFields();
            return new ESReqBodyRealTimeInfo(this);
        }
    }
}
