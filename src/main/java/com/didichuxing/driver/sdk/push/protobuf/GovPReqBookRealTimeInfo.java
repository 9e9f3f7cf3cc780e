/*
 * Immutable Wire message with a required aid string (tag 1) and an optional status integer (tag
 * 2). Builder collects the two values, and build() checks that aid is set. The private constructor
 * then copies them, and setBuilder adds the builder's unknown fields. equals and a cached hashCode
 * cover both fields.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GovPReqBookRealTimeInfo extends Message {

    public static final String DEFAULT_AID = "";
    /**
     * Only aid is REQUIRED here, so status may stay null, and no constructor fills in
     * DEFAULT_STATUS.
     */
    public static final Integer DEFAULT_STATUS = 0;

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String aid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer status;

    public GovPReqBookRealTimeInfo(String aid, Integer status) {
        this.aid = aid;
        this.status = status;
    }

    private GovPReqBookRealTimeInfo(Builder builder) {
        this(builder.aid, builder.status);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GovPReqBookRealTimeInfo)) {
            return false;
        }
        GovPReqBookRealTimeInfo other = (GovPReqBookRealTimeInfo) o;
        return equals(aid, other.aid)
            && equals(status, other.status);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: aid "a" and status 3 give 97*37+3 = 3592. The result is stored, so later
            // calls skip the arithmetic unless the stored value is 0.
            result = aid != null ? aid.hashCode() : 0;
            result = result * 37 + (status != null ? status.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GovPReqBookRealTimeInfo> {

        public String aid;
        public Integer status;

        public Builder() {
        }

        public Builder(GovPReqBookRealTimeInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.aid = message.aid;
            this.status = message.status;
        }

        public Builder aid(String aid) {
            this.aid = aid;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        @Override
        public GovPReqBookRealTimeInfo build() {
            checkRequiredFields();
            return new GovPReqBookRealTimeInfo(this);
        }
    }
}
