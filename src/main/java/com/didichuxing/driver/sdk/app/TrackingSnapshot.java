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

        /**
         * Builds a new snapshot each call, so the same builder can produce several independent
         * instances.
         */
        public TrackingSnapshot build() {
            return new TrackingSnapshot(this);
        }
    }
}
