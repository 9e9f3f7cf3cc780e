package com.didi.sdk.logging;

import com.didi.sdk.logging.util.Supplier;

/**
 * Settings of the logging sdk, made with {@link Builder} and given to
 * {@link LoggerFactory#init(android.content.Context, LoggerConfig)}.
 */
public final class LoggerConfig {

    private final String uploadUrl;
    private final long maxStorageSize;
    private final long maxFileSize;
    private final boolean debug;
    private final boolean printLogcat;
    private final Supplier<?> userIdSupplier;
    private String logDir;

    private LoggerConfig(Builder b) {
        this.uploadUrl = b.uploadUrl;
        this.maxStorageSize = b.maxStorageSize;
        this.maxFileSize = b.maxFileSize;
        this.debug = b.debug;
        this.printLogcat = b.printLogcat;
        this.userIdSupplier = b.userIdSupplier;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    /** Bytes all log files may take together. */
    public long getMaxStorageSize() {
        return maxStorageSize;
    }

    /** Bytes one log file may take. */
    public long getMaxFileSize() {
        return maxFileSize;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isPrintLogcat() {
        return printLogcat;
    }

    /** The current user's id, or null when none is known. */
    public String getUserId() {
        Object id = userIdSupplier == null ? null : userIdSupplier.get();
        return id == null ? null : String.valueOf(id);
    }

    /** The folder the log files go to; set when the sdk is initialised, else null. */
    public String getLogDir() {
        return logDir;
    }

    void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    public static final class Builder {
        private String uploadUrl;
        private long maxStorageSize;
        private long maxFileSize;
        private boolean debug;
        private boolean printLogcat;
        private Supplier<?> userIdSupplier;

        public Builder setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
            return this;
        }

        public Builder setMaxStorageSize(long bytes) {
            this.maxStorageSize = bytes;
            return this;
        }

        public Builder setMaxFileSize(long bytes) {
            this.maxFileSize = bytes;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPrintLogcat(boolean printLogcat) {
            this.printLogcat = printLogcat;
            return this;
        }

        public Builder setUserIdSupplier(Supplier<?> supplier) {
            this.userIdSupplier = supplier;
            return this;
        }

        public LoggerConfig build() {
            return new LoggerConfig(this);
        }
    }
}
