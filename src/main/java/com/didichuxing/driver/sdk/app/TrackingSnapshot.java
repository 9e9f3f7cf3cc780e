package com.didichuxing.driver.sdk.app;

/**
 * Immutable snapshot of a tracked message, except sid, which stays writable after build.
 */
public final class TrackingSnapshot {

    /**
     * Left non-final so sid can be changed after construction. Every other field is fixed at build
     * time.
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
     * Copies each builder field. Later builder changes do not affect a built snapshot.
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

    /**
     * Builder with no required fields. Unset values stay null or 0 in the snapshot.
     */
    public static final class TrackingSnapshotBuilder {

        private String sid;
        private int type;
        /**
         * name has no setter, so it is always null in every snapshot built here.
         */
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

        public TrackingSnapshotBuilder sid(final String arg0) {
            sid = arg0;
            return this;
        }

        public TrackingSnapshotBuilder type(final int arg0) {
            type = arg0;
            return this;
        }

        public TrackingSnapshotBuilder title(final String arg0) {
            title = arg0;
            return this;
        }

        public TrackingSnapshotBuilder content(final String arg0) {
            content = arg0;
            return this;
        }

        public TrackingSnapshotBuilder priority(final int arg0) {
            priority = arg0;
            return this;
        }

        public TrackingSnapshotBuilder url(final String arg0) {
            url = arg0;
            return this;
        }

        public TrackingSnapshotBuilder setDriverName(final String arg0) {
            return sid(arg0);
        }

        public TrackingSnapshotBuilder setDriverStatus(final int arg0) {
            return type(arg0);
        }

        public TrackingSnapshotBuilder setCarType(final String arg0) {
            carLevel = arg0;
            return this;
        }

        public TrackingSnapshotBuilder setCoopMode(final String arg0) {
            return title(arg0);
        }

        public TrackingSnapshotBuilder setBusinessId(final int arg0) {
            businessId = arg0;
            return priority(arg0);
        }

        public TrackingSnapshotBuilder setPhotoUrl(final String arg0) {
            return url(arg0);
        }

        public TrackingSnapshotBuilder setDriverId(final String arg0) {
            driverId = arg0;
            return this;
        }

        /**
         * Builds a new snapshot each call, so the same builder can produce several independent
         * instances.
         */
        public TrackingSnapshot build() {
            return new TrackingSnapshot(this);
        }
    }
}
