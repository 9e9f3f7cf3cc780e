/*
 * An immutable Wire protobuf value of three unsigned 64-bit ids, with required sid and mid and an
 * optional product. Builder gathers the fields, and build() refuses a null sid or mid; equals and
 * hashCode cover all three fields, and the hash is cached after first use.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class InstantMessageMessageArrived extends Message {

    /**
     * The constructors never apply these defaults, so absent fields stay null; all three constants
     * share one 0L value.
     */
    public static final Long DEFAULT_SID = 0L;
    public static final Long DEFAULT_MID = DEFAULT_SID;
    public static final Long DEFAULT_PRODUCT = DEFAULT_MID;
    @ProtoField(tag = 1, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long sid;
    @ProtoField(tag = 2, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long mid;
    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long product;

    public InstantMessageMessageArrived(Long sid, Long mid, Long product) {
        this.sid = sid;
        this.mid = mid;
        this.product = product;
    }

    /**
     * Used only by build(): it copies the three fields, then setBuilder passes the builder's
     * unknown fields to the base Message.
     */
    private InstantMessageMessageArrived(InstantMessageMessageArrived.Builder builder) {
        this(builder.sid, builder.mid, builder.product);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof InstantMessageMessageArrived)) {
            return false;
        } else {
            InstantMessageMessageArrived arrived = (InstantMessageMessageArrived) other;
            // Null fields compare equal to null, so two messages that both lack product still
            // match.
            return equals(this.sid, arrived.sid) && equals(this.mid, arrived.mid) && equals(this.product, arrived.product);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int sidHash = this.sid != null ? this.sid.hashCode() : 0;
            int fieldHash = this.mid != null ? this.mid.hashCode() : 0;
            // The hash is built in two steps by reusing fieldHash and equals (sid*37 + mid)*37 +
            // product; for example, sid=1, mid=2, product=3 gives (37+2)*37+3 = 1446.
            result = sidHash * 37 + fieldHash;
            fieldHash = this.product != null ? this.product.hashCode() : 0;
            result = result * 37 + fieldHash;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<InstantMessageMessageArrived> {
        public Long sid;
        public Long mid;
        public Long product;

        public Builder() {
        }

        /**
         * A copy constructor for editing; a null source leaves an empty builder.
         */
        public Builder(InstantMessageMessageArrived arrived) {
            super(arrived);
            if (arrived != null) {
                this.sid = arrived.sid;
                this.mid = arrived.mid;
                this.product = arrived.product;
            }

        }

        public InstantMessageMessageArrived.Builder sid(Long sid) {
            this.sid = sid;
            return this;
        }

        public InstantMessageMessageArrived.Builder mid(Long mid) {
            this.mid = mid;
            return this;
        }

        public InstantMessageMessageArrived.Builder product(Long product) {
            this.product = product;
            return this;
        }

        public InstantMessageMessageArrived build() {
            // This throws when sid or mid is null; product may stay unset.
            this.checkRequiredFields();
            return new InstantMessageMessageArrived(this);
        }
    }
}
