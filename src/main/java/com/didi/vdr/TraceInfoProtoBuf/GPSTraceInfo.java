package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * One GPS fix of the trace with its satellite state and the NMEA sentences around it.
 */
public final class GPSTraceInfo extends Message {

    public static final Double DEFAULT_MLON = 0D;
    public static final Double DEFAULT_MLAT = 0D;
    public static final Double DEFAULT_MALTITUDE = 0D;
    public static final Float DEFAULT_MACCURACY = 0F;
    public static final Float DEFAULT_MSPEED = 0F;
    public static final Integer DEFAULT_MHASALMANACNUMBER = 0;
    public static final Integer DEFAULT_MHASEPHEMERISNUMBER = 0;
    public static final Integer DEFAULT_MSATELLITENUMBER = 0;
    public static final Integer DEFAULT_MUSEINFIXNUMBER = 0;
    public static final Float DEFAULT_MBEARING = 0F;
    public static final Long DEFAULT_MTIMESTAMP = 0L;
    public static final Long DEFAULT_MLOCALTIMESTAMP = 0L;
    public static final Float DEFAULT_HDOP = 0F;
    public static final Float DEFAULT_PDOP = 0F;
    public static final Float DEFAULT_VDOP = 0F;
    public static final String DEFAULT_SNR = "";
    public static final String DEFAULT_MSATELLITEINFOS = "";
    public static final String DEFAULT_MORDERID = "";
    public static final List<NmeaInfo> DEFAULT_MNMEAINFO = Collections.emptyList();
    public static final Integer DEFAULT_MGPSSOURCE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double mLon;

    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double mLat;

    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final Double mAltitude;

    @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
    public final Float mAccuracy;

    @ProtoField(tag = 5, type = Message.Datatype.FLOAT)
    public final Float mSpeed;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer mHasAlmanacNumber;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer mHasEphemerisNumber;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer mSatelliteNumber;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer mUseInFixNumber;

    @ProtoField(tag = 10, type = Message.Datatype.FLOAT)
    public final Float mBearing;

    @ProtoField(tag = 11, type = Message.Datatype.INT64)
    public final Long mTimeStamp;

    @ProtoField(tag = 12, type = Message.Datatype.INT64)
    public final Long mLocalTimeStamp;

    @ProtoField(tag = 13, type = Message.Datatype.FLOAT)
    public final Float hdop;

    @ProtoField(tag = 14, type = Message.Datatype.FLOAT)
    public final Float pdop;

    @ProtoField(tag = 15, type = Message.Datatype.FLOAT)
    public final Float vdop;

    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String snr;

    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public final String mSatelliteInfos;

    @ProtoField(tag = 18, type = Message.Datatype.STRING)
    public final String mOrderId;

    @ProtoField(tag = 19, label = Message.Label.REPEATED, messageType = NmeaInfo.class)
    public final List<NmeaInfo> mNmeaInfo;

    @ProtoField(tag = 20, type = Message.Datatype.INT32)
    public final Integer mGpsSource;

    public GPSTraceInfo(Double mLon, Double mLat, Double mAltitude, Float mAccuracy, Float mSpeed, Integer mHasAlmanacNumber, Integer mHasEphemerisNumber, Integer mSatelliteNumber, Integer mUseInFixNumber, Float mBearing, Long mTimeStamp, Long mLocalTimeStamp, Float hdop, Float pdop, Float vdop, String snr, String mSatelliteInfos, String mOrderId, List<NmeaInfo> mNmeaInfo, Integer mGpsSource) {
        this.mLon = mLon;
        this.mLat = mLat;
        this.mAltitude = mAltitude;
        this.mAccuracy = mAccuracy;
        this.mSpeed = mSpeed;
        this.mHasAlmanacNumber = mHasAlmanacNumber;
        this.mHasEphemerisNumber = mHasEphemerisNumber;
        this.mSatelliteNumber = mSatelliteNumber;
        this.mUseInFixNumber = mUseInFixNumber;
        this.mBearing = mBearing;
        this.mTimeStamp = mTimeStamp;
        this.mLocalTimeStamp = mLocalTimeStamp;
        this.hdop = hdop;
        this.pdop = pdop;
        this.vdop = vdop;
        this.snr = snr;
        this.mSatelliteInfos = mSatelliteInfos;
        this.mOrderId = mOrderId;
        this.mNmeaInfo = immutableCopyOf(mNmeaInfo);
        this.mGpsSource = mGpsSource;
    }

