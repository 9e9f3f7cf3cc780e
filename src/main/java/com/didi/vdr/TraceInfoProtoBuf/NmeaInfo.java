package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One NMEA sentence and when it was received (ms).
 */
public final class NmeaInfo extends Message {

    public static final Long DEFAULT_MTIMESTAMP = 0L;
    public static final String DEFAULT_MNMEA = "";

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long mTimeStamp;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String mNmea;

    public NmeaInfo(Long mTimeStamp, String mNmea) {
        this.mTimeStamp = mTimeStamp;
        this.mNmea = mNmea;
    }

    private NmeaInfo(Builder builder) {
        this(builder.mTimeStamp, builder.mNmea);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NmeaInfo)) {
            return false;
        }
        NmeaInfo o = (NmeaInfo) other;
        return equals(mTimeStamp, o.mTimeStamp)
                && equals(mNmea, o.mNmea);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
            result = result * 37 + (mNmea != null ? mNmea.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NmeaInfo> {

        public Long mTimeStamp;
        public String mNmea;

        public Builder() {
        }

        public Builder(NmeaInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.mTimeStamp = message.mTimeStamp;
            this.mNmea = message.mNmea;
        }

        public Builder mTimeStamp(Long mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
            return this;
        }

        public Builder mNmea(String mNmea) {
            this.mNmea = mNmea;
            return this;
        }

        @Override
        public NmeaInfo build() {
            return new NmeaInfo(this);
        }
    }
}
