package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One satellite's raw GNSS measurement (android.location.GnssMeasurement).
 */
public final class GnssMeasurementInfo extends Message {

    public static final Double DEFAULT_MACCUMULATEDDELTARANGEMETERS = 0D;
    public static final Integer DEFAULT_MACCUMULATEDDELTARANGESTATE = 0;
    public static final Float DEFAULT_MCARRIERFREQUENCYHZ = 0F;
    public static final Double DEFAULT_MSNRINDB = 0D;
    public static final Double DEFAULT_MACCUMULATEDDELTARANGEUNCERTAINTYMETERS = 0D;
    public static final Double DEFAULT_MCN0DBHZ = 0D;
    public static final Integer DEFAULT_MCONSTELLATIONTYPE = 0;
    public static final Integer DEFAULT_MMULTIPATHINDICATOR = 0;
    public static final Double DEFAULT_MPSEUDORANGERATEMETERSPERSECOND = 0D;
    public static final Double DEFAULT_MPSEUDORANGERATEUNCERTAINTYMETERSPERSECOND = 0D;
    public static final Long DEFAULT_MRECEIVEDSVTIMENANOS = 0L;
    public static final Long DEFAULT_MRECEIVEDSVTIMEUNCERTAINTYNANOS = 0L;
    public static final Integer DEFAULT_MSTATE = 0;
    public static final Integer DEFAULT_MSVID = 0;
    public static final Double DEFAULT_MTIMEOFFSETNANOS = 0D;

    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double mAccumulatedDeltaRangeMeters;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer mAccumulatedDeltaRangeState;

    @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
    public final Float mCarrierFrequencyHz;

    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final Double mSnrInDb;

    @ProtoField(tag = 5, type = Message.Datatype.DOUBLE)
    public final Double mAccumulatedDeltaRangeUncertaintyMeters;

    @ProtoField(tag = 6, type = Message.Datatype.DOUBLE)
    public final Double mCn0DbHz;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer mConstellationType;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer mMultipathIndicator;

    @ProtoField(tag = 9, type = Message.Datatype.DOUBLE)
    public final Double mPseudorangeRateMetersPerSecond;

    @ProtoField(tag = 10, type = Message.Datatype.DOUBLE)
    public final Double mPseudorangeRateUncertaintyMetersPerSecond;

    @ProtoField(tag = 11, type = Message.Datatype.INT64)
    public final Long mReceivedSvTimeNanos;

    @ProtoField(tag = 12, type = Message.Datatype.INT64)
    public final Long mReceivedSvTimeUncertaintyNanos;

    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer mState;

    @ProtoField(tag = 14, type = Message.Datatype.INT32)
    public final Integer mSvid;

    @ProtoField(tag = 15, type = Message.Datatype.DOUBLE)
    public final Double mTimeOffsetNanos;

    public GnssMeasurementInfo(Double mAccumulatedDeltaRangeMeters, Integer mAccumulatedDeltaRangeState, Float mCarrierFrequencyHz, Double mSnrInDb, Double mAccumulatedDeltaRangeUncertaintyMeters, Double mCn0DbHz, Integer mConstellationType, Integer mMultipathIndicator, Double mPseudorangeRateMetersPerSecond, Double mPseudorangeRateUncertaintyMetersPerSecond, Long mReceivedSvTimeNanos, Long mReceivedSvTimeUncertaintyNanos, Integer mState, Integer mSvid, Double mTimeOffsetNanos) {
        this.mAccumulatedDeltaRangeMeters = mAccumulatedDeltaRangeMeters;
        this.mAccumulatedDeltaRangeState = mAccumulatedDeltaRangeState;
        this.mCarrierFrequencyHz = mCarrierFrequencyHz;
        this.mSnrInDb = mSnrInDb;
        this.mAccumulatedDeltaRangeUncertaintyMeters = mAccumulatedDeltaRangeUncertaintyMeters;
        this.mCn0DbHz = mCn0DbHz;
        this.mConstellationType = mConstellationType;
        this.mMultipathIndicator = mMultipathIndicator;
        this.mPseudorangeRateMetersPerSecond = mPseudorangeRateMetersPerSecond;
        this.mPseudorangeRateUncertaintyMetersPerSecond = mPseudorangeRateUncertaintyMetersPerSecond;
        this.mReceivedSvTimeNanos = mReceivedSvTimeNanos;
        this.mReceivedSvTimeUncertaintyNanos = mReceivedSvTimeUncertaintyNanos;
        this.mState = mState;
        this.mSvid = mSvid;
        this.mTimeOffsetNanos = mTimeOffsetNanos;
    }

