/*
 * Defines an immutable Wire protobuf message that controls location reporting: whether to report,
 * at what frequency and for how long, whether to keep reporting in the background, and an optional
 * reason. The Builder stages the values, `build()` enforces the single required field, and the
 * private constructor fixes them in final fields. `equals` and `hashCode` cover all five fields,
 * and the hash is cached after its first computation.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 接续上报控制命令
 */
public final class BeatlesReportControlPushReq extends Message {

    /**
     * No shown code substitutes these DEFAULT_ values, so freq, duration, keep_background and
     * report_reason arrive as null when the sender omits them.
     */
    public static final String DEFAULT_REPORT_REASON = "";
    public static final Integer DEFAULT_NEED_REPORT = 0;
    public static final Integer DEFAULT_FREQ = 0;
    public static final Integer DEFAULT_DURATION = 0;
    public static final Integer DEFAULT_KEEP_BACKGROUND = 0;

    /**
     * 是否需要上报定位数据
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = REQUIRED)
    public final Integer need_report;

    /**
     * 上报frequency
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer freq;

    /**
     * 持续时间
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer duration;

    /**
     * 应用切换后台后是否持续上报
     */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer keep_background;

    /**
     * 上报原因，非必填
     */
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String report_reason;

    /**
     * No required-field check happens on this path, so need_report can be null here, unlike
     * through `build()`.
     */
    public BeatlesReportControlPushReq(Integer need_report, Integer freq, Integer duration, Integer keep_background, String report_reason) {
        this.need_report = need_report;
        this.freq = freq;
        this.duration = duration;
        this.keep_background = keep_background;
        this.report_reason = report_reason;
    }

    /**
     * Field values come from the builder via the public constructor. `setBuilder` then passes
     * along any unknown fields the builder holds.
     */
    private BeatlesReportControlPushReq(Builder builder) {
        this(builder.need_report, builder.freq, builder.duration, builder.keep_background, builder.report_reason);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof BeatlesReportControlPushReq))
            return false;
        BeatlesReportControlPushReq o = (BeatlesReportControlPushReq) other;
        // Compares the five fields in order with null-safe equality, so two messages that both
        // lack report_reason are still equal.
        return equals(need_report, o.need_report) && equals(freq, o.freq) && equals(duration, o.duration) && equals(keep_background, o.keep_background) &&
                equals(report_reason, o.report_reason);
    }

    @Override
    public int hashCode() {
        // A value of 0 in the cached field means "not computed". Example: need_report 1, freq 5,
        // rest null gives 1, then 42, 1554, 57498 and 2127426.
        int result = hashCode;
        if (result == 0) {
            result = need_report != null ? need_report.hashCode() : 0;
            result = result * 37 + (freq != null ? freq.hashCode() : 0);
            result = result * 37 + (duration != null ? duration.hashCode() : 0);
            result = result * 37 + (keep_background != null ? keep_background.hashCode() : 0);
            result = result * 37 + (report_reason != null ? report_reason.hashCode() : 0);
            hashCode = result;
        }

        return result;
    }

    public static final class Builder extends Message.Builder<BeatlesReportControlPushReq> {

        public Integer need_report;

        public Integer freq;

        public Integer duration;

        public Integer keep_background;

        public String report_reason;

        public Builder() {
        }

        /**
         * Copies all five fields from an existing message. A null message yields an empty builder.
         */
        public Builder(BeatlesReportControlPushReq message) {
            super(message);
            if (message == null)
                return;
            this.need_report = message.need_report;
            this.freq = message.freq;
            this.duration = message.duration;
            this.keep_background = message.keep_background;
            this.report_reason = message.report_reason;
        }

        public Builder need_report(Integer need_report) {
            this.need_report = need_report;
            return this;
        }

        public Builder freq(Integer freq) {
            this.freq = freq;
            return this;
        }

        public Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public Builder keep_background(Integer keep_background) {
            this.keep_background = keep_background;
            return this;
        }

        public Builder report_reason(String report_reason) {
            this.report_reason = report_reason;
            return this;
        }

        @Override
        public BeatlesReportControlPushReq build() {
            // need_report is the only REQUIRED field. A null need_report makes Wire throw instead
            // of returning a message.
            checkRequiredFields();
            return new BeatlesReportControlPushReq(this);
        }
    }

}
