/*
 * Immutable location sample built through LocationInfoBuilder. The builder gathers position,
 * motion, accelerometer, gyroscope and metadata values through chained setters. build copies them
 * into a new LocationInfo2 whose fields are all final except sequence. toString gives a compact
 * comma-separated summary of part of the fields.
 */
package com.didichuxing.driver.location;

import android.text.TextUtils;

import com.didichuxing.driver.sdk.util.TimeUtil;

public final class LocationInfo2 {

    public final String provider;

    public final String locType;

    public final double latitude;
    public final double longitude;
    /**
     * Milliseconds: setTime falls back to the current time in millis, and toString divides by
     * 1000.
     */
    public final long time;
    public final double speed;
    public final double accuracy;
    public final double direction;

    /**
     * 加速度
     */
    public final float accelX;
    public final float accelY;
    public final float accelZ;

    /**
     * 陀螺仪
     */
    public final float gyroX;
    public final float gyroY;
    public final float gyroZ;

    // 额外信息，为空时为 "-1"
    public final String extraInfo;

    //坐标系
    public final int coordType;

    public final int status;

    // 置信度
    public final int confidence;

    /**
     * The only non-final field, so it can be reassigned after the object is built.
     */
    public long sequence;

    /**
     * Id of the track (order) this point belongs to; null when not given.
     */
    public final String trackId;

    /**
     * Private, so instances come only from LocationInfoBuilder.build, which copies every builder
     * field one to one.
     */
    private LocationInfo2(LocationInfoBuilder locationBuilder) {
        this.sequence = locationBuilder.sequence;
        this.trackId = locationBuilder.trackId;
        this.provider = locationBuilder.provider;
        this.locType = locationBuilder.locType;
        this.latitude = locationBuilder.latitude;
        this.longitude = locationBuilder.longitude;
        this.time = locationBuilder.time;
        this.speed = locationBuilder.speed;
        this.accuracy = locationBuilder.accuracy;
        this.direction = locationBuilder.direction;
        this.accelX = locationBuilder.accelX;
        this.accelY = locationBuilder.accelY;
        this.accelZ = locationBuilder.accelZ;
        this.gyroX = locationBuilder.gyroX;
        this.gyroY = locationBuilder.gyroY;
        this.gyroZ = locationBuilder.gyroZ;
        this.extraInfo = locationBuilder.extraInfo;
        this.coordType = locationBuilder.coordType;
        this.status = locationBuilder.status;
        this.confidence = locationBuilder.confidence;
    }

    @Override
    public String toString() {
        // Integer division prints whole seconds, e.g. time 1500 prints 1. Provider, trackId,
        // extraInfo, coordType, status, confidence and sequence are left out.
        return time / 1000 + "," + latitude + "," + longitude + ",spd=" + speed + ",accuracy=" + accuracy
                + ",loc_type=" + locType + ",dir=" + direction + "," + accelX + "|" + accelY + "|" + accelZ + ","
                + gyroX + "|" + gyroZ + "|" + gyroY;
    }

    /**
     * Fields left unset keep Java defaults (0, 0.0 or null), except extraInfo, which starts as
     * "-1".
     */
    public static class LocationInfoBuilder {
        private long sequence;
        private String trackId;
        private String provider;
        private String locType;
        private double latitude;
        private double longitude;
        /**
         * Stays 0 when setTime is never called; the fallback to the current time applies only
         * inside setTime.
         */
        private long time;
        private double speed;
        private double accuracy;
        private double direction;

        /**
         * 加速度
         */
        private float accelX;
        private float accelY;
        private float accelZ;

        /**
         * 陀螺仪
         */
        private float gyroX;
        private float gyroY;
        private float gyroZ;

        // 额外信息，为空时为 "-1"
        private String extraInfo = "-1";

        private int coordType;

        private int status;

        // 置信度
        private int confidence;

        public LocationInfoBuilder trackId(String trackId) {
            this.trackId = trackId;
            return this;
        }

        public LocationInfoBuilder setSequence(long sequence) {
            this.sequence = sequence;
            return this;
        }

        public LocationInfoBuilder setProvider(String provider) {
            this.provider = provider;
            return this;
        }

        public LocationInfoBuilder setLocType(String locType) {
            this.locType = locType;
            return this;
        }

        public LocationInfoBuilder setExtraInfo(String extraInfo) {
            // Null or empty input stores "-1", e.g. "" becomes "-1", matching the field's initial
            // value.
            if (TextUtils.isEmpty(extraInfo)) {
                extraInfo = "-1";
            }
            this.extraInfo = extraInfo;
            return this;
        }

        public LocationInfoBuilder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public LocationInfoBuilder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        /**
         * 时间无效（<= 0）时取当前时间
         */
        public LocationInfoBuilder setTime(long time) {
            // Any value at or below zero is replaced, e.g. 0 or -5 becomes the current time in
            // millis.
            this.time = time <= 0 ? TimeUtil.getCurrentTimeMillis() : time;
            return this;
        }

        public LocationInfoBuilder setSpeed(double speed) {
            this.speed = speed;
            return this;
        }

        public LocationInfoBuilder setAccuracy(double accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public LocationInfoBuilder setDirection(double direction) {
            this.direction = direction;
            return this;
        }

        public LocationInfoBuilder setAccelX(float accelX) {
            this.accelX = accelX;
            return this;
        }

        public LocationInfoBuilder setAccelY(float accelY) {
            this.accelY = accelY;
            return this;
        }

        public LocationInfoBuilder setAccelZ(float accelZ) {
            this.accelZ = accelZ;
            return this;
        }

        public LocationInfoBuilder setGyroX(float gyroX) {
            this.gyroX = gyroX;
            return this;
        }

        public LocationInfoBuilder setGyroZ(float gyroZ) {
            this.gyroZ = gyroZ;
            return this;
        }

        public LocationInfoBuilder setGyroY(float gyroY) {
            this.gyroY = gyroY;
            return this;
        }

        public LocationInfoBuilder setCoordType(int coordType) {
            this.coordType = coordType;
            return this;
        }

        public LocationInfoBuilder setStatus(int status) {
            this.status = status;
            return this;
        }

        public LocationInfoBuilder setConfidence(int confidence) {
            this.confidence = confidence;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current state, so the builder can be
         * reused and changed between builds.
         */
        public LocationInfo2 build() {
            return new LocationInfo2(this);
        }
    }
}
