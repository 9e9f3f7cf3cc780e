package com.didi.vdr.entity;

/**
 * One GPS fix as the location layer hands it to the trace.
 */
public class GPSData {
    public double mLon;
    public double mLat;
    public double mAltitude;
    public float mAccuracy;
    public float mSpeed;
    public float mBearing;
    public int mHasAlmanacNumber;
    public int mHasEphemerisNumber;
    public int mSatelliteNumber;
    public int mUseInFixNumber;
    public long mTimestamps;
    public float hdop;
    public float pdop;
    public float vdop;
    public String snr;
    public String mSatelliteInfos;
    public String mOrderId;
    public int mGpsSource;
}
