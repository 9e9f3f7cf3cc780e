/*
 * A Wire protobuf message bundling one GNSS snapshot: a timestamp (tag 1, int64), a clock record
 * (tag 2) and a repeated list of measurements (tag 3). Instances come from the public constructor
 * or from Builder, which copies fields and calls the private constructor. Fields are final and the
 * list is stored as an immutable copy. Equality compares all three fields, and hashCode is
 * computed lazily and cached in the inherited hashCode field.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GnssMeasurementsInfo extends Message {

    /**
     * Declared default only; the constructor does not apply it, so an unset mTimeStamp stays null.
     */
    public static final Long DEFAULT_MTIMESTAMP = -1L;
    public static final List<GnssMeasurementInfo> DEFAULT_MGNSSMEASUREMENTLIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long mTimeStamp;

    @ProtoField(tag = 2)
    public final GnssClockInfo mGnssClock;

    @ProtoField(tag = 3, label = Label.REPEATED,messageType = GnssMeasurementInfo.class)
    public final List<GnssMeasurementInfo> mGnssMeasurementList;

    private GnssMeasurementsInfo(Builder builder) {
        this(builder.mTimeStamp, builder.mGnssClock, builder.mGnssMeasurementList);
        // Hands the builder to the base Message after the fields are assigned by the delegating
        // constructor.
        setBuilder(builder);
    }

    public GnssMeasurementsInfo(Long mTimeStamp, GnssClockInfo mGnssClock, List<GnssMeasurementInfo> mGnssMeasurementList) {
        this.mTimeStamp = mTimeStamp;
        this.mGnssClock = mGnssClock;
        // Stored as an immutable copy, so later changes to the caller's list do not reach the
        // message.
        this.mGnssMeasurementList = immutableCopyOf(mGnssMeasurementList);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GnssMeasurementsInfo)) return false;
        GnssMeasurementsInfo o = (GnssMeasurementsInfo) other;
        return equals(mTimeStamp, o.mTimeStamp)
                && equals(mGnssClock, o.mGnssClock)
                && equals(mGnssMeasurementList, o.mGnssMeasurementList);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed; a message whose hash really is zero is recomputed on each
        // call.
        int result = hashCode;
        if (result == 0) {
            result = mTimeStamp != null ? mTimeStamp.hashCode() : 0;
            result = result * 37 + (mGnssClock != null ? mGnssClock.hashCode() : 0);
            // A null list adds 1 rather than 0; with all three fields null the hash is
            // (0*37+0)*37+1 = 1.
            result = result * 37 + (mGnssMeasurementList != null ? mGnssMeasurementList.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GnssMeasurementsInfo> {

        public Long mTimeStamp;

        public GnssClockInfo mGnssClock;

        public List<GnssMeasurementInfo> mGnssMeasurementList;

        public Builder() {

        }

        public Builder(GnssMeasurementsInfo message) {
            super(message);
            // A null message leaves every builder field null.
            if (message == null) return;
            this.mTimeStamp = message.mTimeStamp;
            this.mGnssClock = message.mGnssClock;
            // The builder gets its own list copy, so editing it leaves the source message
            // unchanged.
            this.mGnssMeasurementList = copyOf(message.mGnssMeasurementList);
        }

        public Builder mTimeStamp(Long mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
            return this;
        }


        public Builder mGnssClock(GnssClockInfo mGnssClock) {
            this.mGnssClock = mGnssClock;
            return this;
        }


        public Builder mGnssMeasurementList(List<GnssMeasurementInfo> mGnssMeasurementList) {
            // checkForNulls checks the list for null elements before it is stored.
            this.mGnssMeasurementList = checkForNulls(mGnssMeasurementList);
            return this;
        }

        @Override
        public GnssMeasurementsInfo build() {
            // No field is required; any field left unset becomes null in the message.
            return new GnssMeasurementsInfo(this);
        }
    }
}
