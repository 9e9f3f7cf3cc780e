/*
 * Immutable Wire message holding a single required aid string under tag 1. Its Builder's build()
 * requires aid to be non-null before the private constructor copies it along with the builder's
 * unknown fields.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GovPReqWaitRsp extends Message {

    public static final String DEFAULT_AID = "";

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String aid;

    public GovPReqWaitRsp(String aid) {
        this.aid = aid;
    }

    private GovPReqWaitRsp(Builder builder) {
        this(builder.aid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GovPReqWaitRsp)) {
            return false;
        }
        GovPReqWaitRsp other = (GovPReqWaitRsp) o;
        return equals(aid, other.aid);
    }

    @Override
    public int hashCode() {
        // The hash is just aid's String hash, for example 97 for "a". A null aid gives 0, which is
        // never treated as cached and so is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = aid != null ? aid.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GovPReqWaitRsp> {

        public String aid;

        public Builder() {
        }

        /**
         * A null message leaves aid null, so build() fails until aid() is called.
         */
        public Builder(GovPReqWaitRsp message) {
            super(message);
            if (message == null) {
                return;
            }
            this.aid = message.aid;
        }

        public Builder aid(String aid) {
            this.aid = aid;
            return this;
        }

        @Override
        public GovPReqWaitRsp build() {
            checkRequiredFields();
            return new GovPReqWaitRsp(this);
        }
    }
}
