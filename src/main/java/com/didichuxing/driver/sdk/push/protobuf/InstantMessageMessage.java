/*
 * Holds one instant message as an immutable Wire protobuf value of eight tagged fields, from ids
 * and a timestamp-style number to text and raw meta bytes. Instances come either from the public
 * constructor, which checks nothing, or from Builder, whose build() first rejects a message whose
 * required fields (mid, type, time, request_id) are null. equals compares all eight fields, and
 * hashCode folds them in tag order and caches the result in the base class's hashCode field.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class InstantMessageMessage extends Message {

    /**
     * Neither constructor applies these defaults, so an unset field stays null; the later Long
     * defaults just reuse the same 0L value.
     */
    public static final String DEFAULT_FID = "";
    public static final String DEFAULT_TEXT = "";
    public static final Long DEFAULT_MID = 0L;
    public static final Integer DEFAULT_TYPE = 0;
    public static final Long DEFAULT_TIME = DEFAULT_MID;
    public static final Long DEFAULT_UID = DEFAULT_TIME;
    public static final Long DEFAULT_REQUEST_ID = DEFAULT_UID;
    public static final ByteString DEFAULT_META = ByteString.EMPTY;
    /**
     * The tag numbers and wire types fix the encoding, so changing a tag or type breaks decoding
     * of messages already encoded with the old layout.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long mid;
    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer type;
    @ProtoField(tag = 3, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long time;
    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long uid;
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String text;
    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String fid;
    @ProtoField(tag = 7, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long request_id;
    /**
     * Opaque bytes; nothing in this class interprets them.
     */
    @ProtoField(tag = 8, type = Datatype.BYTES)
    public final ByteString meta;

    public InstantMessageMessage(Long mid, Integer type, Long time, Long uid, String text, String fid, Long request_id, ByteString meta) {
        this.mid = mid;
        this.type = type;
        this.time = time;
        this.uid = uid;
        this.text = text;
        this.fid = fid;
        this.request_id = request_id;
        this.meta = meta;
    }

    /**
     * Used only by build(): it copies the builder's fields, then setBuilder lets the Wire base
     * class keep the unknown fields the builder collected.
     */
    private InstantMessageMessage(InstantMessageMessage.Builder builder) {
        this(builder.mid, builder.type, builder.time, builder.uid, builder.text, builder.fid, builder.request_id, builder.meta);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof InstantMessageMessage)) {
            return false;
        } else {
            InstantMessageMessage message = (InstantMessageMessage) other;
            // Wire's null-tolerant equals helper treats two nulls as equal, and the && chain stops
            // at the first field that differs.
            return equals(this.mid, message.mid) && equals(this.type, message.type) && equals(this.time, message.time) && equals(this.uid, message.uid) && equals(this.text, message.text) && equals(this.fid, message.fid) && equals(this.request_id, message.request_id) && equals(this.meta, message.meta);
        }
    }

    public int hashCode() {
        // Zero means not yet computed, so a message whose hash really comes out as 0 is recomputed
        // on every call.
        int result = this.hashCode;
        if (result == 0) {
            int midHash = this.mid != null ? this.mid.hashCode() : 0;
            int typeHash = this.type != null ? this.type.hashCode() : 0;
            int timeHash = this.time != null ? this.time.hashCode() : 0;
            int uidHash = this.uid != null ? this.uid.hashCode() : 0;
            int textHash = this.text != null ? this.text.hashCode() : 0;
            int fidHash = this.fid != null ? this.fid.hashCode() : 0;
            int requestIdHash = this.request_id != null ? this.request_id.hashCode() : 0;
            // The meta hash is parked in result first and then folded in last below.
            result = this.meta != null ? this.meta.hashCode() : 0;
            // This is the usual 37-multiplier fold in tag order, so mid's hash is scaled by 37
            // seven times; int multiplication wraps on overflow, which only mixes the bits
            // further.
            result = ((((((midHash * 37 + typeHash) * 37 + timeHash) * 37 + uidHash) * 37 + textHash) * 37 + fidHash) * 37 + requestIdHash) * 37 + result;
            this.hashCode = result;
        }

        return result;
    }

    /**
     * A mutable, fluent builder whose setters only assign and return this, so required fields are
     * checked only when build() runs.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<InstantMessageMessage> {
        public Long mid;
        public Integer type;
        public Long time;
        public Long uid;
        public String text;
        public String fid;
        public Long request_id;
        public ByteString meta;

        public Builder() {
        }

        /**
         * A copy constructor for editing an existing message; a null source leaves every field
         * null.
         */
        public Builder(InstantMessageMessage message) {
            super(message);
            if (message != null) {
                this.mid = message.mid;
                this.type = message.type;
                this.time = message.time;
                this.uid = message.uid;
                this.text = message.text;
                this.fid = message.fid;
                this.request_id = message.request_id;
                this.meta = message.meta;
            }

        }

        public InstantMessageMessage.Builder mid(Long mid) {
            this.mid = mid;
            return this;
        }

        public InstantMessageMessage.Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public InstantMessageMessage.Builder time(Long time) {
            this.time = time;
            return this;
        }

        public InstantMessageMessage.Builder uid(Long uid) {
            this.uid = uid;
            return this;
        }

        public InstantMessageMessage.Builder text(String text) {
            this.text = text;
            return this;
        }

        public InstantMessageMessage.Builder fid(String fid) {
            this.fid = fid;
            return this;
        }

        public InstantMessageMessage.Builder request_id(Long request_id) {
            this.request_id = request_id;
            return this;
        }

        public InstantMessageMessage.Builder meta(ByteString meta) {
            this.meta = meta;
            return this;
        }

        public InstantMessageMessage build() {
            // This throws if mid, type, time or request_id is still null, before any message
            // object is created.
            this.checkRequiredFields();
            return new InstantMessageMessage(this);
        }
    }
}
