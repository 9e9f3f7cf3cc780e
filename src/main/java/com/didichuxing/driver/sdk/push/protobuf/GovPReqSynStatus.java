/*
 * Immutable Wire message in which both fields are required: aid as a string under tag 1 and status
 * as an int32 under tag 2. Builder.build() rejects the build if either is null. The private
 * constructor then copies them, and setBuilder attaches the builder's unknown fields. equals and
 * the cached hashCode compare both fields in order.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GovPReqSynStatus extends Message {

    public static final String DEFAULT_AID = "";
    public static final Integer DEFAULT_STATUS = 0;

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String aid;

    @ProtoField(tag = 2, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer status;

    public GovPReqSynStatus(String aid, Integer status) {
        this.aid = aid;
        this.status = status;
    }

    private GovPReqSynStatus(Builder builder) {
        this(builder.aid, builder.status);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GovPReqSynStatus)) {
            return false;
        }
        GovPReqSynStatus other = (GovPReqSynStatus) o;
        return equals(aid, other.aid)
            && equals(status, other.status);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = aid != null ? aid.hashCode() : 0;
            // Order matters. Aid "a" with status 1 hashes to 97*37+1 = 3590, while aid null with
            // status 97 hashes to 97, so swapping values between fields changes the result.
            result = result * 37 + (status != null ? status.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GovPReqSynStatus> {

        public String aid;
        public Integer status;

        public Builder() {
        }

        public Builder(GovPReqSynStatus message) {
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

        /**
         * The wrapper type allows null, which build() then treats as a missing required value.
         */
        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        @Override
        public GovPReqSynStatus build() {
            checkRequiredFields();
            return new GovPReqSynStatus(this);
        }
    }
}
