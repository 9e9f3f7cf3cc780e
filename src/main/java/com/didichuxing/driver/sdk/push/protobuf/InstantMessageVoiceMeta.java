/*
 * An immutable Wire protobuf value with one optional unsigned 32-bit field, voice_length. Since no
 * field is required, build() skips the required-field check and can produce a message whose
 * voice_length is null.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class InstantMessageVoiceMeta extends Message {
    /**
     * The constructors do not apply this default; an unset voice_length stays null.
     */
    public static final Integer DEFAULT_VOICE_LENGTH = 0;
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer voice_length;

    public InstantMessageVoiceMeta(Integer voice_length) {
        this.voice_length = voice_length;
    }

    private InstantMessageVoiceMeta(InstantMessageVoiceMeta.Builder builder) {
        this(builder.voice_length);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof InstantMessageVoiceMeta)) {
            return false;
        } else {
            InstantMessageVoiceMeta meta = (InstantMessageVoiceMeta) other;
            return equals(this.voice_length, meta.voice_length);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // With one field, the hash is that Integer's own value, so 42 hashes to 42; both null
            // and 0 give 0, which leaves the cache unset and recomputes on each call.
            result = this.voice_length != null ? this.voice_length.hashCode() : 0;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<InstantMessageVoiceMeta> {
        public Integer voice_length;

        public Builder() {
        }

        /**
         * A copy constructor for editing; a null source gives an empty builder.
         */
        public Builder(InstantMessageVoiceMeta meta) {
            super(meta);
            if (meta != null) {
                this.voice_length = meta.voice_length;
            }

        }

        public InstantMessageVoiceMeta.Builder voice_length(Integer voice_length) {
            this.voice_length = voice_length;
            return this;
        }

        public InstantMessageVoiceMeta build() {
            // No checkRequiredFields call is made here because nothing is required, so an empty
            // builder builds fine.
            return new InstantMessageVoiceMeta(this);
        }
    }
}