    private GPSTraceInfo(Builder builder) {
        this(builder.mLon, builder.mLat, builder.mAltitude, builder.mAccuracy, builder.mSpeed, builder.mHasAlmanacNumber, builder.mHasEphemerisNumber, builder.mSatelliteNumber, builder.mUseInFixNumber, builder.mBearing, builder.mTimeStamp, builder.mLocalTimeStamp, builder.hdop, builder.pdop, builder.vdop, builder.snr, builder.mSatelliteInfos, builder.mOrderId, builder.mNmeaInfo, builder.mGpsSource);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GPSTraceInfo)) {
            return false;
        }
        GPSTraceInfo o = (GPSTraceInfo) other;
        return equals(mLon, o.mLon)
                && equals(mLat, o.mLat)
                && equals(mAltitude, o.mAltitude)
                && equals(mAccuracy, o.mAccuracy)
                && equals(mSpeed, o.mSpeed)
                && equals(mHasAlmanacNumber, o.mHasAlmanacNumber)
                && equals(mHasEphemerisNumber, o.mHasEphemerisNumber)
                && equals(mSatelliteNumber, o.mSatelliteNumber)
                && equals(mUseInFixNumber, o.mUseInFixNumber)
                && equals(mBearing, o.mBearing)
                && equals(mTimeStamp, o.mTimeStamp)
                && equals(mLocalTimeStamp, o.mLocalTimeStamp)
                && equals(hdop, o.hdop)
                && equals(pdop, o.pdop)
                && equals(vdop, o.vdop)
                && equals(snr, o.snr)
                && equals(mSatelliteInfos, o.mSatelliteInfos)
                && equals(mOrderId, o.mOrderId)
                && equals(mNmeaInfo, o.mNmeaInfo)
                && equals(mGpsSource, o.mGpsSource);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (mLon != null ? mLon.hashCode() : 0);
            result = result * 37 + (mLat != null ? mLat.hashCode() : 0);
            result = result * 37 + (mAltitude != null ? mAltitude.hashCode() : 0);
            result = result * 37 + (mAccuracy != null ? mAccuracy.hashCode() : 0);
            result = result * 37 + (mSpeed != null ? mSpeed.hashCode() : 0);
            result = result * 37 + (mHasAlmanacNumber != null ? mHasAlmanacNumber.hashCode() : 0);
            result = result * 37 + (mHasEphemerisNumber != null ? mHasEphemerisNumber.hashCode() : 0);
            result = result * 37 + (mSatelliteNumber != null ? mSatelliteNumber.hashCode() : 0);
            result = result * 37 + (mUseInFixNumber != null ? mUseInFixNumber.hashCode() : 0);
            result = result * 37 + (mBearing != null ? mBearing.hashCode() : 0);
            result = result * 37 + (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
            result = result * 37 + (mLocalTimeStamp != null ? mLocalTimeStamp.hashCode() : 0);
            result = result * 37 + (hdop != null ? hdop.hashCode() : 0);
            result = result * 37 + (pdop != null ? pdop.hashCode() : 0);
            result = result * 37 + (vdop != null ? vdop.hashCode() : 0);
            result = result * 37 + (snr != null ? snr.hashCode() : 0);
            result = result * 37 + (mSatelliteInfos != null ? mSatelliteInfos.hashCode() : 0);
            result = result * 37 + (mOrderId != null ? mOrderId.hashCode() : 0);
            result = result * 37 + (mNmeaInfo != null ? mNmeaInfo.hashCode() : 1);
            result = result * 37 + (mGpsSource != null ? mGpsSource.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GPSTraceInfo> {

        public Double mLon;
        public Double mLat;
        public Double mAltitude;
        public Float mAccuracy;
        public Float mSpeed;
        public Integer mHasAlmanacNumber;
        public Integer mHasEphemerisNumber;
        public Integer mSatelliteNumber;
        public Integer mUseInFixNumber;
        public Float mBearing;
        public Long mTimeStamp;
        public Long mLocalTimeStamp;
        public Float hdop;
        public Float pdop;
        public Float vdop;
        public String snr;
        public String mSatelliteInfos;
        public String mOrderId;
        public List<NmeaInfo> mNmeaInfo;
        public Integer mGpsSource;

        public Builder() {
        }

        public Builder(GPSTraceInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.mLon = message.mLon;
            this.mLat = message.mLat;
            this.mAltitude = message.mAltitude;
            this.mAccuracy = message.mAccuracy;
            this.mSpeed = message.mSpeed;
            this.mHasAlmanacNumber = message.mHasAlmanacNumber;
            this.mHasEphemerisNumber = message.mHasEphemerisNumber;
            this.mSatelliteNumber = message.mSatelliteNumber;
            this.mUseInFixNumber = message.mUseInFixNumber;
            this.mBearing = message.mBearing;
            this.mTimeStamp = message.mTimeStamp;
            this.mLocalTimeStamp = message.mLocalTimeStamp;
            this.hdop = message.hdop;
            this.pdop = message.pdop;
            this.vdop = message.vdop;
            this.snr = message.snr;
            this.mSatelliteInfos = message.mSatelliteInfos;
            this.mOrderId = message.mOrderId;
            this.mNmeaInfo = copyOf(message.mNmeaInfo);
            this.mGpsSource = message.mGpsSource;
        }

        public Builder mLon(Double mLon) {
            this.mLon = mLon;
            return this;
        }

        public Builder mLat(Double mLat) {
            this.mLat = mLat;
            return this;
        }

        public Builder mAltitude(Double mAltitude) {
            this.mAltitude = mAltitude;
            return this;
        }

        public Builder mAccuracy(Float mAccuracy) {
            this.mAccuracy = mAccuracy;
            return this;
        }

        public Builder mSpeed(Float mSpeed) {
            this.mSpeed = mSpeed;
            return this;
        }

        public Builder mHasAlmanacNumber(Integer mHasAlmanacNumber) {
            this.mHasAlmanacNumber = mHasAlmanacNumber;
            return this;
        }

        public Builder mHasEphemerisNumber(Integer mHasEphemerisNumber) {
            this.mHasEphemerisNumber = mHasEphemerisNumber;
            return this;
        }

        public Builder mSatelliteNumber(Integer mSatelliteNumber) {
            this.mSatelliteNumber = mSatelliteNumber;
            return this;
        }

        public Builder mUseInFixNumber(Integer mUseInFixNumber) {
            this.mUseInFixNumber = mUseInFixNumber;
            return this;
        }

        public Builder mBearing(Float mBearing) {
            this.mBearing = mBearing;
            return this;
        }

        public Builder mTimeStamp(Long mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
            return this;
        }

        public Builder mLocalTimeStamp(Long mLocalTimeStamp) {
            this.mLocalTimeStamp = mLocalTimeStamp;
            return this;
        }

        public Builder hdop(Float hdop) {
            this.hdop = hdop;
            return this;
        }

        public Builder pdop(Float pdop) {
            this.pdop = pdop;
            return this;
        }

        public Builder vdop(Float vdop) {
            this.vdop = vdop;
            return this;
        }

        public Builder snr(String snr) {
            this.snr = snr;
            return this;
        }

        public Builder mSatelliteInfos(String mSatelliteInfos) {
            this.mSatelliteInfos = mSatelliteInfos;
            return this;
        }

        public Builder mOrderId(String mOrderId) {
            this.mOrderId = mOrderId;
            return this;
        }

        public Builder mNmeaInfo(List<NmeaInfo> mNmeaInfo) {
            this.mNmeaInfo = checkForNulls(mNmeaInfo);
            return this;
        }

        public Builder mGpsSource(Integer mGpsSource) {
            this.mGpsSource = mGpsSource;
            return this;
        }

        @Override
        public GPSTraceInfo build() {
            return new GPSTraceInfo(this);
        }
    }
}
