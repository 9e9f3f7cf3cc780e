/*
 * Defines an immutable Wire protobuf message carrying one required int32 at tag 1, plus a Builder
 * that collects the value. build() runs the required-field check, then calls the private
 * constructor, which also attaches the builder's unknown fields. Equality and hashing compare only
 * that one value.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class MonitorResultReq extends Message {

    /**
     * The constructor does not apply this default, so a null stays null.
     */
    public static final Integer DEFAULT_PKGRSP = Integer.valueOf(0);

    @ProtoField(tag = 1, type = INT32, label = REQUIRED)
    public final Integer pkgRsp;

    public MonitorResultReq(Integer pkgRsp) {
        this.pkgRsp = pkgRsp;
    }

    private MonitorResultReq(Builder builder) {
        this(builder.pkgRsp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MonitorResultReq)) return false;
        return equals(pkgRsp, ((MonitorResultReq) other).pkgRsp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Caches the hash in the inherited field. A value of 5 hashes to 5, while null or 0 hashes
        // to 0, which is never cached and is recomputed on each call.
        return result != 0 ? result : (hashCode = pkgRsp != null ? pkgRsp.hashCode() : 0);
    }

    public static final class Builder extends Message.Builder<MonitorResultReq> {

        public Integer pkgRsp;

        public Builder() {
        }

        public Builder(MonitorResultReq message) {
            super(message);
            if (message == null) return;
            this.pkgRsp = message.pkgRsp;
        }

        public Builder pkgRsp(Integer pkgRsp) {
            this.pkgRsp = pkgRsp;
            return this;
        }

        @Override
        public MonitorResultReq build() {
            // Fails when pkgRsp is still null, since tag 1 is REQUIRED.
            checkRequiredFields();
            return new MonitorResultReq(this);
        }
    }
}