    private GnssMeasurementInfo(Builder builder) {
        this(builder.mAccumulatedDeltaRangeMeters, builder.mAccumulatedDeltaRangeState, builder.mCarrierFrequencyHz, builder.mSnrInDb, builder.mAccumulatedDeltaRangeUncertaintyMeters, builder.mCn0DbHz, builder.mConstellationType, builder.mMultipathIndicator, builder.mPseudorangeRateMetersPerSecond, builder.mPseudorangeRateUncertaintyMetersPerSecond, builder.mReceivedSvTimeNanos, builder.mReceivedSvTimeUncertaintyNanos, builder.mState, builder.mSvid, builder.mTimeOffsetNanos);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GnssMeasurementInfo)) {
            return false;
        }
        GnssMeasurementInfo o = (GnssMeasurementInfo) other;
        return equals(mAccumulatedDeltaRangeMeters, o.mAccumulatedDeltaRangeMeters)
                && equals(mAccumulatedDeltaRangeState, o.mAccumulatedDeltaRangeState)
                && equals(mCarrierFrequencyHz, o.mCarrierFrequencyHz)
                && equals(mSnrInDb, o.mSnrInDb)
                && equals(mAccumulatedDeltaRangeUncertaintyMeters, o.mAccumulatedDeltaRangeUncertaintyMeters)
                && equals(mCn0DbHz, o.mCn0DbHz)
                && equals(mConstellationType, o.mConstellationType)
                && equals(mMultipathIndicator, o.mMultipathIndicator)
                && equals(mPseudorangeRateMetersPerSecond, o.mPseudorangeRateMetersPerSecond)
                && equals(mPseudorangeRateUncertaintyMetersPerSecond, o.mPseudorangeRateUncertaintyMetersPerSecond)
                && equals(mReceivedSvTimeNanos, o.mReceivedSvTimeNanos)
                && equals(mReceivedSvTimeUncertaintyNanos, o.mReceivedSvTimeUncertaintyNanos)
                && equals(mState, o.mState)
                && equals(mSvid, o.mSvid)
                && equals(mTimeOffsetNanos, o.mTimeOffsetNanos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (mAccumulatedDeltaRangeMeters != null ? mAccumulatedDeltaRangeMeters.hashCode() : 0);
            result = result * 37 + (mAccumulatedDeltaRangeState != null ? mAccumulatedDeltaRangeState.hashCode() : 0);
            result = result * 37 + (mCarrierFrequencyHz != null ? mCarrierFrequencyHz.hashCode() : 0);
            result = result * 37 + (mSnrInDb != null ? mSnrInDb.hashCode() : 0);
            result = result * 37 + (mAccumulatedDeltaRangeUncertaintyMeters != null ? mAccumulatedDeltaRangeUncertaintyMeters.hashCode() : 0);
            result = result * 37 + (mCn0DbHz != null ? mCn0DbHz.hashCode() : 0);
            result = result * 37 + (mConstellationType != null ? mConstellationType.hashCode() : 0);
            result = result * 37 + (mMultipathIndicator != null ? mMultipathIndicator.hashCode() : 0);
            result = result * 37 + (mPseudorangeRateMetersPerSecond != null ? mPseudorangeRateMetersPerSecond.hashCode() : 0);
            result = result * 37 + (mPseudorangeRateUncertaintyMetersPerSecond != null ? mPseudorangeRateUncertaintyMetersPerSecond.hashCode() : 0);
            result = result * 37 + (mReceivedSvTimeNanos != null ? mReceivedSvTimeNanos.hashCode() : 0);
            result = result * 37 + (mReceivedSvTimeUncertaintyNanos != null ? mReceivedSvTimeUncertaintyNanos.hashCode() : 0);
            result = result * 37 + (mState != null ? mState.hashCode() : 0);
            result = result * 37 + (mSvid != null ? mSvid.hashCode() : 0);
            result = result * 37 + (mTimeOffsetNanos != null ? mTimeOffsetNanos.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GnssMeasurementInfo> {

        public Double mAccumulatedDeltaRangeMeters;
        public Integer mAccumulatedDeltaRangeState;
        public Float mCarrierFrequencyHz;
        public Double mSnrInDb;
        public Double mAccumulatedDeltaRangeUncertaintyMeters;
        public Double mCn0DbHz;
        public Integer mConstellationType;
        public Integer mMultipathIndicator;
        public Double mPseudorangeRateMetersPerSecond;
        public Double mPseudorangeRateUncertaintyMetersPerSecond;
        public Long mReceivedSvTimeNanos;
        public Long mReceivedSvTimeUncertaintyNanos;
        public Integer mState;
        public Integer mSvid;
        public Double mTimeOffsetNanos;

        public Builder() {
        }

        public Builder(GnssMeasurementInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.mAccumulatedDeltaRangeMeters = message.mAccumulatedDeltaRangeMeters;
            this.mAccumulatedDeltaRangeState = message.mAccumulatedDeltaRangeState;
            this.mCarrierFrequencyHz = message.mCarrierFrequencyHz;
            this.mSnrInDb = message.mSnrInDb;
            this.mAccumulatedDeltaRangeUncertaintyMeters = message.mAccumulatedDeltaRangeUncertaintyMeters;
            this.mCn0DbHz = message.mCn0DbHz;
            this.mConstellationType = message.mConstellationType;
            this.mMultipathIndicator = message.mMultipathIndicator;
            this.mPseudorangeRateMetersPerSecond = message.mPseudorangeRateMetersPerSecond;
            this.mPseudorangeRateUncertaintyMetersPerSecond = message.mPseudorangeRateUncertaintyMetersPerSecond;
            this.mReceivedSvTimeNanos = message.mReceivedSvTimeNanos;
            this.mReceivedSvTimeUncertaintyNanos = message.mReceivedSvTimeUncertaintyNanos;
            this.mState = message.mState;
            this.mSvid = message.mSvid;
            this.mTimeOffsetNanos = message.mTimeOffsetNanos;
        }

        public Builder mAccumulatedDeltaRangeMeters(Double mAccumulatedDeltaRangeMeters) {
            this.mAccumulatedDeltaRangeMeters = mAccumulatedDeltaRangeMeters;
            return this;
        }

        public Builder mAccumulatedDeltaRangeState(Integer mAccumulatedDeltaRangeState) {
            this.mAccumulatedDeltaRangeState = mAccumulatedDeltaRangeState;
            return this;
        }

        public Builder mCarrierFrequencyHz(Float mCarrierFrequencyHz) {
            this.mCarrierFrequencyHz = mCarrierFrequencyHz;
            return this;
        }

        public Builder mSnrInDb(Double mSnrInDb) {
            this.mSnrInDb = mSnrInDb;
            return this;
        }

        public Builder mAccumulatedDeltaRangeUncertaintyMeters(Double mAccumulatedDeltaRangeUncertaintyMeters) {
            this.mAccumulatedDeltaRangeUncertaintyMeters = mAccumulatedDeltaRangeUncertaintyMeters;
            return this;
        }

        public Builder mCn0DbHz(Double mCn0DbHz) {
            this.mCn0DbHz = mCn0DbHz;
            return this;
        }

        public Builder mConstellationType(Integer mConstellationType) {
            this.mConstellationType = mConstellationType;
            return this;
        }

        public Builder mMultipathIndicator(Integer mMultipathIndicator) {
            this.mMultipathIndicator = mMultipathIndicator;
            return this;
        }

        public Builder mPseudorangeRateMetersPerSecond(Double mPseudorangeRateMetersPerSecond) {
            this.mPseudorangeRateMetersPerSecond = mPseudorangeRateMetersPerSecond;
            return this;
        }

        public Builder mPseudorangeRateUncertaintyMetersPerSecond(Double mPseudorangeRateUncertaintyMetersPerSecond) {
            this.mPseudorangeRateUncertaintyMetersPerSecond = mPseudorangeRateUncertaintyMetersPerSecond;
            return this;
        }

        public Builder mReceivedSvTimeNanos(Long mReceivedSvTimeNanos) {
            this.mReceivedSvTimeNanos = mReceivedSvTimeNanos;
            return this;
        }

        public Builder mReceivedSvTimeUncertaintyNanos(Long mReceivedSvTimeUncertaintyNanos) {
            this.mReceivedSvTimeUncertaintyNanos = mReceivedSvTimeUncertaintyNanos;
            return this;
        }

        public Builder mState(Integer mState) {
            this.mState = mState;
            return this;
        }

        public Builder mSvid(Integer mSvid) {
            this.mSvid = mSvid;
            return this;
        }

        public Builder mTimeOffsetNanos(Double mTimeOffsetNanos) {
            this.mTimeOffsetNanos = mTimeOffsetNanos;
            return this;
        }

        @Override
        public GnssMeasurementInfo build() {
            return new GnssMeasurementInfo(this);
        }
    }
}
