/*
 * An immutable Wire protobuf value of a required sid, a repeated list of unsigned 64-bit uid
 * values, and an optional product. The constructor keeps an immutable copy of the list, and
 * Builder copies it back out for edits and checks that sid is set at build time. equals and
 * hashCode cover all three fields, with the hash cached after the first call.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class InstantMessageSessionChanged extends Message {
    public static final Long DEFAULT_SID = 0L;
    /**
     * An empty immutable list stands for no uid elements; no constructor applies these defaults.
     */
    public static final List<Long> DEFAULT_UID = Collections.emptyList();
    public static final Long DEFAULT_PRODUCT = DEFAULT_SID;
    @ProtoField(tag = 1, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long sid;
    @ProtoField(tag = 2, type = Datatype.UINT64, label = Label.REPEATED)
    public final List<Long> uid;
    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long product;

    public InstantMessageSessionChanged(Long sid, List<Long> list, Long product) {
        this.sid = sid;
        // Copying here keeps the message immutable even though the builder's list stays mutable.
        this.uid = immutableCopyOf(list);
        this.product = product;
    }

    private InstantMessageSessionChanged(InstantMessageSessionChanged.Builder builder) {
        this(builder.sid, builder.uid, builder.product);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof InstantMessageSessionChanged)) {
            return false;
        } else {
            InstantMessageSessionChanged changed = (InstantMessageSessionChanged) other;
            return equals(this.sid, changed.sid) && equals(this.uid, changed.uid) && equals(this.product, changed.product);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int firstHash = this.sid != null ? this.sid.hashCode() : 0;
            // A null uid hashes as 1, the same as an empty list, so the two cases are equal in
            // hash.
            int secondHash = this.uid != null ? this.uid.hashCode() : 1;
            // The result is (sid*37 + uid)*37 + product; for example, sid=1, empty uid, product=2
            // gives 38*37+2 = 1408.
            result = (firstHash * 37 + secondHash) * 37;
            firstHash = this.product != null ? this.product.hashCode() : 0;
            result += firstHash;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<InstantMessageSessionChanged> {
        public Long sid;
        public List<Long> uid;
        public Long product;

        public Builder() {
        }

        public Builder(InstantMessageSessionChanged changed) {
            super(changed);
            if (changed != null) {
                this.sid = changed.sid;
                // The list is copied so that builder edits leave the source message untouched.
                this.uid = copyOf(changed.uid);
                this.product = changed.product;
            }

        }

        public InstantMessageSessionChanged.Builder sid(Long sid) {
            this.sid = sid;
            return this;
        }

        public InstantMessageSessionChanged.Builder uid(List<Long> list) {
            // checkForNulls rejects a null element in the list, which a repeated uint64 cannot
            // encode.
            this.uid = checkForNulls(list);
            return this;
        }

        public InstantMessageSessionChanged.Builder product(Long product) {
            this.product = product;
            return this;
        }

        public InstantMessageSessionChanged build() {
            // Only sid is required, so a builder holding just sid builds successfully.
            this.checkRequiredFields();
            return new InstantMessageSessionChanged(this);
        }
    }
}
