/*
 * Holds a tracking message built through TrackingSnapshotBuilder, whose setters fill the
 * snapshot's fields. Several driver-named builder methods write into general fields: setDriverName
 * fills sid, setDriverStatus fills type, setCoopMode fills title and setPhotoUrl fills url, so
 * readers must look for driver data under those names. Builder fields that are never set keep Java
 * defaults, null for strings and 0 for ints.
 */
package com.didichuxing.driver.sdk.app;

public final class TrackingSnapshot {

    /**
     * Unlike every other field this one is not final, so code holding a snapshot can overwrite it,
     * including a driver name stored through setDriverName.
     */
    public String sid;
    public final int type;
    public final String name;
    public final String title;
    public final String content;
    public final int priority;
    public final String url;
    /**
     * Driver fields read by the app under their own names; businessId also fills priority, which
     * older callers read as the business id.
     */
    public final int businessId;
    public final String carLevel;
    public final String driverId;
    public final int mapWidth;
    public final String pushEvent;
    public final String trackingId;

    /**
     * Each value is copied into the snapshot, so changing or reusing the builder afterwards does
     * not affect snapshots already built.
     */
    private TrackingSnapshot(final TrackingSnapshotBuilder builder) {
        sid = builder.sid;
        type = builder.type;
        name = builder.name;
        title = builder.title;
        content = builder.content;
        priority = builder.priority;
        url = builder.url;
        businessId = builder.businessId;
        carLevel = builder.carLevel;
        driverId = builder.driverId;
        mapWidth = builder.mapWidth;
        pushEvent = builder.pushEvent;
        trackingId = builder.trackingId;
    }

    public static final class TrackingSnapshotBuilder {

        private String sid;
        private int type;
        private String name;
        private String title;
        private String content;
        private int priority;
        private String url;
        private int businessId;
        private String carLevel;
        private String driverId;
        private int mapWidth;
        private String pushEvent;
        private String trackingId;

        public TrackingSnapshotBuilder sid(final String sid) {
            this.sid = sid;
            return this;
        }

        public TrackingSnapshotBuilder type(final int type) {
            this.type = type;
            return this;
        }

        public TrackingSnapshotBuilder title(final String title) {
            this.title = title;
            return this;
        }

        public TrackingSnapshotBuilder content(final String content) {
            this.content = content;
            return this;
        }

        public TrackingSnapshotBuilder priority(final int priority) {
            this.priority = priority;
            return this;
        }

        public TrackingSnapshotBuilder url(final String url) {
            this.url = url;
            return this;
        }

        public TrackingSnapshotBuilder setDriverName(final String driverName) {
            return sid(driverName);
        }

        public TrackingSnapshotBuilder setDriverStatus(final int driverStatus) {
            return type(driverStatus);
        }

        public TrackingSnapshotBuilder setCarType(final String carType) {
            carLevel = carType;
            return this;
        }

        public TrackingSnapshotBuilder setCoopMode(final String coopMode) {
            return title(coopMode);
        }

        /**
         * Writes both businessId and priority, so call order matters: setBusinessId(260) then
         * priority(5) gives businessId 260 and priority 5, while the reverse order leaves both at
         * 260.
         */
        public TrackingSnapshotBuilder setBusinessId(final int businessId) {
            this.businessId = businessId;
            return priority(businessId);
        }

        public TrackingSnapshotBuilder setPhotoUrl(final String photoUrl) {
            return url(photoUrl);
        }

        public TrackingSnapshotBuilder setDriverId(final String driverId) {
            this.driverId = driverId;
            return this;
        }

        public TrackingSnapshot build() {
            return new TrackingSnapshot(this);
        }
    }
}
