/*
 * An immutable Wire protobuf value with required sid and mid, a repeated list of unsigned 64-bit
 * uid values, and optional time and product. The constructor stores an immutable copy of the uid
 * list, so later changes to the caller's list do not reach the message, and Builder's copy
 * constructor copies it back out for editing. build() checks the required fields, while equals and
 * hashCode cover all five fields, with the hash cached in the base class.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class InstantMessageSession extends Message {
    public static final Long DEFAULT_SID = 0L;
    /**
     * An empty immutable list stands for a repeated field with no elements.
     */
    public static final List<Long> DEFAULT_UID = Collections.emptyList();
    public static final Long DEFAULT_MID = DEFAULT_SID;
    public static final Long DEFAULT_TIME = DEFAULT_MID;
    public static final Long DEFAULT_PRODUCT = DEFAULT_TIME;
    @ProtoField(tag = 1, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long sid;
    @ProtoField(tag = 2, type = Datatype.UINT64, label = Label.REPEATED)
    public final List<Long> uid;
    @ProtoField(tag = 3, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long mid;
    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long time;
    @ProtoField(tag = 5, type = Datatype.UINT64)
    public final Long product;

    public InstantMessageSession(Long sid, List<Long> list, Long mid, Long time, Long product) {
        this.sid = sid;
        // Copying here keeps the message immutable even though the builder's list stays mutable.
        this.uid = immutableCopyOf(list);
        this.mid = mid;
        this.time = time;
        this.product = product;
    }

    private InstantMessageSession(InstantMessageSession.Builder builder) {
        this(builder.sid, builder.uid, builder.mid, builder.time, builder.product);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof InstantMessageSession)) {
            return false;
        } else {
            InstantMessageSession session = (InstantMessageSession) other;
            return equals(this.sid, session.sid) && equals(this.uid, session.uid) && equals(this.mid, session.mid) && equals(this.time, session.time) && equals(this.product, session.product);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int firstHash = this.sid != null ? this.sid.hashCode() : 0;
            // A null list hashes as 1, the same as an empty list under List.hashCode, so those two
            // cases give equal hashes.
            int secondHash = this.uid != null ? this.uid.hashCode() : 1;
            // The interleaved steps amount to ((((sid*37+uid)*37+mid)*37+time)*37+product); for
            // example, sid=1, empty uid, mid=2, time=3, product=4 gives 38, then 1408, then 52099,
            // then 1927667.
            result = (firstHash * 37 + secondHash) * 37;
            firstHash = this.mid != null ? this.mid.hashCode() : 0;
            result = firstHash + result;
            secondHash = this.time != null ? this.time.hashCode() : 0;
            result = (result * 37 + secondHash) * 37;
            firstHash = this.product != null ? this.product.hashCode() : 0;
            result = firstHash + result;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<InstantMessageSession> {
        public Long sid;
        public List<Long> uid;
        public Long mid;
        public Long time;
        public Long product;

        public Builder() {
        }

        public Builder(InstantMessageSession session) {
            super(session);
            if (session != null) {
                this.sid = session.sid;
                // The list is copied so that edits made through the builder cannot touch the
                // source message's list.
                this.uid = copyOf(session.uid);
                this.mid = session.mid;
                this.time = session.time;
                this.product = session.product;
            }

        }

        public InstantMessageSession.Builder sid(Long sid) {
            this.sid = sid;
            return this;
        }

        public InstantMessageSession.Builder uid(List<Long> list) {
            // checkForNulls rejects a list that holds a null element, since a repeated uint64
            // cannot encode null.
            this.uid = checkForNulls(list);
            return this;
        }

        public InstantMessageSession.Builder mid(Long mid) {
            this.mid = mid;
            return this;
        }

        public InstantMessageSession.Builder time(Long time) {
            this.time = time;
            return this;
        }

        public InstantMessageSession.Builder product(Long product) {
            this.product = product;
            return this;
        }

        public InstantMessageSession build() {
            // This throws if sid or mid is null; an unset uid list is not a required-field
            // failure.
            this.checkRequiredFields();
            return new InstantMessageSession(this);
        }
    }
}
